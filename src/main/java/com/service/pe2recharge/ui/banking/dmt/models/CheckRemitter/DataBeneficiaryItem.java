package com.service.pe2recharge.ui.banking.dmt.models.CheckRemitter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A beneficiary saved for a remitter.
 */
public class DataBeneficiaryItem implements Parcelable {

    @SerializedName("beneId")
    private String beneId;
    @SerializedName("name")
    private String name;
    @SerializedName("accno")
    private String accno;
    @SerializedName("bankname")
    private String bankname;
    @SerializedName("ifsc")
    private String ifsc;

    public String getBeneId() {
        return beneId;
    }

    public String getName() {
        return name;
    }

    public String getAccno() {
        return accno;
    }

    public String getBankname() {
        return bankname;
    }

    public String getIfsc() {
        return ifsc;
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

    public static final Creator<DataBeneficiaryItem> CREATOR = new Creator<DataBeneficiaryItem>() {
        @Override
        public DataBeneficiaryItem createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), DataBeneficiaryItem.class);
        }

        @Override
        public DataBeneficiaryItem[] newArray(int size) {
            return new DataBeneficiaryItem[size];
        }
    };
}
