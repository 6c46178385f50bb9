/*
 * Declares the backend calls as Retrofit methods; RetrofitClient builds the implementation, and
 * ServiceCall wraps most of them so replies reach an Activity. Every method is a POST whose
 * relative path is joined to the base URL, so that URL must end with a slash. Most calls send form
 * fields. Every form endpoint except login, dth-customer-info and aeps-bank-list carries UserId
 * and LoginCode, the pair the session keeps from the login reply. Three endpoints send a
 * caller-built RequestBody instead. Gson parses each reply into the declared type.
 */
package com.service.pe2recharge.network;

import com.service.pe2recharge.ui.report.settlementReport.models.SettlementReportResponse;
import com.service.pe2recharge.ui.auth.models.LoginUserResponse;
import com.service.pe2recharge.ui.eWallet.model.WalletResponse;
import com.service.pe2recharge.ui.kyc.model.CheckKycResponse;
import com.service.pe2recharge.ui.kyc.model.GetNewAgentResponse;
import com.service.pe2recharge.ui.profile.model.ProfileDetailsResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.circle.CircleListResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.bbps.model.billerBillResponse.BillerBillResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.bbps.model.biller_operator.BillerOperatorResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.model.DTHCustomerInfoResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.model.OperatorCodeResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import com.service.pe2recharge.ui.banking.accountOpen.model.UTRBankOpenningResponse;
import com.service.pe2recharge.ui.banking.aeps.model.AepsResponse;
import com.service.pe2recharge.ui.banking.aeps.model.bankList.AepsBankResponseItem;
import com.service.pe2recharge.ui.banking.aeps.model.ministatement.MiniStatementResponse;
import com.service.pe2recharge.ui.banking.cashDeposit.model.CashDepositResponse;
import com.service.pe2recharge.ui.banking.dmt.models.CheckRemitter.CheckRemitterResponse;
import com.service.pe2recharge.ui.banking.dmt.models.DMTChargeResponse;
import java.util.List;

/**
 * The backend's endpoints under {@link com.service.pe2recharge.utils.Constrain#BASE_URL}.
 */
public interface APIServices {

    @FormUrlEncoded
    @POST("login")
    Call<LoginUserResponse> login(@Field("UserId") String userId, @Field("Password") String password,
                                  @Field("device") String deviceId);

    @FormUrlEncoded
    @POST("user-active-status")
    Call<CommonResponse> getUserActiveStatus(@Field("UserId") String userId, @Field("LoginCode") String loginCode,
                                             @Field("device") String deviceId);

    @FormUrlEncoded
    @POST("wallet-details")
    Call<WalletResponse> getWalletDetails(@Field("UserId") String userId, @Field("LoginCode") String loginCode);

    @FormUrlEncoded
    @POST("user-details")
    Call<ProfileDetailsResponse> getUserDetails(@Field("UserId") String userId, @Field("LoginCode") String loginCode);

    @FormUrlEncoded
    @POST("change-password")
    Call<CommonResponse> changePassword(@Field("UserId") String userId, @Field("LoginCode") String loginCode,
                                        @Field("OldPassword") String oldPassword, @Field("NewPassword") String newPassword);

    /**
     * The caller's body is sent as it is, with the content type that body carries, and no UserId
     * or LoginCode is added. Any fields the server needs must already be inside it. The same holds
     * for biller-bill and bank-account-opening.
     */
    @POST("operator-name")
    Call<OperatorCodeResponse> getOperatorName(@Body RequestBody multipart);

    @FormUrlEncoded
    @POST("dth-operator")
    Call<OperatorListResponse> getDTHOperator(@Field("UserId") String userId, @Field("LoginCode") String loginCode);

    @FormUrlEncoded
    @POST("dth-customer-info")
    Call<DTHCustomerInfoResponse> checkDTHUser(@Field("number") String consumerNo, @Field("operator") String operatorCode);

    /**
     * getDTHOperator, getOperatorList and getPlans all parse into OperatorListResponse, so a
     * change to that model affects all three replies.
     */
    @FormUrlEncoded
    @POST("operator-list")
    Call<OperatorListResponse> getOperatorList(@Field("UserId") String userId, @Field("LoginCode") String loginCode,
                                               @Field("service") String service, @Field("type") String type);

    @FormUrlEncoded
    @POST("circle-list")
    Call<CircleListResponse> getCircleList(@Field("UserId") String userId, @Field("LoginCode") String loginCode,
                                           @Field("service") String service);

    /**
     * The amount and every other value travel as plain strings and nothing here checks or formats
     * them, so whether 100 goes out as "100" or "100.00" is the caller's choice.
     */
    @FormUrlEncoded
    @POST("mobile-recharge")
    Call<CommonResponse> mobileRecharge(@Field("UserId") String userId, @Field("LoginCode") String loginCode,
                                        @Field("Mobile") String mobile, @Field("Amount") String amount,
                                        @Field("operator") String operator, @Field("mCircle") String circle,
                                        @Field("ckPayMode") String payMode);

    @FormUrlEncoded
    @POST("recharge-plans")
    Call<OperatorListResponse> getPlans(@Field("UserId") String userId, @Field("LoginCode") String loginCode,
                                        @Field("type") String type, @Field("Mobile") String mobile,
                                        @Field("Operator") String operator, @Field("Circle") String circle);

