/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry here serves: the members the
 * app calls, written from its callers, handing the requests on to OkHttp 3. Callbacks run on the
 * main thread; a non-2xx reply goes to onError. The setting hao.backend (a system property such as
 * http://127.0.0.1:8080) points every request at that server, keeping the path and query.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpClient client;
    private static Handler mainHandler;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            final String backend = System.getProperty("hao.backend");
            if (backend != null) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        HttpUrl to = HttpUrl.get(backend);
                        Request request = chain.request();
                        HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    }
                });
            }
            client = builder.build();
        }
        return client;
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
