/*
 * Fetches customer-service data in one request and hands the parsed CustomerData to the view when
 * the call succeeds. The request runs on the RxSchedulers.io() scheduler and the result is
 * delivered on the main thread.
 */
package app.presenter;

import com.lanrilia.voice2text3.base.entity.CustomerData;

import app.util.AppUtil;
import app.net.ApiClient;
import view.CustomerServiceView;
import mvp.BasePresenter;
import com.trello.rxlifecycle3.LifecycleProvider;
import schedulers.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import api.callback.ResultCallback;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class CustomerPresenter extends BasePresenter<CustomerServiceView> {

    public CustomerPresenter(LifecycleProvider provider, CustomerServiceView view) {
        super(provider, view);
    }

    public void requestCustomerData() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppUtil.getPlainTextType()));

        // The response passes through RxHelper.handleResult() before the ResultCallback sees it,
        // and throttleFirst drops repeat emissions within two seconds.
        ApiClient.getApi().getCustomerService(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxHelper.handleResult())
                .subscribe(new ResultCallback<CustomerData>() {
                    @Override
                    public void onSuccess(CustomerData data) {
                        // A null view means the fetched data is discarded.
                        if (view != null) {
                            view.showCustomerService(data);
                        }
                    }
                });
    }

}
