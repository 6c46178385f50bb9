/*
 * One name/value entry as Gson reads it; PlansActivity shows value as the price above name and
 * returns value on a tap.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.operator;

import com.google.gson.annotations.SerializedName;

public class MainArray {

    @SerializedName("name")
    private String mName;
    @SerializedName("value")
    private String mValue;

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
