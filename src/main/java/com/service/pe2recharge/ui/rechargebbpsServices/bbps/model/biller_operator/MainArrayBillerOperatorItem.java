/*
 * Biller parsed by Gson and passed between screens as a Parcelable. writeToParcel and the Parcel
 * constructor handle id, name and displayname in the same order, and CREATOR rebuilds an item from
 * that sequence.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.bbps.model.biller_operator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One biller of a BBPS service; handed to the bill screen as the "BillerData" extra.
 */
public class MainArrayBillerOperatorItem implements Parcelable {

    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("displayname")
    private String mDisplayname;

    /**
     * Reads must follow the order used in writeToParcel; swapping two reads would quietly swap
     * those fields' values.
     */
    protected MainArrayBillerOperatorItem(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mDisplayname = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay a public static final
     * field named CREATOR.
     */
    public static final Creator<MainArrayBillerOperatorItem> CREATOR = new Creator<MainArrayBillerOperatorItem>() {
        @Override
        public MainArrayBillerOperatorItem createFromParcel(Parcel in) {
            return new MainArrayBillerOperatorItem(in);
        }

        @Override
        public MainArrayBillerOperatorItem[] newArray(int size) {
            return new MainArrayBillerOperatorItem[size];
        }
    };

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDisplayname() {
        return mDisplayname;
    }

    @Override
    public int describeContents() {
        // 0, because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mDisplayname);
    }
}
