/*
 * Generic KYC reply decoded by Gson, carrying both a status/statusMsg pair and a
 * RESP_CODE/RESP_MSG pair, so a reply may fill either pair; fields for keys the reply omits stay
 * null.
 */
package com.service.pe2recharge.ui.kyc.model;

import com.google.gson.annotations.SerializedName;

public class CommonResponseForKYC {

    @SerializedName("status")
    private String mStatus;

    @SerializedName("statusMsg")
    private String mStatusmsg;
    @SerializedName("RESP_MSG")
    private String mRESP_MSG;
    /**
     * Unlike its neighbours this field has no m prefix, so its setter needs this. to tell the
     * field from the parameter.
     */
    @SerializedName("RESP_CODE")
    private String RESP_CODE;

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getStatusmsg() {
        return mStatusmsg;
    }

    public void setStatusmsg(String statusmsg) {
        mStatusmsg = statusmsg;
    }

    public String getRESP_MSG() {
        return mRESP_MSG;
    }

    public void setRESP_MSG(String RESP_MSG) {
        mRESP_MSG = RESP_MSG;
    }

    public String getRESP_CODE() {
        return RESP_CODE;
    }

    public void setRESP_CODE(String RESP_CODE) {
        this.RESP_CODE = RESP_CODE;
    }
}
