/*
 * Sends user feedback as three multipart text parts and tells the view when the server accepts it.
 * The request runs on the RxSchedulers.io() scheduler and the callback runs on the main thread, so
 * view methods can update the UI.
 */
package app.presenter;

import com.lanrilia.voice2text3.base.entity.EmptyData;

import app.util.AppUtil;
import app.net.ApiClient;
import view.FeedbackView;
import mvp.BasePresenter;
import com.trello.rxlifecycle3.LifecycleProvider;
import schedulers.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import api.callback.SimpleCallback;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    public FeedbackPresenter(LifecycleProvider provider, FeedbackView view) {
        super(provider, view);
    }

    /**
     * Both strings go out as the caller passes them; nothing here checks for empty or missing
     * text.
     */
    public void submitFeedback(String description, String contact) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("problemDescription", RequestBody.create(description, AppUtil.getPlainTextType()));
        params.put("contactEmail", RequestBody.create(contact, AppUtil.getPlainTextType()));
        // The screenshot part is always sent as empty text, so this method never uploads an image
        // even though the field is present.
        params.put("problemScreenshot", RequestBody.create("", AppUtil.getPlainTextType()));

        ApiClient.getApi().addFeedback(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new SimpleCallback<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData data) {
                        // Only success reaches the view; failures are left to SimpleCallback's own
                        // handling.
                        if (view != null) {
                            view.onSubmitSuccess();
                        }
                    }
                });
    }

}
