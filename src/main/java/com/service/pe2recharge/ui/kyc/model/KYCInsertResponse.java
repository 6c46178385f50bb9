/*
 * Decodes the reply to a KYC insert with the same four keys and field names as the common KYC
 * reply, but its getters keep the m prefix in their names, so the two types are not
 * interchangeable at call sites.
 */
package com.service.pe2recharge.ui.kyc.model;

import com.google.gson.annotations.SerializedName;

public class KYCInsertResponse {


    @SerializedName("status")
    private String mStatus;

    @SerializedName("statusMsg")
    private String mStatusmsg;
    @SerializedName("RESP_MSG")
    private String mRESP_MSG;
    /**
     * Keys absent from the reply leave their fields null.
     */
    @SerializedName("RESP_CODE")
    private String RESP_CODE;


    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getmStatusmsg() {
        return mStatusmsg;
    }

    public void setmStatusmsg(String mStatusmsg) {
        this.mStatusmsg = mStatusmsg;
    }

    public String getmRESP_MSG() {
        return mRESP_MSG;
    }

    public void setmRESP_MSG(String mRESP_MSG) {
        this.mRESP_MSG = mRESP_MSG;
    }

    public String getRESP_CODE() {
        return RESP_CODE;
    }

    public void setRESP_CODE(String RESP_CODE) {
        this.RESP_CODE = RESP_CODE;
    }
}
