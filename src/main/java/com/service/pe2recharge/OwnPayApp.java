/*
 * Process-wide startup that extends MyApplication, so the FinoApplication setup runs first,
 * followed by Hawk storage, a default VM policy and a private "loginUserType" preferences file.
 * Its public static fields are shared state for all screens: SplashActivity reads the login-type
 * preferences and writes payment_status. The payment strings are reset to empty on every process
 * start.
 */
package com.service.pe2recharge;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import com.orhanobut.hawk.Hawk;
import com.service.pe2recharge.utils.ConnectionDetector;

public class OwnPayApp extends MyApplication {
    public static SharedPreferences.Editor editorLoginUserType;
    public static SharedPreferences sharedPreferencesLoginUserType;
    public static String payment_status = "";
    public static String payment_charges = "";
    public static ConnectionDetector mNetworkConnection;

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
        // The builder gets no detection rules before build(), so this installs a default VM
        // policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The editor is created once here and shared, so other code writes this file through the
        // same static instance.
        sharedPreferencesLoginUserType = getSharedPreferences("loginUserType", Context.MODE_PRIVATE);
        editorLoginUserType = sharedPreferencesLoginUserType.edit();
        payment_charges = "";
        payment_status = "";
        mNetworkConnection = new ConnectionDetector(this);

    }
}
