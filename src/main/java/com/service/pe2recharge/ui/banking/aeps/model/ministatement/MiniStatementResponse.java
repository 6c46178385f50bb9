package com.service.pe2recharge.ui.banking.aeps.model.ministatement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of an AEPS mini statement: the account's last entries.
 */
public class MiniStatementResponse implements Parcelable {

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

    @Override
    public int describeContents() {
        return 0;
    }

    /** The fields travel as the same JSON the server sent. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<MiniStatementResponse> CREATOR = new Creator<MiniStatementResponse>() {
        @Override
        public MiniStatementResponse createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), MiniStatementResponse.class);
        }

        @Override
        public MiniStatementResponse[] newArray(int size) {
            return new MiniStatementResponse[size];
        }
    };
}
