package com.service.pe2recharge.ui.banking.dmt.models.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * One money transfer of a report, as the receipts show it.
 */
public class MainArrayDMT implements Parcelable {

    @SerializedName("TransferId")
    private String transferId;
    @SerializedName("TransferFromName")
    private String transferFromName;
    @SerializedName("TransferFromMobile")
    private String transferFromMobile;
    @SerializedName("TransferToAcccountNo")
    private String transferToAcccountNo;
    @SerializedName("TransferToBankName")
    private String transferToBankName;
    @SerializedName("TransferToIfsc")
    private String transferToIfsc;
    @SerializedName("TxnAmount")
    private String txnAmount;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /** The fields travel as the same JSON the server sent. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<MainArrayDMT> CREATOR = new Creator<MainArrayDMT>() {
        @Override
        public MainArrayDMT createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), MainArrayDMT.class);
        }

        @Override
        public MainArrayDMT[] newArray(int size) {
            return new MainArrayDMT[size];
        }
    };
}
