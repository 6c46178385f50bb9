/*
 * Sends requests through the APIServices implementation and routes each outcome to the Activity
 * this object was built with. Each public request method casts that Activity to the result
 * interface for its reply and hands the matching method to the private call helper, which enqueues
 * the request. The helper deals with a 401 first. Otherwise it gives the callback the parsed body,
 * or null after a transport failure or a reply without a body. The request methods never call
 * showLoader, so showing and hiding the dialog is left to whoever uses it.
 */
package com.service.pe2recharge.network;

import com.service.pe2recharge.ui.report.settlementReport.ISettlementReportResult;
import android.app.Activity;

import com.service.pe2recharge.ui.auth.CustomProgressBar;
import com.service.pe2recharge.ui.eWallet.IWalletResult;
import com.service.pe2recharge.ui.kyc.ICheckKycResult;
import com.service.pe2recharge.ui.kyc.IGetNewAgentResult;
import com.service.pe2recharge.ui.profile.IProfileDetailsResult;
import com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.IDTHCustInfoResult;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.ICircleListResult;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.IOperatorResult;
import com.service.pe2recharge.utils.ILogout;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.service.pe2recharge.ui.banking.aeps.IAepsResults;
import com.service.pe2recharge.ui.banking.aeps.IMiniStatmentResult;
import com.service.pe2recharge.ui.banking.cashDeposit.ICashDepositResult;
import com.service.pe2recharge.ui.banking.dmt.ICheckRemitterResult;
import com.service.pe2recharge.ui.banking.dmt.IDMTChargeResult;

/**
 * Posts to the backend and hands each parsed reply, or null when the request failed, to the
 * Activity through the callback interface it implements. A session the server refuses (HTTP 401)
 * goes to {@link ILogout} where the Activity implements it.
 */
public class ServiceCall {

    private final Activity mActivity;
    private final APIServices mApiServices;
    /**
     * Built on the first showLoader call that shows, then reused.
     */
    private CustomProgressBar mProgressBar;

    public ServiceCall(Activity activity) {
        mActivity = activity;
        mApiServices = RetrofitClient.getClient().create(APIServices.class);
    }

    /**
     * With hide set, the dialog is dismissed only if it exists and is showing, so a hide without
     * an earlier show does nothing. Otherwise the dialog is built once, on whichever activity is
     * passed first, and shown again on later calls. Showing is skipped while the passed activity
     * is finishing.
     */
    public void showLoader(Activity activity, boolean hide) {
        if (hide) {
            if (mProgressBar != null && mProgressBar.isShowing()) {
                mProgressBar.dismiss();
            }
        } else if (!activity.isFinishing()) {
            if (mProgressBar == null) {
                mProgressBar = new CustomProgressBar(activity);
            }
            mProgressBar.show();
        }
    }

