/*
 * Both sign-in paths build their own plain-text parts and hand the resulting request to signIn.
 * signIn shows a loading dialog, runs the call on the IO scheduler, reports the LoginInfo on the
 * main thread and closes the dialog when the callback finishes. Keeping that in one method makes
 * the two paths behave alike.
 */
package loginpresenter;

import com.lanrilia.voice2text3.api.result.ApiResult;
import com.lanrilia.voice2text3.base.entity.LoginInfo;
import com.lanrilia.voice2text3.login.view.LoginView;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;

import api.callback.SimpleCallback;
import app.net.ApiClient;
import app.presenter.RxHelper;
import app.util.AppUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import mvp.BasePresenter;
import okhttp3.RequestBody;
import schedulers.RxSchedulers;

/**
 * Signs in by phone and password, or by a WeChat auth code. Both answer with the same LoginInfo;
 * a refusal shows the server's message.
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LifecycleProvider provider, LoginView view) {
        super(provider, view);
    }

    public void login(String phone, String password) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("phone", RequestBody.create(phone, AppUtil.getPlainTextType()));
        params.put("password", RequestBody.create(password, AppUtil.getPlainTextType()));
        signIn(ApiClient.getApi().login(params));
    }

    /** Signs in with the code WeChat handed to WXEntryActivity. */
    public void handleWxAuth(String code) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("code", RequestBody.create(code, AppUtil.getPlainTextType()));
        signIn(ApiClient.getApi().authWeChat(params));
    }

    /**
     * Per the callback tests, onFinish runs once after success, after a refused code and after a
     * transport error, so the dialog opened here is closed on every outcome.
     */
    private void signIn(Observable<ApiResult<LoginInfo>> request) {
        if (view != null) {
            view.showLoadingDialog();
        }
        // Subscribing here starts the request; the dialog is shown before it, so it is up before
        // any answer can arrive.
        request.subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new SimpleCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo data) {
                        if (view != null) {
                            view.loginSuc(data);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Checked again because the view may have been cleared while the request
                        // ran.
                        if (view != null) {
                            view.cancelLoadingDialog();
                        }
                    }
                });
    }
}
