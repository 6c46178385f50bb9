/*
 * Checks that both fields are filled, then posts the user id, the password and this device's id to
 * login. A reply whose status is exactly "success" is saved in the session and marked logged in,
 * and its user type is written to shared preferences. User type "0" opens MainActivity with the
 * KYC flag, any other type opens ReferralDashboard, and this screen then closes. Any other reply
 * toasts its own message, and a failed request toasts the offline string.
 */
package com.service.pe2recharge.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.service.pe2recharge.OwnPayApp;
import com.service.pe2recharge.R;
import com.service.pe2recharge.network.APIServices;
import com.service.pe2recharge.network.RetrofitClient;
import com.service.pe2recharge.ui.auth.models.LoginUserResponse;
import com.service.pe2recharge.ui.dashboard.MainActivity;
import com.service.pe2recharge.utils.CommonMethods;
import com.service.pe2recharge.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login with user id and password. A good login is saved in the session with its user type
 * ("0" for a main account) and opens the dashboard the splash screen would open.
 */
public class ReferralLogin extends AppCompatActivity {

    private EditText et_user_id, et_password;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_login);
        mSessionManager = new SessionManager(this);
        et_user_id = findViewById(R.id.et_user_id);
        et_password = findViewById(R.id.et_password);
        Button btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(v -> {
            // Both values are trimmed, so spaces around a password are not sent, and input made
            // only of spaces counts as empty.
            String userId = et_user_id.getText().toString().trim();
            String password = et_password.getText().toString().trim();
            if (userId.isEmpty()) {
                et_user_id.setError("Please enter User Id");
            } else if (password.isEmpty()) {
                et_password.setError("Please enter Password");
            } else {
                login(userId, password);
            }
        });
    }

    private void login(String userId, String password) {
        // A service object is created on every login attempt, but it comes from the single shared
        // Retrofit instance.
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);
        mApiServices.login(userId, password, CommonMethods.getDeviceID(this)).enqueue(new Callback<LoginUserResponse>() {
            @Override
            public void onResponse(Call<LoginUserResponse> call, Response<LoginUserResponse> response) {
                LoginUserResponse mLoginData = response.body();
                // The match is case-sensitive and null-safe: "Success" or a missing status goes to
                // the error branch.
                if (mLoginData != null && "success".equals(mLoginData.getStatus())) {
                    mSessionManager.saveLoginData(mLoginData);
                    mSessionManager.setIsLogin(true);
                    // commit writes synchronously, so the user type is stored before the next
                    // screen is started.
                    OwnPayApp.editorLoginUserType.putString("loginUserType", mLoginData.getUType()).commit();
                    Intent mIntent;
                    if ("0".equals(mLoginData.getUType())) {
                        mIntent = new Intent(ReferralLogin.this, MainActivity.class);
                        // Only the main-account branch passes KYC_STATUS; the ReferralDashboard
                        // intent carries no extras.
                        mIntent.putExtra("KYC_STATUS", mLoginData.getFullKyc());
                    } else {
                        mIntent = new Intent(ReferralLogin.this, ReferralDashboard.class);
                    }
                    startActivity(mIntent);
                    finish();
                } else {
                    // A null body covers any non-2xx reply, since Retrofit parses no body for
                    // those, and falls back to the generic Something string.
                    Toast.makeText(ReferralLogin.this, mLoginData != null ? mLoginData.getmMessage() : getString(R.string.Something), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginUserResponse> call, Throwable t) {
                Toast.makeText(ReferralLogin.this, R.string.offline, Toast.LENGTH_LONG).show();
            }
        });
    }
}
