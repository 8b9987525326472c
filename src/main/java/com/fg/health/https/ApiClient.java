/*
 * Builds one shared OkHttpClient in the static initializer, the first time the class is used.
 * Every call to createApiService wraps that client in a fresh Retrofit instance, with Gson for
 * bodies and RxJava 2 Observables as call results.
 */
package com.fg.health.https;

import android.content.pm.ApplicationInfo;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Cache;
import okhttp3.logging.HttpLoggingInterceptor;

import com.sdk.SdkManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description: 网络接口
 */

public class ApiClient {

    private static OkHttpClient httpClient;

    static {
        //设置 Debug Log 模式
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Debuggable builds log full request and response bodies, and other builds log nothing.
        // SdkManager.getContext() is read here, at class load, so it must already return a
        // context.
        boolean debuggable = (SdkManager.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        if (httpClient == null) {
            synchronized (ApiClient.class) {
                if (httpClient == null) {
                    //设置缓存路径
                    File httpCacheDirectory = new File(SdkManager.getContext().getCacheDir(), "HttpCache");
                    //缓存对象只创建，未设置给客户端
                    Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    //设置超时
                    builder.connectTimeout(30, TimeUnit.SECONDS);
                    // Connect waits up to 30 s, while reads and writes wait up to 20 s each.
                    builder.readTimeout(20, TimeUnit.SECONDS);
                    builder.writeTimeout(20, TimeUnit.SECONDS);
                    //设置拦截器
                    builder.addInterceptor(loggingInterceptor);
                    // OkHttp may quietly retry a request after a connection failure.
                    builder.retryOnConnectionFailure(true);
                    httpClient = builder.build();
                }
            }
        }
    }

    /**
     * Each call builds a new Retrofit and service proxy, and only the static client is shared
     * between them.
     */
    public static ApiService createApiService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://app.health.example/xxqapi/app/")
                .client(httpClient)
                //添加RxJava转换器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }

}
