package com.service.pe2recharge.ui.banking.dmt.models.CheckRemitter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the remitter check: the remitter's name and the beneficiaries saved for him.
 */
public class CheckRemitterResponse implements Parcelable {

    @SerializedName("status")
    private String status;
    @SerializedName("statusMsg")
    private String statusMsg;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("fname")
    private String fname;
    @SerializedName("lname")
    private String lname;
    @SerializedName("data")
    private List<DataBeneficiaryItem> data;

    public String getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public List<DataBeneficiaryItem> getData() {
        return data;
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

    public static final Creator<CheckRemitterResponse> CREATOR = new Creator<CheckRemitterResponse>() {
        @Override
        public CheckRemitterResponse createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), CheckRemitterResponse.class);
        }

        @Override
        public CheckRemitterResponse[] newArray(int size) {
            return new CheckRemitterResponse[size];
        }
    };
}
