/*
 * Titled plain screen that calls ServiceCall.getNewAgent on create and writes the outcome into its
 * status line: either the agent code or a generic error.
 */
package com.service.pe2recharge.ui.kyc;

import android.os.Bundle;
import android.widget.TextView;

import com.service.pe2recharge.R;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.kyc.model.GetNewAgentResponse;
import com.service.pe2recharge.ui.profile.PlainScreenActivity;
import com.service.pe2recharge.utils.SessionManager;

/**
 * Merchant onboarding: asks the server for the member's agent and shows its agent code.
 */
public class PaySprintICICIEKYCActivity extends PlainScreenActivity implements IGetNewAgentResult {
    private TextView tv_status;

    public PaySprintICICIEKYCActivity() {
        super(R.string.profile_onboard);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate, because that call sets the layout that contains
        // tv_status.
        tv_status = findViewById(R.id.tv_status);
        SessionManager mSessionManager = new SessionManager(this);
        new ServiceCall(this).getNewAgent(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    @Override
    public void showAgentResult(GetNewAgentResponse mResponse) {
        // A null reply and any non-success status both show the same generic text. The server's
        // message is not shown here, unlike on the KYC screen.
        if (mResponse != null && "success".equals(mResponse.getStatus())) {
            // For example, an agent code of "A12" is shown as "Agent Code : A12".
            tv_status.setText("Agent Code : " + mResponse.getAgentCode());
        } else {
            tv_status.setText(R.string.Something);
        }
    }
}
