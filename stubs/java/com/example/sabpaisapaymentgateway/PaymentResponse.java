// Stand-in for the SabPaisa gateway library (com.example.sabpaisapaymentgateway), which cannot be had:
// the gateway's answer as PaymentGatewayActivity parses it (status "SUCCESS" when paid).
package com.example.sabpaisapaymentgateway;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PaymentResponse implements Parcelable {

    private final Bundle values;

    public PaymentResponse() {
        values = new Bundle();
    }

    private PaymentResponse(Bundle values) {
        this.values = values;
    }

    public String getPayerName() { return values.getString("payerName"); }
    public String getPayerEmail() { return values.getString("payerEmail"); }
    public String getPayerMobile() { return values.getString("payerMobile"); }
    public String getClientTxnId() { return values.getString("clientTxnId"); }
    public String getPayerAddress() { return values.getString("payerAddress"); }
    public String getAmount() { return values.getString("amount"); }
    public String getClientCode() { return values.getString("clientCode"); }
    public String getPaidAmount() { return values.getString("paidAmount"); }
    public String getPaymentMode() { return values.getString("paymentMode"); }
    public String getBankName() { return values.getString("bankName"); }
    public String getAmountType() { return values.getString("amountType"); }
    public String getStatus() { return values.getString("status"); }
    public String getStatusCode() { return values.getString("statusCode"); }
    public String getChallanNumber() { return values.getString("challanNumber"); }
    public String getSabpaisaTxnId() { return values.getString("sabpaisaTxnId"); }
    public String getSabpaisaMessage() { return values.getString("sabpaisaMessage"); }
    public String getBankMessage() { return values.getString("bankMessage"); }
    public String getBankErrorCode() { return values.getString("bankErrorCode"); }
    public String getSabpaisaErrorCode() { return values.getString("sabpaisaErrorCode"); }
    public String getBankTxnId() { return values.getString("bankTxnId"); }
    public String getTransDate() { return values.getString("transDate"); }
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
    public String getRrn() { return values.getString("rrn"); }


    public void setPayerName(String v) { values.putString("payerName", v); }
    public void setPayerEmail(String v) { values.putString("payerEmail", v); }
    public void setPayerMobile(String v) { values.putString("payerMobile", v); }
    public void setClientTxnId(String v) { values.putString("clientTxnId", v); }
    public void setPayerAddress(String v) { values.putString("payerAddress", v); }
    public void setAmount(String v) { values.putString("amount", v); }
    public void setClientCode(String v) { values.putString("clientCode", v); }
    public void setPaidAmount(String v) { values.putString("paidAmount", v); }
    public void setPaymentMode(String v) { values.putString("paymentMode", v); }
    public void setBankName(String v) { values.putString("bankName", v); }
    public void setAmountType(String v) { values.putString("amountType", v); }
    public void setStatus(String v) { values.putString("status", v); }
    public void setStatusCode(String v) { values.putString("statusCode", v); }
    public void setChallanNumber(String v) { values.putString("challanNumber", v); }
    public void setSabpaisaTxnId(String v) { values.putString("sabpaisaTxnId", v); }
    public void setSabpaisaMessage(String v) { values.putString("sabpaisaMessage", v); }
    public void setBankMessage(String v) { values.putString("bankMessage", v); }
    public void setBankErrorCode(String v) { values.putString("bankErrorCode", v); }
    public void setSabpaisaErrorCode(String v) { values.putString("sabpaisaErrorCode", v); }
    public void setBankTxnId(String v) { values.putString("bankTxnId", v); }
    public void setTransDate(String v) { values.putString("transDate", v); }
    public void setUdf1(String v) { values.putString("udf1", v); }
    public void setUdf2(String v) { values.putString("udf2", v); }
    public void setUdf3(String v) { values.putString("udf3", v); }
    public void setUdf4(String v) { values.putString("udf4", v); }
    public void setUdf5(String v) { values.putString("udf5", v); }
    public void setUdf6(String v) { values.putString("udf6", v); }
    public void setUdf7(String v) { values.putString("udf7", v); }
    public void setUdf8(String v) { values.putString("udf8", v); }
    public void setUdf9(String v) { values.putString("udf9", v); }
    public void setUdf10(String v) { values.putString("udf10", v); }
    public void setUdf11(String v) { values.putString("udf11", v); }
    public void setUdf12(String v) { values.putString("udf12", v); }
    public void setUdf13(String v) { values.putString("udf13", v); }
    public void setUdf14(String v) { values.putString("udf14", v); }
    public void setUdf15(String v) { values.putString("udf15", v); }
    public void setUdf16(String v) { values.putString("udf16", v); }
    public void setUdf17(String v) { values.putString("udf17", v); }
    public void setUdf18(String v) { values.putString("udf18", v); }
    public void setUdf19(String v) { values.putString("udf19", v); }
    public void setUdf20(String v) { values.putString("udf20", v); }
    public void setRrn(String v) { values.putString("rrn", v); }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }

    public static final Creator<PaymentResponse> CREATOR = new Creator<PaymentResponse>() {
        public PaymentResponse createFromParcel(Parcel in) {
            return new PaymentResponse(in.readBundle(PaymentResponse.class.getClassLoader()));
        }

        public PaymentResponse[] newArray(int size) {
            return new PaymentResponse[size];
        }
    };
}
