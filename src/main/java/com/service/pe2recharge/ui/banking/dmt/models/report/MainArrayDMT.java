/*
 * One money transfer from a DMT report, mapped by Gson from the JSON names in the annotations and
 * passed to another screen as an extra. The sender, receiver and bank details and the amount are
 * all kept as text, so the amount must be parsed before any sums.
 */
package com.service.pe2recharge.ui.banking.dmt.models.report;

import com.google.gson.annotations.SerializedName;
import com.service.pe2recharge.utils.GsonParcelable;

/**
 * One money transfer of a report, as the receipts show it.
 */
public class MainArrayDMT extends GsonParcelable {

    @SerializedName("TransferId")
    private String transferId;
    @SerializedName("TransferFromName")
    private String transferFromName;
    @SerializedName("TransferFromMobile")
    private String transferFromMobile;
    @SerializedName("TransferToName")
    private String transferToName;
    /**
     * The JSON key is TransferToAcccountNo with three c's, and the annotation has to keep that
     * spelling to match the server.
     */
    @SerializedName("TransferToAcccountNo")
    private String transferToAcccountNo;
    @SerializedName("TransferToBankName")
    private String transferToBankName;
    @SerializedName("TransferToIfsc")
    private String transferToIfsc;
    @SerializedName("TxnAmount")
    private String txnAmount;
    /**
     * AdminStatus is the only status this row carries; it has no response code field.
     */
    @SerializedName("AdminStatus")
    private String adminStatus;

    public String getTransferId() {
        return transferId;
    }

    public String getTransferFromName() {
        return transferFromName;
    }

    public String getTransferFromMobile() {
        return transferFromMobile;
    }

    public String getTransferToName() {
        return transferToName;
    }

    public String getTransferToAcccountNo() {
        return transferToAcccountNo;
    }

    public String getTransferToBankName() {
        return transferToBankName;
    }

    public String getTransferToIfsc() {
        return transferToIfsc;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getAdminStatus() {
        return adminStatus;
    }

    /**
     * Built for this class, so the object read back from an extra is a MainArrayDMT.
     */
    public static final Creator<MainArrayDMT> CREATOR = creator(MainArrayDMT.class);
}
