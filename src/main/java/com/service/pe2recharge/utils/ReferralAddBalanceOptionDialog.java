/*
 * Passes three option labels, in this order, to AddBalanceOptionDialog: UPI Payment, Withdrawal,
 * Fund Request.
 */
package com.service.pe2recharge.utils;

import android.content.Context;

/**
 * The referral member's add-balance menu.
 */
public class ReferralAddBalanceOptionDialog extends AddBalanceOptionDialog {

    public ReferralAddBalanceOptionDialog(Context context) {
        super(context, "UPI Payment", "Withdrawal", "Fund Request");
    }
}
