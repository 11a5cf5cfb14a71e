/*
 * Two independent requests, each sent as plain-text parts on the IO scheduler with the answer
 * handled on the main thread. loadMemberInfo reports the member info. uploadUsageTime reports the
 * seconds used and tells the view once the server accepts them. Neither keeps state, and only
 * success reaches the view; failures take ResultCallback's own handling.
 */
package presenter;

import com.lanrilia.voice2text3.base.entity.EmptyData;
import com.lanrilia.voice2text3.base.entity.MemberInfo;

import app.net.ApiClient;
import app.presenter.RxHelper;
import app.util.AppUtil;
import api.callback.ResultCallback;
import contract.VoiceToTextView;
import mvp.BasePresenter;
import com.trello.rxlifecycle3.LifecycleProvider;
import schedulers.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.RequestBody;

import java.util.HashMap;

/**
 * The member side of transcription: loads the member info (seconds left) and reports the seconds a
 * member has used.
 */
public class VoiceToTextPresenter extends BasePresenter<VoiceToTextView> {

    public VoiceToTextPresenter(LifecycleProvider provider, VoiceToTextView view) {
        super(provider, view);
    }

    /** getMemberInfo, then view.onMemberInfoLoaded with the answer. */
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
                });
    }

    /** Reports the seconds used (countPay, part "useTime"), then view.onVipTimeUsed. */
    public void uploadUsageTime(long seconds) {
        HashMap<String, RequestBody> params = new HashMap<>();
        // The count goes as decimal text, e.g. 95 seconds becomes "95"; no check is made for zero
        // or negative values.
        params.put("useTime", RequestBody.create(String.valueOf(seconds), AppUtil.getPlainTextType()));

        ApiClient.getApi().countPay(params)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new ResultCallback<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData data) {
                        // The view may be null by the time the answer arrives, so the report is
                        // skipped.
                        if (view != null) {
                            view.onVipTimeUsed();
                        }
                    }
                });
    }
}
