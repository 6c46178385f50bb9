/*
 * Gson maps a cash deposit reply onto these five text fields by their exact JSON names, and
 * showCashDepResult receives the result. status is a string here, so success has to be checked as
 * text.
 */
package com.service.pe2recharge.ui.banking.cashDeposit.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a cash deposit request: the ids the OTP check sends back.
 */
public class CashDepositResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("statusMsg")
    private String statusMsg;
    @SerializedName("merchanttxnid")
    private String merchanttxnid;
    @SerializedName("txnreferenceno")
    private String txnreferenceno;
    @SerializedName("onetimetoken")
    private String onetimetoken;

    public String getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getMerchanttxnid() {
        return merchanttxnid;
    }

    public String getTxnreferenceno() {
        return txnreferenceno;
    }

    public String getOnetimetoken() {
        return onetimetoken;
    }
}
