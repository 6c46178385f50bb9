/*
 * Startup screen that decides where the user goes. A user with no saved session is sent to
 * ReferralLogin after a fixed delay. For a saved session, onCreate asks ServiceCall for the user's
 * active status with user id, login code and device id, and showResult routes on the returned
 * CommonResponse. A success status leads to MainActivity or ReferralDashboard by stored login
 * type; any other status clears the login flag and returns to ReferralLogin. ServiceCall is built
 * with this activity, which implements ICommonResult.
 */
package com.service.pe2recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.auth.ReferralDashboard;
import com.service.pe2recharge.ui.auth.ReferralLogin;
import com.service.pe2recharge.ui.dashboard.MainActivity;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.pe2recharge.utils.CommonMethods;
import com.service.pe2recharge.utils.SessionManager;

public class SplashActivity extends AppCompatActivity implements ICommonResult {
    /**
     * Delay in milliseconds, so a user who is not logged in sees the splash for 3 seconds.
     */
    private static final int DELAYTIME = 3000;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    /**
     * Set only in showResult, from the stored login type.
     */
    String userLoginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mSessionManager = new SessionManager(this);
            mServiceCall = new ServiceCall(this);

            // A logged-in user waits for the server check, with navigation left to showResult;
            // otherwise the delayed jump to login starts at once.
            if (mSessionManager.isLogin()) {
                Log.e("userId", "" + mSessionManager.getLoginData().getUserId());
                Log.e("deviceid", "" + CommonMethods.getDeviceID(this));

                mServiceCall.getUserActiveStatus(mSessionManager.getLoginData().getUserId(),
                        mSessionManager.getLoginData().getLoginCode(), CommonMethods.getDeviceID(this));
            } else {
                nextActivity();
            }
        } catch (Exception e) {
            // Any exception during setup closes the splash without opening another screen.
            finish();
        }
    }

    /**
     * The Handler is bound to the calling thread's looper, so the jump runs on the UI thread;
     * finish() keeps Back from returning to the splash.
     */
    private void nextActivity() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs after the DELAYTIME delay set below.
                    Intent i = new Intent(SplashActivity.this, ReferralLogin.class);
                    startActivity(i);
                    finish();
                }
            }, DELAYTIME);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {

        // A null response runs no branch, so the splash stays open.
        if (mCommonResponse != null) {
            // The status must equal "success" exactly; a null or differently cased value goes to
            // the logout branch.
            if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("success")) {
                if (mSessionManager.isLogin()) {
                    userLoginType = OwnPayApp.  sharedPreferencesLoginUserType.getString("loginUserType",mSessionManager.getLoginData().getUType());
                    // Login type "0" opens MainActivity; any other value opens the referral
                    // dashboard. If the key was never stored, the login type saved with the
                    // session is used.
                    if ("0".equals(userLoginType)) {
                        Intent mIntent = new Intent(SplashActivity.this, MainActivity.class);
                        mIntent.putExtra("KYC_STATUS", mCommonResponse.getFullKyc());
                        startActivity(mIntent);
                        finish();
                    }else {
                        // String concatenation turns a null payment status into the text "null".
                        OwnPayApp.payment_status="";
                        OwnPayApp.payment_status=""+mCommonResponse.getPayment_status();
                        Log.e("pay status", ""+OwnPayApp.payment_status);
                        Intent mIntent = new Intent(SplashActivity.this, ReferralDashboard.class);
                        startActivity(mIntent);
                        finish();
                    }
                } else {
                    // If the session was dropped before the reply arrived, the flag is cleared
                    // again and the user goes to login.
                    mSessionManager.setIsLogin(false);
                    Intent i = new Intent(this, ReferralLogin.class);
                    startActivity(i);
                    finish();
                }
            } else {
                mSessionManager.setIsLogin(false);
                Intent i = new Intent(this, ReferralLogin.class);
                startActivity(i);
                finish();
            }
        }
    }
}
