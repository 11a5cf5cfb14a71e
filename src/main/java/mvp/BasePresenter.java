package mvp;

import com.trello.rxlifecycle3.LifecycleProvider;

/** A presenter bound to a screen's lifecycle and to the view it reports to. */
public class BasePresenter<V> {

    protected final LifecycleProvider provider;
    protected V view;

    public BasePresenter(LifecycleProvider provider, V view) {
        this.provider = provider;
        this.view = view;
    }
}
