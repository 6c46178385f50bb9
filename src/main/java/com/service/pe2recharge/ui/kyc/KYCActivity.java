/*
 * Titled plain screen that calls ServiceCall.checkKyc on create and writes the reply into its
 * status line. showKycResult handles three cases. A null reply shows the generic error string. A
 * "success" status shows the KYC, bank and business statuses on separate lines. Any other status
 * shows the server's own message.
 */
package com.service.pe2recharge.ui.kyc;

import android.os.Bundle;
import android.widget.TextView;

import com.service.pe2recharge.R;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.kyc.model.CheckKycResponse;
import com.service.pe2recharge.ui.profile.PlainScreenActivity;
import com.service.pe2recharge.utils.SessionManager;

/**
 * KYC screen: checks the member's KYC and shows its KYC, bank and business status.
 */
public class KYCActivity extends PlainScreenActivity implements ICheckKycResult {
    private TextView tv_status;

    public KYCActivity() {
        super(R.string.profile_kyc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate, because that call sets the plain screen layout that
        // holds tv_status.
        tv_status = findViewById(R.id.tv_status);
        SessionManager mSessionManager = new SessionManager(this);
        new ServiceCall(this).checkKyc(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    @Override
    public void showKycResult(CheckKycResponse mResponse) {
        if (mResponse == null) {
            tv_status.setText(R.string.Something);
        } else if ("success".equals(mResponse.getmStatus())) {
            tv_status.setText("KYC Status : " + mResponse.getMkycStatus() + "\nBank Status : " + mResponse.getMbankStatus()
                    + "\nBusiness Status : " + mResponse.getmBusinessStatus());
        } else {
            tv_status.setText(mResponse.getmStatusmsg());
        }
    }
}
