package com.service.pe2recharge.ui.profile.addBalanceReq;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.profile.PlainScreenActivity;

/**
 * The fund request screen: only its title and a back control (nothing more of it is known).
 */
public class NewFundRequestActivity extends PlainScreenActivity {

    public NewFundRequestActivity() {
        super(R.string.dash_fund_request);
    }
}
