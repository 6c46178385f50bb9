/*
 * Application base that runs the platform's own setup and then initialises the FinoApplication
 * helper; attachBaseContext only passes the context to the superclass.
 */
package com.service.pe2recharge;

import android.app.Application;
import android.content.Context;

import com.finopaytech.finosdk.helpers.FinoApplication;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FinoApplication.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
