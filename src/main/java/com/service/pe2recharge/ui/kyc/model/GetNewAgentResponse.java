/*
 * Read-only Gson model for a new-agent reply: Gson sets both fields by reflection, so no setters
 * or constructor are needed.
 */
package com.service.pe2recharge.ui.kyc.model;

import com.google.gson.annotations.SerializedName;

public class GetNewAgentResponse {

    @SerializedName("agentCode")
    private String agentCode;
    @SerializedName("status")
    private String status;



    public String getAgentCode() {
        return agentCode;
    }

    public String getStatus() {
        return status;
    }
}
