/*
 * Builds one shared Retrofit instance for a fixed base URL, using Gson to convert JSON and an
 * OkHttp client that logs requests and has long timeouts. getClientCashify creates the instance on
 * its first call and returns that same object on every later call. getRequestHeaderCashify
 * supplies the HTTP client and also stores its logging interceptor in a shared static field.
 */
package com.service.pe2recharge.network;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientForCashify {

    /**
     * Stays null until the first getClientCashify call; after that, every caller gets this one
     * instance.
     */
    private static Retrofit retrofit = null;
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, which is 10 MiB.
     */
    static int cacheSize = 10 * 1024 * 1024;
    /**
     * Reassigned each time getRequestHeaderCashify runs, so it holds the interceptor of the most
     * recently built client.
     */
    public  static  HttpLoggingInterceptor logging;

    public static Retrofit getClientCashify() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl("https://api.cashfree.com/api/v2/cftoken/").client(getRequestHeaderCashify()).addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }

    /**
     * Builds a new client on every call. getClientCashify calls it only while the shared instance
     * is still null.
     */
    public static OkHttpClient getRequestHeaderCashify() {
        logging = new HttpLoggingInterceptor();
        // BASIC logs the request line and status only: the headers and bodies hold credentials and tokens.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        Cache cache = new Cache(new File("https://api.cashfree.com/api/v2/cftoken/cacheapp"), cacheSize);
        // Read and write time out after 600 s (10 minutes). Connecting may take up to 6000 s (100
        // minutes).
        OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                .addInterceptor(logging)
                .readTimeout(600, TimeUnit.SECONDS)
                .connectTimeout(6000,TimeUnit.SECONDS)
                .writeTimeout(600,TimeUnit.SECONDS).build();
        return client;


    }
}
