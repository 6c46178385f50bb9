// Stand-in for the Airpay SDK (com.airpay.airpaysdk_simplifiedotp): the outcome of a payment, as the
// paying activity reads it. TRANSACTIONSTATUS "200" means paid; anything else means not paid.
package com.airpay.airpaysdk_simplifiedotp.utils;

public class Transaction {

    private final String orderId, amount, currency, chmod, status, message, dateTime;

    public Transaction(String orderId, String amount, String currency, String chmod, String status, String message, String dateTime) {
        this.orderId = orderId;
        this.amount = amount;
        this.currency = currency;
        this.chmod = chmod;
        this.status = status;
        this.message = message;
        this.dateTime = dateTime;
    }

    public String getMERCHANTTRANSACTIONID() { return orderId; }

    /** Airpay's own id; none is given, since no payment reached Airpay. */
    public String getTRANSACTIONID() { return ""; }

    public String getTRANSACTIONAMT() { return amount; }

    public String getTRANSACTIONSTATUS() { return status; }

    public String getSTATUSMSG() { return message; }

    public String getMERCHANTPOSTTYPE() { return ""; }

    public String getTXN_MODE() { return ""; }

    public String getTXN_DATE_TIME() { return dateTime; }

    public String getTXN_CURRENCY_CODE() { return currency; }

    public String getTRANSACTIONVARIANT() { return ""; }

    public String getCHMOD() { return chmod; }

    public String getBANKNAME() { return ""; }

    public String getSETTLEMENT_DATE() { return ""; }

    public String getSURCHARGE() { return "0"; }

    public String getBILLEDAMOUNT() { return amount; }

    public String getISRISK() { return ""; }
}
