package com.service.pe2recharge.ui.banking.aeps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of an AEPS cash withdrawal or balance inquiry.
 */
public class AepsResponse implements Parcelable {

    @SerializedName("RESPCODE")
    private int rESPCODE;
    @SerializedName("RESPMSG")
    private String rESPMSG;
    @SerializedName("GaetwayPaidAmount")
    private String gaetwayPaidAmount;
    @SerializedName("BalanceAmountActual")
    private String balanceAmountActual;
    @SerializedName("MobileNumber")
    private String mobileNumber;
    @SerializedName("Rrn")
    private String rrn;

    public int getrESPCODE() {
        return rESPCODE;
    }

    public String getrESPMSG() {
        return rESPMSG;
    }

    public String getGaetwayPaidAmount() {
        return gaetwayPaidAmount;
    }

    public String getBalanceAmountActual() {
        return balanceAmountActual;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getRrn() {
        return rrn;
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

    public static final Creator<AepsResponse> CREATOR = new Creator<AepsResponse>() {
        @Override
        public AepsResponse createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), AepsResponse.class);
        }

        @Override
        public AepsResponse[] newArray(int size) {
            return new AepsResponse[size];
        }
    };
}
