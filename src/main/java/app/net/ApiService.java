/*
 * Declares the backend endpoints for Retrofit. Each one is a multipart POST whose form fields
 * arrive as a map from field name to RequestBody. Each returns an Observable of a result wrapper:
 * ApiResult for one object and ApiListResult for a list. Every request passes through
 * AuthInterceptor, which puts the session token and app code parts in front. Callers therefore
 * fill the map only with the fields that the endpoint itself needs.
 */
package app.net;

import com.lanrilia.voice2text3.api.result.ApiListResult;
import com.lanrilia.voice2text3.api.result.ApiResult;
import com.lanrilia.voice2text3.base.entity.AppControlInfo;
import com.lanrilia.voice2text3.base.entity.ConfigData;
import com.lanrilia.voice2text3.base.entity.CustomerData;
import com.lanrilia.voice2text3.base.entity.EmptyData;
import com.lanrilia.voice2text3.base.entity.LoginInfo;
import com.lanrilia.voice2text3.base.entity.MemberInfo;
import com.lanrilia.voice2text3.base.entity.MemberPlanData;
import com.lanrilia.voice2text3.base.entity.MemberRightsData;
import com.lanrilia.voice2text3.base.entity.UpdateData;
import com.lanrilia.voice2text3.base.entity.VerCodeData;
import com.lanrilia.voice2text3.pay.alipay.AlipayBean;
import com.lanrilia.voice2text3.pay.wxpay.WxPayBean;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Every method here must stay multipart, because AuthInterceptor casts each request body to
 * MultipartBody and rebuilds it as a form.
 */
public interface ApiService {

    @Multipart
    @POST("/app/resources/getSysCustomerService")
    Observable<ApiResult<CustomerData>> getCustomerService(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/member/getMemberInfo")
    Observable<ApiResult<MemberInfo>> getMemberInfo(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/sso/login")
    Observable<ApiResult<LoginInfo>> login(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/resources/getMemberJurisdiction")
    Observable<ApiListResult<MemberRightsData>> getMemberRights(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/member/destroy")
    Observable<ApiResult<EmptyData>> destroyMember(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/resources/getAppControlInfo")
    Observable<ApiResult<AppControlInfo>> getAppControlInfo(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/pay/aliPay/appPay")
    Observable<ApiResult<AlipayBean>> payWithAlipay(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/member/forgetPassword")
    Observable<ApiResult<EmptyData>> forgetPassword(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/sso/registered")
    Observable<ApiResult<EmptyData>> register(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/resources/getDictData")
    Observable<ApiListResult<ConfigData>> getDictData(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/member/getAppMemberPlan")
    Observable<ApiListResult<MemberPlanData>> getMemberPlans(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/sso/logout")
    Observable<ApiResult<EmptyData>> logout(@PartMap HashMap<String, RequestBody> params);

    /**
     * Unlike the others, this path has no leading slash. It is resolved against the base URL's
     * path instead of starting at the host root.
     */
    @Multipart
    @POST("app/feedback/add")
    Observable<ApiResult<EmptyData>> addFeedback(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/auth/wx")
    Observable<ApiResult<LoginInfo>> authWeChat(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/sso/loginCheck")
    Observable<ApiResult<EmptyData>> checkLogin(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/member/countPay")
    Observable<ApiResult<EmptyData>> countPay(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/pay/wxPay/appPay")
    Observable<ApiResult<WxPayBean>> payWithWechat(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/resources/captcha")
    Observable<ApiResult<VerCodeData>> getCaptcha(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/resources/getAppVersionInfo")
    Observable<ApiResult<UpdateData>> getAppVersion(@PartMap HashMap<String, RequestBody> params);

}
