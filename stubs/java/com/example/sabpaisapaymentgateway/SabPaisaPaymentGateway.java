// Stand-in for the SabPaisa gateway library (com.example.sabpaisapaymentgateway), which cannot be had:
// the payment request handed to PaymentGatewayActivity. A value never set reads as null.
package com.example.sabpaisapaymentgateway;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SabPaisaPaymentGateway implements Parcelable {

    private final Bundle values;

    public SabPaisaPaymentGateway() {
        values = new Bundle();
    }

    private SabPaisaPaymentGateway(Bundle values) {
        this.values = values;
    }

    public String getAmount() { return values.getString("amount"); }
    public String getAmountType() { return values.getString("amountType"); }
    public String getAuthIV() { return values.getString("authIV"); }
    public String getAuthKey() { return values.getString("authKey"); }
    public String getBankId() { return values.getString("bankId"); }
    public String getByPassFlag() { return values.getString("byPassFlag"); }
    public String getCallBackUrl() { return values.getString("callBackUrl"); }
    public String getCardExpMonth() { return values.getString("cardExpMonth"); }
    public String getCardExpYear() { return values.getString("cardExpYear"); }
    public String getCardHolderName() { return values.getString("cardHolderName"); }
    public String getCardType() { return values.getString("cardType"); }
    public String getChannelId() { return values.getString("channelId"); }
    public String getClientCode() { return values.getString("clientCode"); }
    public String getClientTxnId() { return values.getString("clientTxnId"); }
    public String getCvv() { return values.getString("cvv"); }
    public String getEnv() { return values.getString("env"); }
    public String getModeTransfer() { return values.getString("modeTransfer"); }
    public String getPan() { return values.getString("pan"); }
    public String getPayerEmail() { return values.getString("payerEmail"); }
    public String getPayerMobile() { return values.getString("payerMobile"); }
    public String getPayerName() { return values.getString("payerName"); }
    public String getPayerVpa() { return values.getString("payerVpa"); }
    public String getTransUserName() { return values.getString("transUserName"); }
    public String getTransUserPassword() { return values.getString("transUserPassword"); }
    public String getUdf1() { return values.getString("udf1"); }
    public String getUdf2() { return values.getString("udf2"); }
    public String getUdf3() { return values.getString("udf3"); }
    public String getUdf4() { return values.getString("udf4"); }
    public String getUdf5() { return values.getString("udf5"); }
    public String getUdf6() { return values.getString("udf6"); }
    public String getUdf7() { return values.getString("udf7"); }
    public String getUdf8() { return values.getString("udf8"); }
    public String getUdf9() { return values.getString("udf9"); }
    public String getUdf10() { return values.getString("udf10"); }
    public String getUdf11() { return values.getString("udf11"); }
    public String getUdf12() { return values.getString("udf12"); }
    public String getUdf13() { return values.getString("udf13"); }
    public String getUdf14() { return values.getString("udf14"); }
    public String getUdf15() { return values.getString("udf15"); }
    public String getUdf16() { return values.getString("udf16"); }
    public String getUdf17() { return values.getString("udf17"); }
    public String getUdf18() { return values.getString("udf18"); }
    public String getUdf19() { return values.getString("udf19"); }
    public String getUdf20() { return values.getString("udf20"); }


    public void setPayerName(String v) { values.putString("payerName", v); }
    public void setPayerEmail(String v) { values.putString("payerEmail", v); }
    public void setPayerMobile(String v) { values.putString("payerMobile", v); }
    public void setClientTxnId(String v) { values.putString("clientTxnId", v); }
    public void setAmount(String v) { values.putString("amount", v); }
    public void setClientCode(String v) { values.putString("clientCode", v); }
    public void setTransUserName(String v) { values.putString("transUserName", v); }
    public void setTransUserPassword(String v) { values.putString("transUserPassword", v); }
    public void setEnv(String v) { values.putString("env", v); }
    public void setAuthKey(String v) { values.putString("authKey", v); }
    public void setAuthIV(String v) { values.putString("authIV", v); }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }

    public static final Creator<SabPaisaPaymentGateway> CREATOR = new Creator<SabPaisaPaymentGateway>() {
        public SabPaisaPaymentGateway createFromParcel(Parcel in) {
            return new SabPaisaPaymentGateway(in.readBundle(SabPaisaPaymentGateway.class.getClassLoader()));
        }

        public SabPaisaPaymentGateway[] newArray(int size) {
            return new SabPaisaPaymentGateway[size];
        }
    };
}
