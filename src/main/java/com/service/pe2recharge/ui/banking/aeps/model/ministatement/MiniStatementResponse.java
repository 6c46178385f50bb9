/*
 * Gson fills this from a mini statement reply, with the entries as a nested list of MinStmItem,
 * and AepsActivity passes it as an extra to the mini statement screen. Unlike in AepsResponse,
 * RESPCODE is a string here, so codes must be compared as text.
 */
package com.service.pe2recharge.ui.banking.aeps.model.ministatement;

import com.google.gson.annotations.SerializedName;
import com.service.pe2recharge.utils.GsonParcelable;

import java.util.List;

/**
 * Reply of an AEPS mini statement: the account's last entries.
 */
public class MiniStatementResponse extends GsonParcelable {

    @SerializedName("RESPCODE")
    private String rESPCODE;
    @SerializedName("RESPMSG")
    private String rESPMSG;
    @SerializedName("GaetwayTxnDate")
    private String gaetwayTxnDate;
    @SerializedName("BalanceAmountActual")
    private String balanceAmountActual;
    @SerializedName("MobileNumber")
    private String mobileNumber;
    @SerializedName("TxnNo")
    private String txnNo;
    @SerializedName("Bankrrn")
    private String bankrrn;
    /**
     * Stays null when the reply has no MinStm key, and is an empty list when the array is empty.
     */
    @SerializedName("MinStm")
    private List<MinStmItem> minStm;

    public String getRESPCODE() {
        return rESPCODE;
    }

    public String getRESPMSG() {
        return rESPMSG;
    }

    public String getGaetwayTxnDate() {
        return gaetwayTxnDate;
    }

    public String getBalanceAmountActual() {
        return balanceAmountActual;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getTxnNo() {
        return txnNo;
    }

    public String getBankrrn() {
        return bankrrn;
    }

    public List<MinStmItem> getMinStm() {
        return minStm;
    }

    /**
     * Built for this class, so the object read back from an extra is a MiniStatementResponse.
     */
    public static final Creator<MiniStatementResponse> CREATOR = creator(MiniStatementResponse.class);
}
