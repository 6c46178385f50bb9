package com.service.pe2recharge.ui.profile.addBalanceReq;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.profile.PlainScreenActivity;

/**
 * The fund request screen: a plain screen with its title and a back control.
 */
public class NewFundRequestActivity extends PlainScreenActivity {

    /**
     * Supplies the title. The system creates the activity through this no-argument constructor.
     */
    public NewFundRequestActivity() {
        super(R.string.dash_fund_request);
    }
}
