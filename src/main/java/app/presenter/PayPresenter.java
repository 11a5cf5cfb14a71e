/*
 * Loads member-center data and starts payment orders, passing each successful result to a matching
 * MemberCenterView method. The five request methods are independent and share one pipeline:
 * multipart text parameters, a request on the RxSchedulers.io() scheduler, delivery on the main
 * thread, and RxHelper.handleResult() before the callback. Rights and plans use list callbacks,
 * while the two order methods return payment beans that the view uses to launch Alipay or WeChat
 * Pay. The order methods need a planId, which callers would normally take from the plans shown by
 * showPlans.
 */
package app.presenter;

import com.lanrilia.voice2text3.base.entity.AppControlInfo;
import com.lanrilia.voice2text3.base.entity.MemberPlanData;
import com.lanrilia.voice2text3.base.entity.MemberRightsData;
import com.lanrilia.voice2text3.pay.alipay.AlipayBean;
import com.lanrilia.voice2text3.pay.wxpay.WxPayBean;

import app.util.AppUtil;
import app.net.ApiClient;
import view.MemberCenterView;
import mvp.BasePresenter;
import com.trello.rxlifecycle3.LifecycleProvider;
import schedulers.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import api.callback.ListResultCallback;
import api.callback.ResultCallback;
import api.callback.SimpleCallback;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PayPresenter extends BasePresenter<MemberCenterView> {

    public PayPresenter(LifecycleProvider provider, MemberCenterView view) {
        super(provider, view);
    }

    /**
     * Reports the app version and channel so the response can decide which payment options the
     * view shows through showPaySwitch.
     */
    public void requestAppControlInfo() {
        HashMap<String, RequestBody> params = new HashMap<>();
        // The version code becomes a decimal string by concatenation, for example 12 becomes "12".
        params.put("appVersionCode", RequestBody.create(com.blankj.utilcode.util.AppUtils.getAppVersionCode() + "", AppUtil.getPlainTextType()));
        params.put("channelAbbreviation", RequestBody.create(AppUtil.getChannelName(), AppUtil.getPlainTextType()));

        ApiClient.getApi().getAppControlInfo(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new ResultCallback<AppControlInfo>() {
                    @Override
                    public void onSuccess(AppControlInfo data) {
                        if (view != null) {
                            view.showPaySwitch(data);
                        }
                    }
                });
    }

    /**
     * The response is a list, so ListResultCallback hands the whole List to onSuccess.
     */
    public void requestMemberRights() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppUtil.getPlainTextType()));

        ApiClient.getApi().getMemberRights(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new ListResultCallback<MemberRightsData>() {
                    // These four overrides have empty bodies and no super calls, so the base
                    // callback's handling of errors, failures, start and finish is skipped for
                    // this request and the view hears only of success.
                    @Override
                    public void showError(String msg) {
                    }

                    @Override
                    public void onFail(String code, String msg) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<MemberRightsData> data) {
                        if (view != null) {
                            view.showRights(data);
                        }
                    }
                });
    }

    /**
     * Asks for the plan list with a fixed planPlatform value, so every call returns the same
     * platform's plans.
     */
    public void requestMemberPlans() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("planPlatform", RequestBody.create("01", AppUtil.getPlainTextType()));

        ApiClient.getApi().getMemberPlans(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new ListResultCallback<MemberPlanData>() {
                    // As in requestMemberRights, the empty overrides mean a failed plan request
                    // shows nothing here.
                    @Override
                    public void showError(String msg) {
                    }

                    @Override
                    public void onFail(String code, String msg) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<MemberPlanData> data) {
                        if (view != null) {
                            view.showPlans(data);
                        }
                    }
                });
    }

    /**
     * Creates an Alipay order for the chosen plan; the returned AlipayBean is passed unchanged to
     * the view to start the payment.
     */
    public void requestAlipayOrder(int planId) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("channelAbbreviation", RequestBody.create(AppUtil.getChannelName(), AppUtil.getPlainTextType()));
        // The plan id is sent as a decimal string, for example 7 becomes "7".
        params.put("planId", RequestBody.create(planId + "", AppUtil.getPlainTextType()));

        ApiClient.getApi().payWithAlipay(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new SimpleCallback<AlipayBean>() {
                    @Override
                    public void onSuccess(AlipayBean data) {
                        if (view != null) {
                            view.startAlipay(data);
                        }
                    }
                });
    }


    /**
     * Same request as requestAlipayOrder, but it calls the WeChat endpoint and returns a
     * WxPayBean.
     */
    public void requestWxPayOrder(int planId) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("channelAbbreviation", RequestBody.create(AppUtil.getChannelName(), AppUtil.getPlainTextType()));
        params.put("planId", RequestBody.create(planId + "", AppUtil.getPlainTextType()));

        ApiClient.getApi().payWithWechat(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new SimpleCallback<WxPayBean>() {
                    @Override
                    public void onSuccess(WxPayBean data) {
                        if (view != null) {
                            // A null view drops the order, so no payment is started.
                            view.startWxPay(data);
                        }
                    }
                });
    }

}
