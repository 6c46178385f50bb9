/*
 * Gson fills this from the charge reply. The charge and total are read as whole numbers while the
 * requested amount stays text, so comparing them needs the amount parsed first.
 */
package com.service.pe2recharge.ui.banking.dmt.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the DMT charge request for an amount.
 */
public class DMTChargeResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("DMTAmount")
    private String dmtAmt;
    @SerializedName("DMTCharge")
    private int dmtCharge;
    @SerializedName("DMTTotalAmount")
    private int dmtTotalAmt;

    public String getStatus() {
        return status;
    }

    public String getDmtAmt() {
        return dmtAmt;
    }

    public int getDmtCharge() {
        return dmtCharge;
    }

    public int getDmtTotalAmt() {
        return dmtTotalAmt;
    }
}
