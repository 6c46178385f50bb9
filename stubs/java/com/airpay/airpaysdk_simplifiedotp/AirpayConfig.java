// Stand-in for the Airpay SDK (com.airpay.airpaysdk_simplifiedotp), a billing SDK that cannot be had.
// initiatePayment() opens no payment page and takes no money: it answers the activity (its
// ActionResultListener) on the main thread with a Transaction saying the payment was not made
// (TRANSACTIONSTATUS "400").
package com.airpay.airpaysdk_simplifiedotp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.airpay.airpaysdk_simplifiedotp.utils.Transaction;
import com.airpay.airpaysdk_simplifiedotp.view.ActionResultListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AirpayConfig {

    private final Builder b;

    private AirpayConfig(Builder b) {
        this.b = b;
    }

    public void initiatePayment() {
        Transaction t = new Transaction(b.orderId, b.amount, b.currency, b.chmod, "400", "Payment not made",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        if (b.activity instanceof ActionResultListener) {
            new Handler(Looper.getMainLooper()).post(() -> ((ActionResultListener) b.activity).onResult(t));
        }
    }

    /** Merchant, buyer and callback settings are taken but not used: no payment is made. */
    public static class Builder {
        private final Activity activity;
        private String orderId, amount, currency, chmod;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setOrderId(String v) { orderId = v; return this; }

        public Builder setAmount(String v) { amount = v; return this; }

        public Builder setCurrency(String v) { currency = v; return this; }

        public Builder setChmod(String v) { chmod = v; return this; }

        public Builder setEnvironment(String v) { return this; }

        public Builder setType(int v) { return this; }

        public Builder setPrivateKey(String v) { return this; }

        public Builder setMerchantId(String v) { return this; }

        public Builder setIsoCurrency(String v) { return this; }

        public Builder setEmailId(String v) { return this; }

        public Builder setMobileNo(String v) { return this; }

        public Builder setBuyerFirstName(String v) { return this; }

        public Builder setBuyerLastName(String v) { return this; }

        public Builder setBuyerAddress(String v) { return this; }

        public Builder setBuyerCity(String v) { return this; }

        public Builder setBuyerState(String v) { return this; }

        public Builder setBuyerCountry(String v) { return this; }

        public Builder setBuyerPinCode(String v) { return this; }

        public Builder setWallet(String v) { return this; }

        public Builder setCustomVar(String v) { return this; }

        public Builder setTxnSubType(String v) { return this; }

        public Builder setChecksum(String v) { return this; }

        public Builder setAppPackage(String v) { return this; }

        public Builder setSuccessUrl(String v) { return this; }

        public Builder setFailedUrl(String v) { return this; }

        public Builder setLanguage(String v) { return this; }

        public AirpayConfig build() {
            return new AirpayConfig(this);
        }
    }
}
