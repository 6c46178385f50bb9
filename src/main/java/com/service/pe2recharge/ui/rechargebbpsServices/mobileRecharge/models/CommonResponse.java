/*
 * Gson model of a status reply: status, its message, a full-KYC number and a payment status, each
 * null when the reply omits its key.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models;

import com.google.gson.annotations.SerializedName;

public class CommonResponse {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("statusmsg")
    private String mStatusmsg;
    /**
     * Boxed Long, so an absent fullKyc stays null, and callers must check it before unboxing.
     */
    @SerializedName("fullKyc")
    private Long mFullKyc;
    @SerializedName("payment_status")
    private String mPayment_status;

    public String getStatus() {
        return mStatus;
    }

    public String getStatusmsg() {
        return mStatusmsg;
    }

    public Long getFullKyc() {
        return mFullKyc;
    }

    public String getPayment_status() {
        return mPayment_status;
    }
}
