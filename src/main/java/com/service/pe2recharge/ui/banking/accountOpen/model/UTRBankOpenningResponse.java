package com.service.pe2recharge.ui.banking.accountOpen.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the account opening request: the bank's link in data, or a message.
 */
public class UTRBankOpenningResponse {

    /**
     * Gson leaves status at 0 when the key is missing, so 0 is also what an absent status reads
     * as.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private String data;
    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
