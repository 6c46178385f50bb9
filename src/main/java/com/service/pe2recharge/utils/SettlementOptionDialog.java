package com.service.pe2recharge.utils;

import android.content.Context;

/**
 * The settlement choices, shown as an option list like the add-balance menu.
 */
public class SettlementOptionDialog extends AddBalanceOptionDialog {

    public SettlementOptionDialog(Context context) {
        // Two options, in this order.
        super(context, "Settle to Bank", "Settle to Wallet");
    }

    /**
     * Same callback under this class's own name.
     */
    public interface SetOnClickMobile extends AddBalanceOptionDialog.SetOnClickMobile {
    }
}
