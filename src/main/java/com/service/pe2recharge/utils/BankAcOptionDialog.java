package com.service.pe2recharge.utils;

import android.app.Activity;

/**
 * The kinds of bank account that can be opened, shown as an option list like the add-balance menu.
 */
public class BankAcOptionDialog extends AddBalanceOptionDialog {

    public BankAcOptionDialog(Activity activity) {
        super(activity, "Saving Account", "Current Account");
    }

    public void setmISettlementdialog(ISettlementdialog mISettlementdialog) {
        // Adapts the listener, so the tapped label, such as "Saving Account", arrives as flag.
        setSetOnClickMobile(mISettlementdialog::onClicked);
    }

    public interface ISettlementdialog {
        void onClicked(String flag);
    }
}
