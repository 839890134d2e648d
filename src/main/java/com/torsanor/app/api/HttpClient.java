package com.torsanor.app.api;

import android.text.TextUtils;

import com.torsanor.app.App;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttp client of every Retrofit: sends the user's token and the app info as headers. The system
 * property {@code api.host} (e.g. {@code http://127.0.0.1:8080}) points every request at that host instead.
 */
public class HttpClient {
    private static OkHttpClient sClient;

    public static synchronized OkHttpClient getDefaultHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder().header("appInfo", HttpUtils.getAppInfo());
                    String token = App.Instance().getAppToken();
                    if (!TextUtils.isEmpty(token)) {
                        builder.header("token", token);
                    }
                    String host = System.getProperty("api.host");
                    if (!TextUtils.isEmpty(host)) {
                        HttpUrl to = HttpUrl.get(host);
                        builder.url(request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build());
                    }
                    return chain.proceed(builder.build());
                }
            }).build();
        }
        return sClient;
    }
}
