/*
 * Gson model of a fetched bill. It holds the request's status and messages, plus the bill's name,
 * amount, bill and due dates, request id and billFetch value, all as strings.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.bbps.model.billerBillResponse;

import com.google.gson.annotations.SerializedName;

public class BillerBillResponse {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("messages")
    private String mMessages;
    @SerializedName("name")
    private String mName;
    /**
     * The amount stays as the server's text, so any arithmetic first needs the caller to parse it.
     */
    @SerializedName("amount")
    private String mAmount;
    @SerializedName("billdate")
    private String mBilldate;
    @SerializedName("duedate")
    private String mDuedate;
    @SerializedName("requestId")
    private String mRequestId;
    @SerializedName("billFetch")
    private String mBillFetch;

    public String getStatus() {
        return mStatus;
    }

    public String getMessages() {
        return mMessages;
    }

    public String getName() {
        return mName;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getBilldate() {
        return mBilldate;
    }

    public String getDuedate() {
        return mDuedate;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public String getBillFetch() {
        return mBillFetch;
    }

    /**
     * Leaves out messages and billFetch and prints the other six fields, with null fields shown as
     * "null". Example output: BillerBillResponse{status=success, name=X, amount=100, billdate=...,
     * duedate=..., requestId=...}.
     */
    @Override
    public String toString() {
        return "BillerBillResponse{status=" + mStatus + ", name=" + mName + ", amount=" + mAmount
                + ", billdate=" + mBilldate + ", duedate=" + mDuedate + ", requestId=" + mRequestId + "}";
    }
}
