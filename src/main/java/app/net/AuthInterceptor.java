/*
 * Rewrites every outgoing request as a multipart form POST. The new form starts with the SSO token
 * from SessionStore and an app code, then adds the request's own parts in their original order. It
 * also adds an app_check_token header holding the MD5 hex of a fixed string followed by today's
 * date.
 */
package app.net;

import com.blankj.utilcode.util.EncryptUtils;

import app.session.SessionStore;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();

        MultipartBody.Builder builderBody = new MultipartBody.Builder();
        // A non-multipart body fails this cast, and a missing body fails at size() below.
        MultipartBody formBody = (MultipartBody) request.body();
        builderBody.setType(MultipartBody.FORM)  // 添加参数
                .addFormDataPart("app_sso_token", SessionStore.INSTANCE.getSsoToken())
                .addFormDataPart("appCode", "YOUR_APP_CODE");
        for (int i = 0; i < formBody.size(); i++) { // 添加原有参数
            builderBody.addPart(formBody.part(i));
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String dateStr = sdf.format(date);

        return chain.proceed(builder.addHeader("app_check_token", EncryptUtils.encryptMD5ToString("YOUR_SALT" + dateStr))
                .post(builderBody.build())
                .build());
    }
}
