/*
 * Holds the result of a KYC check as decoded by Gson, which matches each JSON key to the field
 * tagged with that name; a key missing from the reply leaves its field null, so callers must
 * null-check every getter before comparing values.
 */
package com.service.pe2recharge.ui.kyc.model;

import com.google.gson.annotations.SerializedName;

public class CheckKycResponse {

    @SerializedName("status")
    private String mStatus;

    @SerializedName("statusMsg")
    private String mStatusmsg;
    @SerializedName("kycStatus")
    private String mkycStatus;
    @SerializedName("bankStatus")
    private String mbankStatus;
    /**
     * Gson matches keys case-sensitively, so the reply must spell this key with a capital B,
     * unlike the other four keys.
     */
    @SerializedName("BusinessStatus")
    private String mBusinessStatus;

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String status) {
        mStatus = status;
    }

    public String getmStatusmsg() {
        return mStatusmsg;
    }

    public void setmStatusmsg(String statusmsg) {
        mStatusmsg = statusmsg;
    }

    public String getMkycStatus() {
        return mkycStatus;
    }

    public void setMkycStatus(String mkycStatus) {
        this.mkycStatus = mkycStatus;
    }

    public String getMbankStatus() {
        return mbankStatus;
    }

    public void setMbankStatus(String mbankStatus) {
        this.mbankStatus = mbankStatus;
    }

    public String getmBusinessStatus() {
        return mBusinessStatus;
    }

    public void setmBusinessStatus(String mBusinessStatus) {
        this.mBusinessStatus = mBusinessStatus;
    }
}
