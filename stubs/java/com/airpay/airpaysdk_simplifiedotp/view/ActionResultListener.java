// Stand-in for the Airpay SDK (com.airpay.airpaysdk_simplifiedotp), a billing SDK that cannot be had:
// the listener the paying activity implements; it gets a utils.Transaction when the payment ends.
package com.airpay.airpaysdk_simplifiedotp.view;

public interface ActionResultListener {
    void onResult(Object result);
}
