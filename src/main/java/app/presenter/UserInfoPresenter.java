/*
 * Both methods send a request on the RxSchedulers.io() scheduler and read the result on the main
 * thread after RxHelper.handleResult(). Their ResultCallbacks override onFail as well as
 * onSuccess, so the view gets the server's failure code, not only good results. Member info and
 * the login check are independent calls, and each calls its own view method.
 */
package app.presenter;

import com.lanrilia.voice2text3.base.entity.EmptyData;
import com.lanrilia.voice2text3.base.entity.MemberInfo;

import app.util.AppUtil;
import app.net.ApiClient;
import view.UserInfoView;
import mvp.BasePresenter;
import com.trello.rxlifecycle3.LifecycleProvider;
import schedulers.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import api.callback.ResultCallback;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Fetches member info and checks the login on the server, passing results and failure codes to the view.
 */
public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    public UserInfoPresenter(LifecycleProvider provider, UserInfoView view) {
        super(provider, view);
    }

    /**
     * On success the view gets the MemberInfo through showMemberInfo. On failure it gets the raw
     * code through onTokenInvalid, and the view decides what that code means.
     */
    public void requestMemberInfo() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppUtil.getPlainTextType()));

        ApiClient.getApi().getMemberInfo(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new ResultCallback<MemberInfo>() {
                    // super.onFail runs first, so the base callback's own failure handling still
                    // happens before the code is forwarded.
                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        if (view != null) {
                            view.onTokenInvalid(code);
                        }
                    }

                    @Override
                    public void onSuccess(MemberInfo data) {
                        if (view != null) {
                            view.showMemberInfo(data);
                        }
                    }
                });
    }

    /**
     * The login check returns no payload; success only signals onDataLoaded, and any failure code
     * goes to onLoginStatusError.
     */
    public void requestLoginCheck() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppUtil.getPlainTextType()));

        ApiClient.getApi().checkLogin(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new ResultCallback<EmptyData>(){
                    // As in requestMemberInfo, the base failure handling runs before the view is
                    // told.
                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        if (view != null) {
                            view.onLoginStatusError(code);
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (view != null) {
                            view.onDataLoaded();
                        }
                    }
                });
    }

}
