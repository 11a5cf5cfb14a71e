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

import io.reactivex.m_2;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiService {

    @Multipart
    @POST("/app/resources/getSysCustomerService")
    m_2<ApiResult<CustomerData>> getCustomerService(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/member/getMemberInfo")
    m_2<ApiResult<MemberInfo>> getMemberInfo(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/sso/login")
    m_2<ApiResult<LoginInfo>> login(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/resources/getMemberJurisdiction")
    m_2<ApiListResult<MemberRightsData>> getMemberRights(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/member/destroy")
    m_2<ApiResult<EmptyData>> destroyMember(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/resources/getAppControlInfo")
    m_2<ApiResult<AppControlInfo>> getAppControlInfo(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/pay/aliPay/appPay")
    m_2<ApiResult<AlipayBean>> payWithAlipay(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/member/forgetPassword")
    m_2<ApiResult<EmptyData>> forgetPassword(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/sso/registered")
    m_2<ApiResult<EmptyData>> register(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/resources/getDictData")
    m_2<ApiListResult<ConfigData>> getDictData(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/member/getAppMemberPlan")
    m_2<ApiListResult<MemberPlanData>> getMemberPlans(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/sso/logout")
    m_2<ApiResult<EmptyData>> logout(@PartMap HashMap<String, RequestBody> params);

    /**
     * This path has no leading slash. Retrofit resolves it against the base URL, which has no path
     * of its own, so it still reaches the host root like the others.
     */
    @Multipart
    @POST("app/feedback/add")
    m_2<ApiResult<EmptyData>> addFeedback(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/auth/wx")
    m_2<ApiResult<LoginInfo>> authWeChat(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/sso/loginCheck")
    m_2<ApiResult<EmptyData>> checkLogin(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/member/countPay")
    m_2<ApiResult<EmptyData>> countPay(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/pay/wxPay/appPay")
    m_2<ApiResult<WxPayBean>> payWithWechat(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/resources/captcha")
    m_2<ApiResult<VerCodeData>> getCaptcha(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/resources/getAppVersionInfo")
    m_2<ApiResult<UpdateData>> getAppVersion(@PartMap HashMap<String, RequestBody> params);

}
