/*
 * Gson model of the circle list: the reply's MainArray key becomes a list of name/value circles,
 * or null when the key is absent.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.circle;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CircleListResponse {

    @SerializedName("MainArray")
    private ArrayList<MainArrayCircle> mMainArrayCircle;

    public ArrayList<MainArrayCircle> getMainArrayCircle() {
        return mMainArrayCircle;
    }
}
