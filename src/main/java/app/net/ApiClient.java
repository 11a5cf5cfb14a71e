package app.net;

import com.lanrilia.voice2text3.api.interceptor.Level;

import f4.HttpLogInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    protected static final Object LOCK = new Object();

    private static ApiService api;

    private static OkHttpClient client;
    private static Retrofit retrofit;

    static {
        // AuthInterceptor applies to every request made through this client.
        OkHttpClient.Builder builder = new OkHttpClient().w();
        client = builder
                .e(10, TimeUnit.SECONDS)
                .R(10, TimeUnit.SECONDS)
                .P(10, TimeUnit.SECONDS)
                .a(new AuthInterceptor())
                .a(new HttpLogInterceptor.Builder().loggable(false).setLevel(Level.BODY).log(4).build())
                .c();

        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.app-service.example")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The service proxy is created lazily under LOCK, so concurrent first calls still produce a
     * single instance.
     */
    public static ApiService getApi() {
        synchronized (LOCK) {
            if (api == null) {
                api = retrofit.create(ApiService.class);
            }
            return api;
        }
    }
}
