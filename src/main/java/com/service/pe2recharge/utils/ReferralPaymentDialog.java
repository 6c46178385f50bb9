package com.service.pe2recharge.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * Named only by ReferralDashboard.showKYCDialog, which nothing calls; a plain dialog.
 */
public class ReferralPaymentDialog extends Dialog {

    /**
     * Adds nothing to Dialog; the caller supplies all the content.
     */
    public ReferralPaymentDialog(Context context) {
        super(context);
    }
}
