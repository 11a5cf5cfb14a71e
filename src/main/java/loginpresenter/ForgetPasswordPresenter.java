/*
 * Two independent requests, each sending its fields as plain-text parts to the API, running on the
 * IO scheduler and answering on the main thread. The screen is expected to call sendVerCode first
 * and then resetPassword with the code the user received; nothing here keeps that order or stores
 * the phone between the two calls. Only success reaches the view, and failures take
 * SimpleCallback's own handling.
 */
package loginpresenter;

import com.lanrilia.voice2text3.base.entity.EmptyData;
import com.lanrilia.voice2text3.base.entity.VerCodeData;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;

import api.callback.SimpleCallback;
import app.net.ApiClient;
import app.presenter.RxHelper;
import app.util.AppUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import loginview.ForgetPasswordView;
import mvp.BasePresenter;
import okhttp3.RequestBody;
import schedulers.RxSchedulers;

/**
 * Resets a forgotten password: asks for a code sent to the phone, then sends the code with the
 * new password. A refusal shows the server's message.
 */
public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {

    public ForgetPasswordPresenter(LifecycleProvider provider, ForgetPasswordView view) {
        super(provider, view);
    }

    public void sendVerCode(String phone) {
        HashMap<String, RequestBody> params = new HashMap<>();
        // Each field becomes a plain-text RequestBody keyed by its part name, the form the API
        // methods take.
        params.put("phone", RequestBody.create(phone, AppUtil.getPlainTextType()));

        ApiClient.getApi().getCaptcha(params)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new SimpleCallback<VerCodeData>() {
                    @Override
                    public void onSuccess(VerCodeData data) {
                        // The view field is not final in BasePresenter and may be null, so every
                        // callback checks it before reporting.
                        if (view != null) {
                            view.onVerCodeResult(data);
                        }
                    }
                });
    }

    /**
     * No field is checked here; empty or mismatched values go to the server as they are.
     */
    public void resetPassword(String phone, String code, String password) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("phone", RequestBody.create(phone, AppUtil.getPlainTextType()));
        params.put("code", RequestBody.create(code, AppUtil.getPlainTextType()));
        params.put("password", RequestBody.create(password, AppUtil.getPlainTextType()));

        ApiClient.getApi().forgetPassword(params)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new SimpleCallback<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData data) {
                        if (view != null) {
                            view.onPasswordChanged();
                        }
                    }
                });
    }
}
