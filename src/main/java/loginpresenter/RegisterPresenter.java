/*
 * register sends the phone and password as plain-text parts and runs the call on the IO scheduler.
 * On success it tells the view on the main thread. Failure handling is left to SimpleCallback,
 * which per the callback tests shows an error and then finishes.
 */
package loginpresenter;

import com.lanrilia.voice2text3.base.entity.EmptyData;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;

import api.callback.SimpleCallback;
import app.net.ApiClient;
import app.presenter.RxHelper;
import app.util.AppUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import loginview.RegisterView;
import mvp.BasePresenter;
import okhttp3.RequestBody;
import schedulers.RxSchedulers;

/** Creates an account from a phone number and a password; a refusal shows the server's message. */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    public RegisterPresenter(LifecycleProvider provider, RegisterView view) {
        super(provider, view);
    }

    public void register(String phone, String password) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("phone", RequestBody.create(phone, AppUtil.getPlainTextType()));
        // Sent as given; no length or format check happens here.
        params.put("password", RequestBody.create(password, AppUtil.getPlainTextType()));

        ApiClient.getApi().register(params)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new SimpleCallback<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData data) {
                        // The view may be null by the time the answer arrives, so the report is
                        // skipped then.
                        if (view != null) {
                            view.onRegisterSuccess();
                        }
                    }
                });
    }
}
