/*
 * One mini statement entry read by Gson from lower-case JSON keys. All four values stay as text,
 * and MiniStatementListAdapter shows them unchanged.
 */
package com.service.pe2recharge.ui.banking.aeps.model.ministatement;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a mini statement.
 */
public class MinStmItem {

    @SerializedName("date")
    private String date;
    @SerializedName("txnType")
    private String txnType;
    @SerializedName("amount")
    private String amount;
    @SerializedName("narration")
    private String narration;

    public String getDate() {
        return date;
    }

    public String getTxnType() {
        return txnType;
    }

    public String getAmount() {
        return amount;
    }

    public String getNarration() {
        return narration;
    }
}
