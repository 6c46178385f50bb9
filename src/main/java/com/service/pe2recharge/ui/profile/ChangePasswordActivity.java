/*
 * Screen where a logged-in user changes their password. Clicking the button runs isValid over the
 * three fields, and only when it passes sends the old and new password, with the user id and login
 * code from the session, through ServiceCall. ServiceCall is built with this activity, which
 * implements ICommonResult; showResult takes the resulting CommonResponse, shows an alert and
 * decides whether the screen closes.
 */
package com.service.pe2recharge.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.pe2recharge.R;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.pe2recharge.utils.CustomAlert;
import com.service.pe2recharge.utils.IDialogListener;
import com.service.pe2recharge.utils.SessionManager;

public class ChangePasswordActivity extends AppCompatActivity implements ICommonResult {
    private static final String TAG = ChangePasswordActivity.class.getSimpleName();
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private EditText edt_oldPass, edt_newPass, edt_confirmPass;
    private TextView btn_change_password;
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Both helpers are created before initViews because the click listener set there reads
        // them.
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        initViews();
    }

    private void initViews() {
        btn_change_password = findViewById(R.id.btn_change_password);
        edt_oldPass = findViewById(R.id.edt_oldPass);
        edt_newPass = findViewById(R.id.edt_newPass);
        edt_confirmPass = findViewById(R.id.edt_confirmPass);
        img_back = findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePasswordActivity.this.onBackPressed();
            }
        });

        btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    // Values are trimmed the same way isValid trimmed them, so a password typed
                    // with surrounding spaces is sent without them; the confirm field is only
                    // checked, never sent.
                    mServiceCall.changePassword(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), edt_oldPass.getText().toString().trim(), edt_newPass.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Checks old, new and confirm for emptiness, then the match, stopping at the first failure,
     * which alone gets the error text and focus; e.g. an empty old field with a mismatched confirm
     * shows only the old-password error.
     */
    private boolean isValid() {
        if (edt_oldPass.getText().toString().trim().isEmpty()) {
            edt_oldPass.setError("Please enter OLD Password");
            edt_oldPass.requestFocus();
            return false;
        } else if (edt_newPass.getText().toString().trim().isEmpty()) {
            edt_newPass.setError("Please enter NEW Password");
            edt_newPass.requestFocus();
            return false;
        } else if (edt_confirmPass.getText().toString().trim().isEmpty()) {
            edt_confirmPass.setError("Please enter Confirm Password");
            edt_confirmPass.requestFocus();
            return false;
        } else if (!edt_confirmPass.getText().toString().trim().equals(edt_newPass.getText().toString().trim())) {
            edt_confirmPass.setError("Password not match");
            edt_confirmPass.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Three outcomes: a null reply or a status of exactly "success" both close the screen once the
     * dialog is answered, while any other status shows the server's statusMsg and keeps the screen
     * open for another try.
     */
    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null) {
            // Checking for null before equals avoids a NullPointerException when the reply has no
            // status; the comparison is case-sensitive, so "Success" falls to the error branch.
            if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("success")) {
                CustomAlert.showErrorAlert(this, "Change Password", "Password has been changed " + mCommonResponse.getStatus(), new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                        ChangePasswordActivity.this.finish();
                    }
                });
            } else
                CustomAlert.showErrorAlert(this, "Change Password", mCommonResponse.getStatusmsg(), new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                    }
                });

        } else
            CustomAlert.showErrorAlert(this, "Change Password", "Failed ! Try after sometime ", new IDialogListener() {
                @Override
                public void showDialogResult(boolean isClick) {
                    ChangePasswordActivity.this.finish();
                }
            });

    }
}
