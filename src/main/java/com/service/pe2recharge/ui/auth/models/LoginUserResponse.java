/*
 * Holds the login reply that Gson fills from JSON, matching each key named in @SerializedName to
 * the m-prefixed field beside it. Gson writes the fields directly, so the setters below only
 * matter for code that builds or changes an instance itself. Each getter and setter reads or
 * writes its field with no checks or conversion. Any key missing from the JSON leaves its field
 * null. Only fullKyc and uplineRecharge are typed Long; every wallet and amount value arrives as
 * text.
 */
package com.service.pe2recharge.ui.auth.models;

import com.google.gson.annotations.SerializedName;

public class LoginUserResponse {

    /**
     * Boxed Long, so a missing or JSON-null key gives null, and unboxing getFullKyc() into a
     * primitive long would then throw NullPointerException.
     */
    @SerializedName("fullKyc")
    private Long mFullKyc;
    /**
     * The amount is kept as a String exactly as sent, so callers must parse it before doing
     * arithmetic.
     */
    @SerializedName("LockAmount")
    private String mLockAmount;
    @SerializedName("LoginCode")
    private String mLoginCode;
    /**
     * Key matching is exact and case-sensitive, so this snake_case name must match the server's
     * key as written, unlike the camel or Pascal case keys around it.
     */
    @SerializedName("login_token")
    private String mLoginToken;
    @SerializedName("MainWallet")
    private String mMainWallet;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("name")
    private String mName;
    @SerializedName("Recharge")
    private String mRecharge;
    @SerializedName("ShoppingWallet")
    private String mShoppingWallet;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("uType")
    private String mUType;
    /**
     * Also a boxed Long, so it has the same null-on-missing rule as mFullKyc.
     */
    @SerializedName("uplineRecharge")
    private Long mUplineRecharge;
    @SerializedName("userId")
    private String mUserId;
    @SerializedName("userName")
    private String mUserName;
    @SerializedName("verifyCheck")
    private String mVerifyCheck;

    public Long getFullKyc() {
        return mFullKyc;
    }

    public void setFullKyc(Long fullKyc) {
        mFullKyc = fullKyc;
    }

    public String getLockAmount() {
        return mLockAmount;
    }

    public void setLockAmount(String lockAmount) {
        mLockAmount = lockAmount;
    }

    public String getLoginCode() {
        return mLoginCode;
    }

    public void setLoginCode(String loginCode) {
        mLoginCode = loginCode;
    }

    public String getMainWallet() {
        return mMainWallet;
    }

    public void setMainWallet(String mainWallet) {
        mMainWallet = mainWallet;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getRecharge() {
        return mRecharge;
    }

    public void setRecharge(String recharge) {
        mRecharge = recharge;
    }

    public String getShoppingWallet() {
        return mShoppingWallet;
    }

    public void setShoppingWallet(String shoppingWallet) {
        mShoppingWallet = shoppingWallet;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getUType() {
        return mUType;
    }

    public void setUType(String uType) {
        mUType = uType;
    }

    public Long getUplineRecharge() {
        return mUplineRecharge;
    }

    public void setUplineRecharge(Long uplineRecharge) {
        mUplineRecharge = uplineRecharge;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getVerifyCheck() {
        return mVerifyCheck;
    }

    public void setVerifyCheck(String verifyCheck) {
        mVerifyCheck = verifyCheck;
    }

    /**
     * Unlike the other pairs, the token and message accessors keep the m prefix (getmLoginToken,
     * setmMessage), and callers must use these exact names.
     */
    public String getmLoginToken() {
        return mLoginToken;
    }

    public void setmLoginToken(String mLoginToken) {
        this.mLoginToken = mLoginToken;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}
