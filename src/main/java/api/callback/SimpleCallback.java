/*
 * Routes ApiResult codes like the other callbacks but with toast-based defaults: onFail and
 * showError display their message, so a subclass only needs onSuccess. Code 200 passes the payload
 * to onSuccess, then the payload and message to onDataMessage. Code 205 calls onFail, clears the
 * SessionStore user data with no logged-in check or toast, and posts LoginExpiredEvent.
 */
package api.callback;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrilia.voice2text3.api.result.ApiResult;

import org.greenrobot.eventbus.EventBus;
import event.LoginExpiredEvent;
import app.session.SessionStore;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SimpleCallback<T> implements Observer<ApiResult<T>> {

    public SimpleCallback() {
        // onStart runs inside the constructor, ahead of subclass field initialization.
        onStart();
    }

    public void onStart() {

    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResult<T> result) {
        if (result.getCode().equals("200")) {
            onSuccess(result.getData());
            onDataMessage(result.getData(), result.getMsg());
        } else if (result.getCode().equals("205")) {
            // 205：登录失效，清除登录状态并发送通知
            onFail(result.getCode(), result.getMsg());
            SessionStore.INSTANCE.clearUserData();
            EventBus.getDefault().post(new LoginExpiredEvent());
        } else {
            onFail(result.getCode(), result.getMsg());
        }
        // Runs after every branch, including 205, so finish handlers fire once per emitted result.
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        // Network or parsing errors arrive here instead of onNext; the default showError turns the
        // message into a toast.
        showError("请稍后再试～");
        onFinish();
    }

    @Override
    public void onComplete() {
    }

    public void showError(String message) {
        ToastUtils.showShort(message);
    }

    public void onFinish() {
    }

    public abstract void onSuccess(T data);

    public void onFail(String code, String message) {
        ToastUtils.showShort(message);
    }

    public void onDataMessage(T data, String message) {

    }
}
