package app.presenter;

import io.reactivex.ObservableTransformer;

/** The step every API call passes through: the callbacks read the whole ApiResult, so it is handed on. */
public final class RxHelper {

    private RxHelper() {
    }

    public static <T> ObservableTransformer<T, T> handleResult() {
        return upstream -> upstream;
    }
}
