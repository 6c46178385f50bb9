/*
 * Gson model of one DTH customer info row, whose strings DTHCustomerInfoDialog puts straight into
 * its text views.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.model;

import com.google.gson.annotations.SerializedName;

public class MainArrayCusinfo {

    /**
     * Keys mix cases (customerName, Balance, planname), and each must match the reply exactly or
     * its field stays null.
     */
    @SerializedName("customerName")
    private String mCustomerName;
    /**
     * The balance text is kept and shown as the server sends it.
     */
    @SerializedName("Balance")
    private String mBalance;
    @SerializedName("MonthlyRecharge")
    private String mMonthlyRecharge;
    @SerializedName("NextRechargeDate")
    private String mNextRechargeDate;
    @SerializedName("planname")
    private String mPlanname;

    public String getCustomerName() {
        return mCustomerName;
    }

    public String getBalance() {
        return mBalance;
    }

    public String getMonthlyRecharge() {
        return mMonthlyRecharge;
    }

    public String getNextRechargeDate() {
        return mNextRechargeDate;
    }

    public String getPlanname() {
        return mPlanname;
    }
}
