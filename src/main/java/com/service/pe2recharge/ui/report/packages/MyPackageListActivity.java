package com.service.pe2recharge.ui.report.packages;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.profile.PlainScreenActivity;

/**
 * Commission packages: a plain screen with its title and a back control.
 */
public class MyPackageListActivity extends PlainScreenActivity {

    /**
     * A public no-argument constructor lets the system create the activity, so the title is fixed
     * here.
     */
    public MyPackageListActivity() {
        super(R.string.profile_commission_packages);
    }
}