    @FormUrlEncoded
    @POST("biller-list")
    Call<BillerOperatorResponse> getBillerList(@Field("UserId") String userId, @Field("LoginCode") String loginCode,
                                               @Field("category") String service);

    @POST("biller-bill")
    Call<BillerBillResponse> getBillerBill(@Body RequestBody multipart);

    @FormUrlEncoded
    @POST("check-kyc")
    Call<CheckKycResponse> checkKyc(@Field("UserId") String userId, @Field("LoginCode") String loginCode);

    @FormUrlEncoded
    @POST("get-new-agent")
    Call<GetNewAgentResponse> getNewAgent(@Field("UserId") String userId, @Field("LoginCode") String loginCode);

    @FormUrlEncoded
    @POST("settlement-report")
    Call<SettlementReportResponse> getSettlementReport(@Field("UserId") String userId, @Field("LoginCode") String loginCode,
                                                       @Field("StartDate") String startDate, @Field("EndDate") String endDate,
                                                       @Field("TxnType") String txnType);

    @POST("bank-account-opening")
    Call<UTRBankOpenningResponse> getURLBankOpening(@Body RequestBody multipartBody);

    /**
     * The reply is a bare JSON array rather than an object, so Gson maps it straight into the
     * list. search is the only field posted.
     */
    @FormUrlEncoded
    @POST("aeps-bank-list")
    Call<List<AepsBankResponseItem>> getAepsBankList(@Field("search") String search);

    /**
     * PidData is posted as the string given. aeps-mini-statement takes these same fields minus
     * TxnType and Amount. Note the lower-case bank key next to BankIIN.
     */
    @FormUrlEncoded
    @POST("aeps-transaction")
    Call<AepsResponse> doAepsTransaction(@Field("UserId") String userId, @Field("LoginCode") String loginCode,
                                         @Field("TxnType") String txnType, @Field("Aadhaar") String aadhaar,
                                         @Field("Mobile") String mobile, @Field("Amount") String amount,
                                         @Field("BankIIN") String bankIIN, @Field("bank") String bank,
                                         @Field("PidData") String pidData);

    @FormUrlEncoded
    @POST("aeps-mini-statement")
    Call<MiniStatementResponse> getMiniStatement(@Field("UserId") String userId, @Field("LoginCode") String loginCode,
                                                 @Field("Aadhaar") String aadhaar, @Field("Mobile") String mobile,
                                                 @Field("BankIIN") String bankIIN, @Field("bank") String bank,
                                                 @Field("PidData") String pidData);

    @FormUrlEncoded
    @POST("cash-deposit")
    Call<CashDepositResponse> doCashDeposite(@Field("UserId") String userId, @Field("LoginCode") String loginCode,
                                             @Field("Mobile") String mobile, @Field("AccountNo") String accountNo,
                                             @Field("Amount") String amount, @Field("Latitude") String latitude,
                                             @Field("Longitude") String longitude);

    /**
     * Posts the OTP with three transaction references whose keys are all lower case. The reply is
     * the shared CommonResponse.
     */
    @FormUrlEncoded
    @POST("cash-deposit-otp")
    Call<CommonResponse> verifyCashDepoOTP(@Field("UserId") String userId, @Field("LoginCode") String loginCode,
                                           @Field("merchanttxnid") String merchantTxnId, @Field("txnreferenceno") String txnReferenceNo,
                                           @Field("onetimetoken") String oneTimeToken, @Field("otp") String otp);

    @FormUrlEncoded
    @POST("dmt-check-remitter")
    Call<CheckRemitterResponse> checkRemitter(@Field("UserId") String userId, @Field("LoginCode") String loginCode,
                                              @Field("Mobile") String mobile);

    @FormUrlEncoded
    @POST("dmt-charge")
    Call<DMTChargeResponse> checkDMTCharges(@Field("UserId") String userId, @Field("LoginCode") String loginCode,
                                            @Field("Amount") String amount);

    /**
     * Amount, Charge and TotalAmount go out as three separate strings, and no arithmetic links
     * them here, so the server gets exactly what the caller passes. ServiceCall.doDMTTransactions
     * passes these seventeen values by position in the same order, so adding or moving a field
     * means changing both signatures in step.
     */
    @FormUrlEncoded
    @POST("dmt-transaction")
    Call<CommonResponse> doDMTTransactions(@Field("UserId") String userId, @Field("LoginCode") String loginCode,
                                           @Field("RemitterMobile") String remitterMobile, @Field("RemitterName") String remitterName,
                                           @Field("Mobile") String mobile, @Field("Fname") String fname, @Field("Lname") String lname,
                                           @Field("BeneId") String beneId, @Field("BankName") String bankName,
                                           @Field("BeneName") String beneName, @Field("Ifsc") String ifsc,
                                           @Field("AccountNo") String accountNo, @Field("Amount") String amount,
                                           @Field("Charge") String charge, @Field("TotalAmount") String totalAmount,
                                           @Field("Remarks") String remarks, @Field("LimitRef") String limitRef);
}
