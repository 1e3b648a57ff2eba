/*
 * Builds the app's single Retrofit lazily on the first getInstance, with 15 second connect and
 * read timeouts, Gson for bodies and RxJava2 call adapters, and hands out service interfaces
 * through create. The base URL comes from manifest meta-data, so construction throws
 * IllegalStateException when it is absent. MyLibraryApp.init must run before the first
 * getInstance, since the constructor takes its context from there.
 */
package com.rallalio.mylibrary.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.rallalio.mylibrary.MyLibraryApp;
import com.rallalio.mylibrary.util.SPUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app. The base URL is the manifest meta-data "api_base_url", and every
 * request carries the stored access token in the "token" header.
 */
public class RetrofitServiceManager {
    private static final String BASE_URL_KEY = "api_base_url";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RetrofitServiceManager instance;

    private final Retrofit retrofit;

    private RetrofitServiceManager() {
        Context context = MyLibraryApp.getContext();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                // The token is read per request, so a login or logout applies to the next call.
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", SPUtils.getAccessToken(MyLibraryApp.getContext()))
                        .build()))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(readBaseUrl(context))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitServiceManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads from both constructing one.
        if (instance == null) {
            synchronized (RetrofitServiceManager.class) {
                if (instance == null) {
                    instance = new RetrofitServiceManager();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    private static String readBaseUrl(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all, which is treated
            // the same as a missing key.
            String url = info.metaData == null ? null : info.metaData.getString(BASE_URL_KEY);
            if (url == null) {
                throw new IllegalStateException("manifest meta-data " + BASE_URL_KEY + " is missing");
            }
            return url;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
