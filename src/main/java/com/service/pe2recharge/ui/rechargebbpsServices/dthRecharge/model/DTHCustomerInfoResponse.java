/*
 * Gson wrapper whose main_array key holds the customer info rows. An absent key leaves the list
 * null.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DTHCustomerInfoResponse {

    @SerializedName("main_array")
    private List<MainArrayCusinfo> mMainArrayCusinfo;

    public List<MainArrayCusinfo> getMainArrayCusinfo() {
        return mMainArrayCusinfo;
    }
}
