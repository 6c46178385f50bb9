/*
 * Gson model of the wallet reply: a status plus the two balances, kept as the strings the server
 * sends.
 */
package com.service.pe2recharge.ui.eWallet.model;

import com.google.gson.annotations.SerializedName;

public class WalletResponse {

    /**
     * MainActivity shows the balances only when this equals "success".
     */
    @SerializedName("status")
    private String mStatus;
    @SerializedName("MainWallet")
    private String mMainWallet;
    @SerializedName("AepsWallet")
    private String mAepsWallet;

    public String getStatus() {
        return mStatus;
    }

    public String getMainWallet() {
        return mMainWallet;
    }

    public String getAepsWallet() {
        return mAepsWallet;
    }
}
