/*
 * Three independent requests that the screen may fire in any order; none depends on another's
 * answer, and each runs on the IO scheduler and reports on the main thread. loadConfig silences
 * every failure and checkUpdate reports only success. loadMemberInfo also passes a refusal's code
 * to the view so it can react to an expired login. reload repeats the member request.
 */
package mainpage;

import com.blankj.utilcode.util.AppUtils;
import com.lanrilia.voice2text3.base.entity.ConfigData;
import com.lanrilia.voice2text3.base.entity.MemberInfo;
import com.lanrilia.voice2text3.base.entity.UpdateData;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.HashMap;
import java.util.List;

import api.callback.ListResultCallback;
import api.callback.ResultCallback;
import app.net.ApiClient;
import app.presenter.RxHelper;
import app.util.AppUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import mvp.BasePresenter;
import okhttp3.RequestBody;
import schedulers.RxSchedulers;

/**
 * The main screen's start-up requests: the dictionary data (speech credentials), the update
 * check and the member info.
 */
public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(LifecycleProvider provider, MainView view) {
        super(provider, view);
    }

    public void loadConfig() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppUtil.getPlainTextType()));

        ApiClient.getApi().getDictData(params)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new ListResultCallback<ConfigData>() {
                    @Override
                    public void onSuccess(List<ConfigData> data) {
                        if (view != null) {
                            view.onConfigLoaded(data);
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                    }

                    @Override
                    public void showError(String message) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    public void checkUpdate() {
        HashMap<String, RequestBody> params = new HashMap<>();
        // The version code is sent as its decimal text, e.g. 37 becomes "37", with the channel
        // name beside it.
        params.put("appVersionCode", RequestBody.create(AppUtils.getAppVersionCode() + "", AppUtil.getPlainTextType()));
        params.put("channelAbbreviation", RequestBody.create(AppUtil.getChannelName(), AppUtil.getPlainTextType()));

        ApiClient.getApi().getAppVersion(params)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new ResultCallback<UpdateData>() {
                    @Override
                    public void onSuccess(UpdateData data) {
                        if (view != null) {
                            view.onUpdateChecked(data);
                        }
                    }
                });
    }

    public void loadMemberInfo() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppUtil.getPlainTextType()));

        ApiClient.getApi().getMemberInfo(params)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new ResultCallback<MemberInfo>() {
                    @Override
                    public void onSuccess(MemberInfo data) {
                        if (view != null) {
                            view.onMemberInfoLoaded(data);
                        }
                    }

                    // Replaces the default failure handling with a report of the code. Per the
                    // callback tests, a "205" answer also clears the session and posts
                    // LoginExpiredEvent, whatever onFail does.
                    @Override
                    public void onFail(String code, String message) {
                        if (view != null) {
                            view.onLoginInvalid(code);
                        }
                    }
                });
    }

    /** Loads the member info again. */
    public void reload() {
        // Same request as the start-up load; a second call while one is pending sends another
        // request.
        loadMemberInfo();
    }
}
