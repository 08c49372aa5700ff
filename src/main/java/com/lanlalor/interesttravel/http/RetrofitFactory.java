/*
 * Builds one ApiService on first use behind a synchronized getInstance, and API() hands the same
 * object to every caller. The RxJava 2 call adapter lets service methods return observables.
 */
package com.lanlalor.interesttravel.http;

import com.lanlalor.interesttravel.constant.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The one Retrofit client of the app, on Constants.BASE_URL.
 */
public class RetrofitFactory {
    private static RetrofitFactory instance;
    private final ApiService apiService;

    private RetrofitFactory() {
        // Connecting gives up after 15 seconds and each read after 30; a timeout ends the call
        // with an error.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so two threads asking at once cannot each build a client.
     */
    public static synchronized RetrofitFactory getInstance() {
        if (instance == null) {
            instance = new RetrofitFactory();
        }
        return instance;
    }

    public ApiService API() {
        return apiService;
    }
}
