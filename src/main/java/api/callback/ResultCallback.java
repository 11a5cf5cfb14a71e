/*
 * Routes result codes the same way as the list variant, but for a single-object ApiResult, with
 * only onSuccess abstract and every other hook an empty default. On code 200 the payload goes to
 * onSuccess, then the server message goes to onMessage, in that order. Code 205 clears the
 * SessionStore session and posts LoginExpiredEvent, and any other code goes to onFail. onFinish
 * closes each onNext and onError.
 */
package api.callback;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrilia.voice2text3.api.result.ApiResult;

import org.greenrobot.eventbus.EventBus;
import event.LoginExpiredEvent;
import app.session.SessionStore;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ResultCallback<T> implements Observer<ApiResult<T>> {

    public ResultCallback() {
        // onStart is called from the constructor, so an override runs before the subclass's own
        // fields are initialized.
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
            onMessage(result.getMsg());
        } else if (result.getCode().equals("205")) {
            // 205：登录失效，清除登录状态并发送通知
            onFail(result.getCode(), result.getMsg());
            SessionStore session = SessionStore.INSTANCE;
            // Toast only if a session was active; clearing and the event happen regardless.
            if (session.isLoggedIn()) {
                ToastUtils.showShort("登录失效，已为您退出登录！");
            }
            session.clearUserData();
            EventBus.getDefault().post(new LoginExpiredEvent());
        } else {
            onFail(result.getCode(), result.getMsg());
        }

        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        showError("请稍后再试～");
        onFinish();
    }

    @Override
    public void onComplete() {
    }

    public void showError(String message) {

    }

    public void onFinish() {

    }

    public abstract void onSuccess(T data);

    public void onFail(String code, String message) {

    }

    public void onMessage(String message) {

    }

}
