/*
 * Gson wrapper whose MainArray key holds the billers. The list is null when the key is absent, a
 * case BillerListActivity checks.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.bbps.model.biller_operator;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BillerOperatorResponse {

    @SerializedName("MainArray")
    private ArrayList<MainArrayBillerOperatorItem> mMainArray;

    public ArrayList<MainArrayBillerOperatorItem> getMainArray() {
        return mMainArray;
    }
}
