package com.service.pe2recharge.ui.kyc;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.pe2recharge.R;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.kyc.model.GetNewAgentResponse;
import com.service.pe2recharge.utils.SessionManager;

/**
 * Merchant onboarding: asks the server for the member's agent and shows its agent code.
 */
public class PaySprintICICIEKYCActivity extends AppCompatActivity implements IGetNewAgentResult {
    private TextView tv_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_screen);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.profile_onboard);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        tv_status = findViewById(R.id.tv_status);
        SessionManager mSessionManager = new SessionManager(this);
        new ServiceCall(this).getNewAgent(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    @Override
    public void showAgentResult(GetNewAgentResponse mResponse) {
        if (mResponse != null && "success".equals(mResponse.getStatus())) {
            tv_status.setText("Agent Code : " + mResponse.getAgentCode());
        } else {
            tv_status.setText(R.string.Something);
        }
    }
}
