/*
 * Holds the fields Gson reads from an AEPS transaction reply, keyed by the JSON names in the
 * annotations. It can travel between screens as an Intent extra, as AepsActivity sends it to the
 * receipt.
 */
package com.service.pe2recharge.ui.banking.aeps.model;

import com.google.gson.annotations.SerializedName;
import com.service.pe2recharge.utils.GsonParcelable;

/**
 * Reply of an AEPS cash withdrawal or balance inquiry.
 */
public class AepsResponse extends GsonParcelable {

    /**
     * The only numeric field; the amounts and the balance are kept as the text received.
     */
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

    /**
     * Built with GsonParcelable's creator for this exact class, so an object read back from an
     * extra is rebuilt as an AepsResponse.
     */
    public static final Creator<AepsResponse> CREATOR = creator(AepsResponse.class);
}
