/*
 * Drives a real OkHttpClient through AuthInterceptor and then a second interceptor that records
 * the outgoing request and answers 200 itself. The test then inspects the rebuilt multipart body
 * part by part and recomputes the check header with its own MD5 helper.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.session.SessionStore;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** AuthInterceptor rebuilds every request: token and appCode parts first, then the check header. */
@RunWith(RobolectricTestRunner.class)
public class AuthInterceptorTest {

    @Test
    public void prependsTokenAndAppCodeAndSignsTheDay() throws Exception {
        SessionStore.INSTANCE.setSsoToken("tok-1");
        List<Request> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor())
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create("{}", null)).build();
                })
                .build();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("phone", "13800000000").addFormDataPart("password", "pw").build();
        // The date is read before and after the call so the assertion still holds if the call
        // crosses midnight, when the interceptor may have signed either day.
        String before = today();
        client.newCall(new Request.Builder().url("http://127.0.0.1:1/app/login").post(body).build()).execute().close();
        String after = today();

        MultipartBody rebuilt = (MultipartBody) sent.get(0).body();
        assertEquals(4, rebuilt.size());
        String[][] parts = {{"app_sso_token", "tok-1"}, {"appCode", "YOUR_APP_CODE"},
                {"phone", "13800000000"}, {"password", "pw"}};
        for (int i = 0; i < parts.length; i++) {
            // Each part is matched by the name in its Content-Disposition header at index i, so
            // the check proves the order of the parts as well as their presence.
            assertTrue(rebuilt.part(i).headers().get("Content-Disposition").contains("name=\"" + parts[i][0] + "\""));
            Buffer value = new Buffer();
            rebuilt.part(i).body().writeTo(value);
            assertEquals(parts[i][1], value.readUtf8());
        }
        String header = sent.get(0).header("app_check_token");
        assertTrue(header, header.equals(md5("YOUR_SALT" + before)) || header.equals(md5("YOUR_SALT" + after)));
        assertEquals("POST", sent.get(0).method());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the digest unsigned, and %032X pads to 32 upper-case hex digits, so a
        // digest with leading zero bytes still yields the full width.
        return String.format("%032X", new BigInteger(1, digest));
    }
}
