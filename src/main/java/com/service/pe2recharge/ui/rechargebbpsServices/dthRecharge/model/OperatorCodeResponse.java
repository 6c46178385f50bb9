/*
 * Gson model holding a single mplan string, which is null when the reply has no such key.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.model;

import com.google.gson.annotations.SerializedName;

public class OperatorCodeResponse {

    @SerializedName("mplan")
    private String mMplan;

    public String getMplan() {
        return mMplan;
    }
}
