/*
 * Gson fills this from the remitter check reply, with the beneficiaries as a nested list.
 * DMTRemitterActivity passes the whole object as an extra when a beneficiary is chosen. status is
 * text that the activity compares to success exactly, and statusMsg is what it shows when that
 * check fails.
 */
package com.service.pe2recharge.ui.banking.dmt.models.CheckRemitter;

import com.google.gson.annotations.SerializedName;
import com.service.pe2recharge.utils.GsonParcelable;

import java.util.List;

/**
 * Reply of the remitter check: the remitter's name and the beneficiaries saved for him.
 */
public class CheckRemitterResponse extends GsonParcelable {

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
    /**
     * DMTRemitterActivity builds its rows from this list and indexes it by the tapped row
     * position.
     */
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

    public static final Creator<CheckRemitterResponse> CREATOR = creator(CheckRemitterResponse.class);
}
