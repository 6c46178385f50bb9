/*
 * Gson model of the profile reply. Every field is a string filled from the key named in its
 * annotation and is read only through its getter. MainActivity stores the whole object through
 * SessionManager.saveUserProfileDetails.
 */
package com.service.pe2recharge.ui.profile.model;

import com.google.gson.annotations.SerializedName;

public class ProfileDetailsResponse {

    /**
     * Keys are case-sensitive and mixed in style (YourName, user_name, PIN). Any field whose key
     * is spelled differently in the reply stays null.
     */
    @SerializedName("YourName")
    private String mYourName;
    @SerializedName("BusinessName")
    private String mBusinessName;
    @SerializedName("Email")
    private String mEmail;
    @SerializedName("MobileNumber")
    private String mMobileNumber;
    @SerializedName("Address")
    private String mAddress;
    @SerializedName("City")
    private String mCity;
    @SerializedName("District")
    private String mDistrict;
    @SerializedName("State")
    private String mState;
    /**
     * Held as a string like every other field, so no number parsing happens at this point.
     */
    @SerializedName("PIN")
    private String mPIN;
    @SerializedName("user_name")
    private String mUser_name;
    @SerializedName("ProfilePhoto")
    private String mProfilePhoto;
    @SerializedName("payment_status")
    private String mPayment_status;

    public String getYourName() {
        return mYourName;
    }

    public String getBusinessName() {
        return mBusinessName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getState() {
        return mState;
    }

    public String getPIN() {
        return mPIN;
    }

    public String getUser_name() {
        return mUser_name;
    }

    public String getProfilePhoto() {
        return mProfilePhoto;
    }

    public String getPayment_status() {
        return mPayment_status;
    }
}
