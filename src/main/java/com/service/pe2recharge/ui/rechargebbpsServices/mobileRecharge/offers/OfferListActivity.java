package com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.offers;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.plans.PlansActivity;

/**
 * The best offers for the "Mobile" and "Operator" extras, listed and returned as the plans are.
 */
public class OfferListActivity extends PlansActivity {

    @Override
    protected int getTitleId() {
        return R.string.rc_offers_title;
    }

    @Override
    protected String getPlanType() {
        // Sent to getPlans as the plan type; everything else comes from PlansActivity.
        return "offers";
    }
}