    private <T> void call(Call<T> call, Consumer<T> deliver) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // On a 401 the Activity's isLogout(true) runs and the result callback is not
                // called at all, so a screen waiting on that reply gets nothing. If the Activity
                // does not implement ILogout, the 401 falls through like any non-2xx reply:
                // Retrofit's body() is then null, and the callback receives null.
                if (response.code() == 401 && mActivity instanceof ILogout) {
                    ((ILogout) mActivity).isLogout(true);
                    return;
                }
                deliver.accept(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network errors, timeouts (60 seconds, set in RetrofitClient) and Gson parse
                // failures all end here. The callback cannot tell them from a null body.
                deliver.accept(null);
            }
        });
    }

    public void getUserActiveStatus(String userId, String loginCode, String deviceId) {
        // The cast runs while this line builds the method reference, before enqueue. An Activity
        // that does not implement ICommonResult therefore throws ClassCastException here, and no
        // request goes out. Most request methods below follow this pattern.
        call(mApiServices.getUserActiveStatus(userId, loginCode, deviceId), ((ICommonResult) mActivity)::showResult);
    }

    public void changePassword(String userId, String loginCode, String oldPassword, String newPassword) {
        call(mApiServices.changePassword(userId, loginCode, oldPassword, newPassword), ((ICommonResult) mActivity)::showResult);
    }

    public void getWalletDetails(String userId, String loginCode) {
        call(mApiServices.getWalletDetails(userId, loginCode), ((IWalletResult) mActivity)::showWalletResult);
    }

    public void getUserDetails(String userId, String loginCode) {
        call(mApiServices.getUserDetails(userId, loginCode), ((IProfileDetailsResult) mActivity)::Result);
    }

    public void getDTHOperator(String userId, String loginCode) {
        // DTH and mobile operator lists both arrive at operatorListResult, so one Activity
        // requesting both cannot tell the replies apart by callback.
        call(mApiServices.getDTHOperator(userId, loginCode), ((IOperatorResult) mActivity)::operatorListResult);
    }

    public void checkDTHUser(String consumerNo, String operatorCode) {
        call(mApiServices.checkDTHUser(consumerNo, operatorCode), ((IDTHCustInfoResult) mActivity)::showCustomerDetails);
    }

    public void getOperatorList(String userId, String loginCode, String service, String type) {
        call(mApiServices.getOperatorList(userId, loginCode, service, type), ((IOperatorResult) mActivity)::operatorListResult);
    }

    public void getCircleList(String userId, String loginCode, String service) {
        call(mApiServices.getCircleList(userId, loginCode, service), ((ICircleListResult) mActivity)::circleResult);
    }

    public void mobileRecharge(String userId, String loginCode, String mobile, String amount, String operator, String circle, String payMode) {
        call(mApiServices.mobileRecharge(userId, loginCode, mobile, amount, operator, circle, payMode), ((ICommonResult) mActivity)::showResult);
    }

    public void checkKyc(String userId, String loginCode) {
        call(mApiServices.checkKyc(userId, loginCode), ((ICheckKycResult) mActivity)::showKycResult);
    }

    public void getNewAgent(String userId, String loginCode) {
        call(mApiServices.getNewAgent(userId, loginCode), ((IGetNewAgentResult) mActivity)::showAgentResult);
    }

    public void getSettlementReport(String userId, String loginCode, String startDate, String endDate, String txnType) {
        call(mApiServices.getSettlementReport(userId, loginCode, startDate, endDate, txnType), ((ISettlementReportResult) mActivity)::showSettlementReportResults);
    }

    public void doAepsTransaction(String userId, String loginCode, String txnType, String aadhaar, String mobile, String amount,
                                  String bankIIN, String bank, String pidData) {
        // Here the cast sits inside the lambda, so it happens only when the reply arrives. The
        // lambda passes back the Aadhaar value that was sent, alongside the result.
        call(mApiServices.doAepsTransaction(userId, loginCode, txnType, aadhaar, mobile, amount, bankIIN, bank, pidData),
                r -> ((IAepsResults) mActivity).showAepsResult(r, aadhaar));
    }

    public void getMiniStatement(String userId, String loginCode, String aadhaar, String mobile, String bankIIN, String bank, String pidData) {
        call(mApiServices.getMiniStatement(userId, loginCode, aadhaar, mobile, bankIIN, bank, pidData), ((IMiniStatmentResult) mActivity)::showMiniStatementResults);
    }

    public void doCashDeposite(String userId, String loginCode, String mobile, String accountNo, String amount, String latitude, String longitude) {
        call(mApiServices.doCashDeposite(userId, loginCode, mobile, accountNo, amount, latitude, longitude), ((ICashDepositResult) mActivity)::showCashDepResult);
    }

    public void verifyCashDepoOTP(String userId, String loginCode, String merchantTxnId, String txnReferenceNo, String oneTimeToken, String otp) {
        // Five request methods deliver to ICommonResult.showResult, so one Activity that issues
        // two of them receives both replies at the same method.
        call(mApiServices.verifyCashDepoOTP(userId, loginCode, merchantTxnId, txnReferenceNo, oneTimeToken, otp), ((ICommonResult) mActivity)::showResult);
    }

    public void checkRemitter(String userId, String loginCode, String mobile) {
        call(mApiServices.checkRemitter(userId, loginCode, mobile), ((ICheckRemitterResult) mActivity)::showRemitterResult);
    }

    public void checkDMTCharges(String userId, String loginCode, String amount) {
        call(mApiServices.checkDMTCharges(userId, loginCode, amount), ((IDMTChargeResult) mActivity)::showChargeResult);
    }

    public void doDMTTransactions(String userId, String loginCode, String remitterMobile, String remitterName, String mobile, String fname,
                                  String lname, String beneId, String bankName, String beneName, String ifsc, String accountNo,
                                  String amount, String charge, String totalAmount, String remarks, String limitRef) {
        call(mApiServices.doDMTTransactions(userId, loginCode, remitterMobile, remitterName, mobile, fname, lname, beneId, bankName,
                beneName, ifsc, accountNo, amount, charge, totalAmount, remarks, limitRef), ((ICommonResult) mActivity)::showResult);
    }
}
