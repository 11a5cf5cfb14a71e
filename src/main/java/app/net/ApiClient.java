/*
 * Sets up the network stack once, in a static block: an OkHttp client with 10-second connect, read
 * and write timeouts and two interceptors, then a Retrofit instance on that client that reads JSON
 * with Gson and returns RxJava 2 Observables. getApi is the entry point. It hands out one shared
 * ApiService and rebuilds it under LOCK when the current base URL differs from the one Retrofit
 * holds.
 */
package app.net;

import android.util.Log;

import com.lanrilia.voice2text3.api.interceptor.HttpLogInterceptor;
import com.lanrilia.voice2text3.api.interceptor.Level;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Guards api and retrofit so two threads cannot rebuild them at the same time.
     */
    protected static final Object LOCK = new Object();

    private static ApiService api;

    private static OkHttpClient client;
    private static Retrofit retrofit;

    static {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        client = builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new AuthInterceptor())
                .addInterceptor(new HttpLogInterceptor.Builder().loggable(false).setLevel(Level.BODY).log(Log.INFO).build())
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** The API base: the system property voice2text.api when set, with the "/" Retrofit wants at its end. */
    static String baseUrl() {
        String base = System.getProperty("voice2text.api", "https://api.app-service.example");
        return base.endsWith("/") ? base : base + "/";
    }

    public static ApiService getApi() {
        synchronized (LOCK) {
            // The base is read again on each call, so a changed voice2text.api setting takes effect.
            if (api == null || !retrofit.baseUrl().toString().equals(baseUrl())) {
                // newBuilder keeps the client and the converter and adapter factories from the
                // static block, so only the base URL changes.
                retrofit = retrofit.newBuilder().baseUrl(baseUrl()).build();
                api = retrofit.create(ApiService.class);
            }
            return api;
        }
    }
}
