package com.service.pe2recharge.ui.eWallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * One settlement bank of the member, a row of the settlement bank list's main_array.
 */
public class SettlementBankModel {

    @SerializedName("id")
    private String id;

    @SerializedName("account_holder")
    private String accountHolder;

    @SerializedName("account_no")
    private String accountNo;

    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("ifsc")
    private String ifsc;

    public String getId() {
        return id;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIfsc() {
        return ifsc;
    }
}
