package com.service.pe2recharge.ui.banking.aeps.model.aepsReport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * One AEPS transaction of a report, as the receipt shows it.
 */
public class MainArrayItem implements Parcelable {

    @SerializedName("TxnDateTime")
    private String txnDateTime;
    @SerializedName("Rrn")
    private String rrn;
    @SerializedName("TxnType")
    private String txnType;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /** The fields travel as the same JSON the server sent. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<MainArrayItem> CREATOR = new Creator<MainArrayItem>() {
        @Override
        public MainArrayItem createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), MainArrayItem.class);
        }

        @Override
        public MainArrayItem[] newArray(int size) {
            return new MainArrayItem[size];
        }
    };
}
