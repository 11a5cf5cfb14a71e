/*
 * Adapts an RxJava Observer of ApiListResult into start, success, failure, error and finish
 * callbacks, all of which subclasses must implement. The constructor fires onStart. onNext routes
 * by the result code string and always ends with onFinish. onError shows a generic retry message
 * and also ends with onFinish. Code 205 also wipes the shared SessionStore session and posts a
 * LoginExpiredEvent on the default EventBus.
 */
package api.callback;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrilia.voice2text3.api.result.ApiListResult;

import org.greenrobot.eventbus.EventBus;
import event.LoginExpiredEvent;
import app.session.SessionStore;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class ListResultCallback<T> implements Observer<ApiListResult<T>> {

    public ListResultCallback() {
        // Runs during construction, before any subclass constructor body or field initializer, so
        // subclass fields are still unset inside onStart.
        onStart();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiListResult<T> result) {
        // getCode() must be non-null, since equals is called on it; any code other than 200 or 205
        // falls to the plain onFail branch.
        if (result.getCode().equals("200")) {
            onSuccess(result.getData());
        } else if (result.getCode().equals("205")) {
            // 205：登录失效，清除登录状态并发送通知
            onFail(result.getCode(), result.getMsg());
            SessionStore session = SessionStore.INSTANCE;
            // The toast appears only when a user was logged in, but the data is cleared and the
            // event posted either way.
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

    public abstract void showError(String message);

    public abstract void onFinish();

    public abstract void onSuccess(List<T> data);

    public abstract void onFail(String code, String message);

    public abstract void onStart();

}
