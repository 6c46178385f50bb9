/*
 * Builds one shared Retrofit instance on first use and returns that same instance afterwards, so
 * every service made from it shares one OkHttp client, base URL and Gson converter.
 */
package com.service.pe2recharge.network;

import android.os.Handler;
import android.os.Looper;

import com.service.pe2recharge.utils.Constrain;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Stays null until the first getClient call and is never rebuilt afterwards, so a change to
     * the settings below takes effect only in a new process.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BODY writes each request and reply to the log in full, form fields included.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            // Retrofit callbacks are posted to the main looper, so onResponse and onFailure can
            // touch views directly.
            Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder().baseUrl(Constrain.BASE_URL).client(client)
                    .callbackExecutor(mainThread::post)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }
}
