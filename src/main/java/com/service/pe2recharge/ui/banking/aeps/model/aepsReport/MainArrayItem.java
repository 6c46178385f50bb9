/*
 * Maps one AEPS report row from JSON by the names in the annotations, and the row can be passed to
 * another screen as an extra. Every field, amounts and dates included, is kept as the text
 * received, so any sorting or arithmetic has to parse it first.
 */
package com.service.pe2recharge.ui.banking.aeps.model.aepsReport;

import com.google.gson.annotations.SerializedName;
import com.service.pe2recharge.utils.GsonParcelable;

/**
 * One AEPS transaction of a report, as the receipt shows it.
 */
public class MainArrayItem extends GsonParcelable {

    @SerializedName("TxnDateTime")
    private String txnDateTime;
    @SerializedName("Rrn")
    private String rrn;
    @SerializedName("TxnType")
    private String txnType;
    /**
     * The JSON key is spelled ReqAadharNumber. The annotation must match the server's name
     * exactly, or Gson leaves the field null.
     */
    @SerializedName("ReqAadharNumber")
    private String reqAadharNumber;
    @SerializedName("Amount")
    private String amount;
    @SerializedName("BankName")
    private String bankName;
    @SerializedName("RESPMSG")
    private String rESPMSG;
    @SerializedName("MobileNo")
    private String mobileNo;
    @SerializedName("TxnNo")
    private String txnNo;
    /**
     * AdminStatus is kept apart from the RESPMSG text of the same row.
     */
    @SerializedName("AdminStatus")
    private String adminStatus;

    public String getTxnDateTime() {
        return txnDateTime;
    }

    public String getRrn() {
        return rrn;
    }

    public String getTxnType() {
        return txnType;
    }

    public String getReqAadharNumber() {
        return reqAadharNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getRESPMSG() {
        return rESPMSG;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getTxnNo() {
        return txnNo;
    }

    public String getAdminStatus() {
        return adminStatus;
    }

    /**
     * Built for this class, so the object read back from an extra is a MainArrayItem and not its
     * base type.
     */
    public static final Creator<MainArrayItem> CREATOR = creator(MainArrayItem.class);
}
