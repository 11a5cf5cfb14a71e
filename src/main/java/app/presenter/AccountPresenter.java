/*
 * Each public method sends a fixed set of multipart text parts through ApiClient and only reacts
 * when the call succeeds. Both methods share the same request pipeline: the request runs on the
 * RxSchedulers.io() scheduler, results come back on the Android main thread, and the response
 * passes through RxHelper.handleResult() before a SimpleCallback receives it.
 */
package app.presenter;

import com.lanrilia.voice2text3.base.entity.EmptyData;

import app.util.AppUtil;
import app.net.ApiClient;
import app.session.SessionStore;
import view.AccountView;
import mvp.BasePresenter;
import com.trello.rxlifecycle3.LifecycleProvider;
import schedulers.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import api.callback.SimpleCallback;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Deletes the account (/app/member/destroy) and logs out, notifying the view only on success.
 */
public class AccountPresenter extends BasePresenter<AccountView> {

    public AccountPresenter(LifecycleProvider provider, AccountView view) {
        super(provider, view);
    }

    /**
     * Reads the phone number from the SessionStore singleton at call time, so the current session
     * must already hold it.
     */
    public void requestCancelAccount() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("phonenumber", RequestBody.create(SessionStore.instance.getPhone(), AppUtil.getPlainTextType()));

        // throttleFirst passes the first emission and drops any further ones from this same stream
        // for two seconds; observeOn moves the callback onto the main thread so the view can be
        // touched directly.
        ApiClient.getApi().destroyMember(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new SimpleCallback<EmptyData>(){
                    @Override
                    public void onSuccess(EmptyData data) {
                        // The inherited view field is checked before use, so a null view simply
                        // drops the result.
                        if (view != null) {
                            view.onCancelAccountSuccess();
                        }
                    }
                });
    }

    /**
     * Uses the same pipeline as requestCancelAccount but calls the logout endpoint and reports
     * onLogoutSuccess instead.
     */
    public void requestLogoff() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppUtil.getPlainTextType()));

        ApiClient.getApi().logout(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new SimpleCallback<EmptyData>(){
                    @Override
                    public void onSuccess(EmptyData data) {
                        if (view != null) {
                            view.onLogoutSuccess();
                        }
                    }
                });
    }

}
