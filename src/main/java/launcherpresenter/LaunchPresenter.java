/*
 * Sends the app version code and the channel name as plain-text multipart fields to the
 * control-info endpoint. The call runs on an io thread, and the result is delivered on the main
 * thread after RxHelper.handleResult unwraps it. The success result goes to onControlInfo, and
 * each failure path goes to onControlInfoError.
 */
package launcherpresenter;

import com.lanrilia.voice2text3.base.entity.AppControlInfo;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;

import api.callback.ResultCallback;
import app.net.ApiClient;
import app.presenter.RxHelper;
import app.util.AppUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import launcherview.LaunchView;
import mvp.BasePresenter;
import okhttp3.RequestBody;
import schedulers.RxSchedulers;

/**
 * Asks the server for the app control info at start. Exactly one of the view's two callbacks
 * answers each request, so the splash always moves on.
 */
public class LaunchPresenter extends BasePresenter<LaunchView> {

    public LaunchPresenter(LifecycleProvider provider, LaunchView view) {
        super(provider, view);
    }

    public void loadAppControl() {
        HashMap<String, RequestBody> params = new HashMap<>();
        // Each value is wrapped as a RequestBody of the app's plain-text media type; the version
        // code is turned into a string by concatenation.
        params.put("appVersionCode", RequestBody.create(com.blankj.utilcode.util.AppUtils.getAppVersionCode() + "", AppUtil.getPlainTextType()));
        params.put("channelAbbreviation", RequestBody.create(AppUtil.getChannelName(), AppUtil.getPlainTextType()));

        ApiClient.getApi().getAppControlInfo(params)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new ResultCallback<AppControlInfo>() {
                    @Override
                    public void onSuccess(AppControlInfo data) {
                        // Results that arrive when view is null are dropped.
                        if (view != null) {
                            view.onControlInfo(data);
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        // Both a failure code from the server and a transport or parse error reach
                        // the view the same way, so the view cannot tell them apart.
                        if (view != null) {
                            view.onControlInfoError();
                        }
                    }

                    @Override
                    public void showError(String message) {
                        if (view != null) {
                            view.onControlInfoError();
                        }
                    }
                });
    }
}
