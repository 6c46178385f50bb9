/*
 * Gson model holding two name/value lists, read from the MainArray and DTHMainArray keys, either
 * null when absent; PlansActivity reads only MainArray.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.operator;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OperatorListResponse {

    @SerializedName("MainArray")
    private ArrayList<MainArray> mMainArray;
    @SerializedName("DTHMainArray")
    private ArrayList<MainArray> mDTHMainArray;

    public ArrayList<MainArray> getMainArray() {
        return mMainArray;
    }

    public ArrayList<MainArray> getmDTHMainArray() {
        return mDTHMainArray;
    }
}
