/*
 * Holds the backend endpoint URLs as string constants, each formed by appending a path segment to
 * BASE_URL. They are compile-time constants, so classes that use them embed the values and must be
 * recompiled after a change here.
 */
package com.service.pe2recharge.utils;

/**
 * The backend's URLs, one constant each, as the screens name them.
 */
public class Constrain {
    /**
     * Ends with a slash and the segments start without one, so each join gives exactly one
     * separator; changing it moves every endpoint at once.
     */
    public static final String BASE_URL = "https://portal.example/dashboard/api/user-app-v4/";

    /**
     * Constants are in alphabetical order of name, and each segment is used verbatim in the
     * request URL, so editing one changes the path that is requested.
     */
    public static final String ADDSETTLE_BANK = BASE_URL + "addsettle-bank";
    public static final String ADDSETTLE_BANK_OTP = BASE_URL + "addsettle-bank-otp";
    public static final String AEPS_SETTEL_CHARGE = BASE_URL + "aeps-settel-charge";
    public static final String AIRPAY_RESPONSE = BASE_URL + "airpay-response";
    public static final String API_SETTLE_BANK_LIST = BASE_URL + "api-settle-bank-list";
    public static final String BALANCE_TRANSFER_WALLET_TO_WALLET = BASE_URL + "balance-transfer-wallet-to-wallet";
    public static final String BBPS_PAYMENT = BASE_URL + "bbps-payment";
    public static final String CCBBPS_EXTRA_PRAM = BASE_URL + "ccbbps-extra-pram";
    public static final String MANUAL_ELECTRIC_BILL_CHECK = BASE_URL + "manual-electric-bill-check";
    public static final String MANUAL_ELECTRIC_BILL_OPARATOR = BASE_URL + "manual-electric-bill-oparator";
    public static final String MANUAL_LPG_BILL_CHECK = BASE_URL + "manual-lpg-bill-check";
    public static final String MANUAL_LPG_BILL_OPARATOR = BASE_URL + "manual-lpg-bill-oparator";
    public static final String MOBILE_PREPAID_RECHARGE_OPERATOR = BASE_URL + "mobile-prepaid-recharge-operator";
    /**
     * MY_PACKAGELEVEL_LIST and MY_PACKLEVEL_LIST are two distinct paths that differ by only a few
     * letters; callers must pick by the full segment.
     */
    public static final String MY_PACKAGELEVEL_LIST = BASE_URL + "my-packagelevel-list";
    public static final String MY_PACKLEVEL_LIST = BASE_URL + "my-packlevel-list";
    public static final String RECHARGE_PAYMENT = BASE_URL + "recharge-payment";
    public static final String REGISTER_DISTRICT_LIST_URL = BASE_URL + "register-district-list";
    public static final String REGISTER_STATE_LIST_URL = BASE_URL + "register-state-list";
    public static final String SABPAISA_SDKRESPONSE = BASE_URL + "sabpaisa-sdkresponse";
    public static final String SABPAISA_TOKENRESPONSE = BASE_URL + "sabpaisa-tokenresponse";
    public static final String SETTLEMENT_BANK_DELETE = BASE_URL + "settlement-bank-delete";
    public static final String UPDATE_REFERRAL_PROFILE = BASE_URL + "update-referral-profile";
    public static final String UPI_PAMENT = BASE_URL + "upi-pament";
    public static final String VIEW_NEWS = BASE_URL + "view-news";
    public static final String WALLET_AMOUNT = BASE_URL + "wallet-amount";
}
