/*
 * Runs a DTH recharge screen. On start it loads the operator list and then the wallet balance,
 * lets the user pick an operator from a bottom sheet (which then fetches that operator's code),
 * look up customer details, and enter a consumer number and amount. Tapping Recharge opens a
 * payment dialog. Pay posts the recharge request, then either shows a result dialog directly or,
 * when the reply asks for online payment, fetches gateway parameters and starts an AirpayConfig
 * payment whose outcome returns in onResult and is forwarded to the server. Fields carry state
 * between these asynchronous steps: mSelectedOperator and mOperatorCode from the operator flow,
 * mWall from the wallet result, and pay_btn, mMod and progressDialog from the latest payment
 * dialog.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airpay.airpaysdk_simplifiedotp.AirpayConfig;
import com.airpay.airpaysdk_simplifiedotp.utils.AESUtil;
import com.airpay.airpaysdk_simplifiedotp.utils.Transaction;
import com.airpay.airpaysdk_simplifiedotp.view.ActionResultListener;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.pe2recharge.R;
import com.service.pe2recharge.network.APIServices;
import com.service.pe2recharge.network.RetrofitClient;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.auth.ReferralDashboard;
import com.service.pe2recharge.ui.eWallet.IWalletResult;
import com.service.pe2recharge.ui.eWallet.model.WalletResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.model.DTHCustomerInfoResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.model.OperatorCodeResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.IOperatorResult;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;
import com.service.pe2recharge.ui.report.CommonReceiptActivity;
import com.service.pe2recharge.utils.Constrain;
import com.service.pe2recharge.utils.OperatorsBottomSheetFragment;
import com.service.pe2recharge.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Results come back through the interfaces it implements. operatorListResult,
 * onFragmentInteraction, showCustomerDetails, showResult, showWalletResult and onResult each
 * handle one kind of answer, and several of them start the next request. The Activity keeps the
 * whole flow's state in its fields rather than passing values between callbacks, so a callback
 * always reads whatever the most recent step stored there.
 */
public class DTHRechargeReferral extends AppCompatActivity implements IOperatorResult, OperatorsBottomSheetFragment.OnFragmentInteractionListener, IDTHCustInfoResult, ICommonResult, IWalletResult, ActionResultListener {

    /**
     * The consumer number and amount inputs. Their text is read and trimmed again at every use
     * (request body, dialog labels, receipt list), so the values sent are whatever the fields hold
     * at that moment, not a snapshot taken when the dialog opened.
     */
    private EditText dth_recharge_et_dth, dth_recharge_et_amt;
    /**
     * dth_user_details_btn_plans starts the customer lookup. dth_recharge_tv_choose_operator opens
     * the operator sheet and is handed to it. dth_recharge_btn_recharge is enabled or dimmed by
     * validateFields. dth_recharge_tv_available_balance shows the main wallet text from
     * showWalletResult.
     */
    private TextView dth_recharge_btn_plans, dth_recharge_btn_recharge, dth_user_details_btn_plans,
            dth_recharge_tv_choose_operator, dth_recharge_tv_available_balance;
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    /**
     * Stays null until operatorListResult receives a non-empty DTH list. onFragmentInteraction
     * indexes into it with the position the sheet reports, so the list must not change between
     * opening the sheet and the pick.
     */
    private ArrayList<MainArray> operatorList;
    /**
     * mSelectedOperator holds the picked operator's name. It is set at once on a pick, sent as
     * "operator" and shown in dialogs. mOperatorCode is filled later, only when getOperatorCode's
     * reply is usable. It is sent to the customer lookup and shown in result dialogs, and it keeps
     * the earlier value if a later lookup fails.
     */
    private String mSelectedOperator = null, mOperatorCode = null;
    /**
     * Main wallet balance parsed in showWalletResult and shown in the payment dialog. Until the
     * wallet reply arrives it is 0, which string concatenation renders as "Wallet Balance:0.0". A
     * reply of "250.5" gives "Wallet Balance:250.5".
     */
    double mWall = 0 ;
    /**
     * Reassigned for each result dialog, so the back button handlers always dismiss the dialog
     * most recently shown.
     */
    private Dialog rechargeDialog;
    /**
     * Pay mode code of the open payment dialog, sent as ckPayMode. An empty value means no radio
     * has been checked yet, and Pay then only shows an alert.
     */
    private String selectedMode = "";
    /**
     * Set from the recharge reply. "Online" sends the flow to the gateway request, and any other
     * value makes the code read the recharge outcome fields from the same reply.
     */
    private String HitCheck = "";
    /**
     * ordID and ckAmount come from the recharge reply's ORDERID and OnlineCutAmt. They become the
     * orderid and Amount of the gateway-parameter request.
     */
    private String ordID = "";
    private String ckAmount = "";
    /**
     * privatekey through checksum are overwritten from each successful gateway-parameter reply and
     * passed straight into the AirpayConfig builder.
     */
    private String privatekey = "";
    private String mercid = "";
    private String orderid = "";
    private String currency = "";
    private String isocurrency = "";
    private String hiddenmod = "";
    private String buyerEmail = "";
    private String buyerPhone = "";
    private String buyerFirstName = "";
    private String buyerLastName = "";
    private String buyerAddress = "";
    private String buyerCity = "";
    private String buyerState = "";
    private String buyerCountry = "";
    private String buyerPinCode = "";
    private String amount = "";
    private String customvar = "";
    private String txnsubtype = "";
    private String checksum = "";
    /**
     * Created fresh on each valid Pay tap and not cancelable by the user. It is dismissed only by
     * the code paths that handle the recharge reply or its error.
     */
    ProgressDialog progressDialog;

    /**
     * The logo view is passed to the operator sheet together with the operator TextView, so the
     * sheet can show the choice on this screen.
     */
    private ImageView operator_iv_backbtn, operator_iv_logo;
    /**
     * Latest payment dialog. Result dialog back buttons and the warning dialog dismiss it through
     * this field.
     */
    AlertDialog mMod;
    /**
     * Pay button of the latest payment dialog. Every callback enables or disables it through this
     * field.
     */
    Button pay_btn;

    /**
     * A new sheet is built on each tap from the current operatorList.
     */
    private OperatorsBottomSheetFragment operatorsBottomSheetFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ServiceCall and SessionManager are created before initViews because initViews
        // immediately uses both to request the operator list.
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there looks up ids in
        // this content view.
        setContentView(R.layout.activity_dthrecharge);
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        initViews();
    }

    /**
     * Binds the views, starts the operator request, attaches the text watchers and wires the three
     * click handlers. The watchers are attached after the operator request has been started but
     * before any user input, so the first keystroke already updates the Recharge button.
     */
    private void initViews() {
        operator_iv_backbtn = (ImageView) findViewById(R.id.img_back);
        operator_iv_logo = (ImageView) findViewById(R.id.iv_operator);
        dth_recharge_et_dth = (EditText) findViewById(R.id.dthrecharge_recharge_et_dth);
        dth_recharge_et_amt = (EditText) findViewById(R.id.dth_recharge_et_amt);
        dth_user_details_btn_plans = (TextView) findViewById(R.id.dth_user_details_btn_plans);
        dth_recharge_tv_choose_operator = (TextView) findViewById(R.id.dth_recharge_tv_choose_operator);
        dth_recharge_tv_available_balance = (TextView) findViewById(R.id.dth_recharge_tv_available_balance);
        dth_recharge_btn_recharge = (TextView) findViewById(R.id.dth_recharge_btn_recharge);
        // The back arrow is shown and simply runs the normal back handling.
        operator_iv_backbtn.setVisibility(View.VISIBLE);
        operator_iv_backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Starts the load chain. operatorListResult stores the operators and then requests wallet
        // details, so the balance arrives only after the operator reply. A tap on the operator
        // field before the list arrives shows "No Operator Found!".
        mServiceCall.getDTHOperator(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        initiateTextchangeListener();
        dth_recharge_tv_choose_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null list (no reply yet) and an empty list are handled alike.
                if (operatorList == null || operatorList.size() == 0) {
                    Toasty.error(DTHRechargeReferral.this, "No Operator Found!").show();
                } else {
                    // The sheet gets the list and the two views. The row the user picks comes back
                    // as a string position through onFragmentInteraction.
                    operatorsBottomSheetFragment = OperatorsBottomSheetFragment.newInstance(operatorList, dth_recharge_tv_choose_operator, operator_iv_logo);
                    operatorsBottomSheetFragment.show(getSupportFragmentManager(), "DTH");
                }
            }
        });
        dth_user_details_btn_plans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consumer number is checked first, then the operator. The guard tests
                // mSelectedOperator, while the call sends mOperatorCode, which getOperatorCode
                // stores separately when its reply arrives.
                if (!dth_recharge_et_dth.getText().toString().trim().isEmpty()) {
                    if (mSelectedOperator != null) {
                        mServiceCall.checkDTHUser(dth_recharge_et_dth.getText().toString().trim(), mOperatorCode);
                    } else {
                        Toasty.error(DTHRechargeReferral.this, "Please Select Operator").show();
                    }
                } else {
                    Toasty.error(DTHRechargeReferral.this, "Please Enter Consumer No").show();
                }

            }
        });
        // This button is clickable only when validateFields last enabled it. Each tap builds a new
        // payment dialog showing the current number, operator name, amount and mWall.
        dth_recharge_btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The payment dialog is rebuilt on every tap, and pay_btn and mMod are overwritten
                // each time. Later callbacks therefore always act on the most recent dialog. Each
                // dialog starts with no pay mode chosen.
                selectedMode = "";
                // AppBaseTheme is the dialog style. The layout supplies the summary labels, three
                // pay-mode radios, the balance label, Pay and a back icon.
                AlertDialog.Builder builder = new AlertDialog.Builder(DTHRechargeReferral.this , R.style.AppBaseTheme);
                View customLayout = getLayoutInflater().inflate(R.layout.gateway_section_final, null);
                final TextView optnumber = customLayout.findViewById(R.id.optnumber);
                final TextView optName = customLayout.findViewById(R.id.optName);
                final TextView otpAmount = customLayout.findViewById(R.id.otpAmount);
                final RadioGroup rd_grp = customLayout.findViewById(R.id.rd_grp);
                final RadioButton wallet_mode = customLayout.findViewById(R.id.wallet_mode);
                final RadioButton online_mode = customLayout.findViewById(R.id.online_mode);
                final RadioButton wallonline_mode = customLayout.findViewById(R.id.wallonline_mode);
                final TextView walletbalance = customLayout.findViewById(R.id.walletbalance);
                // Overwriting the field ties every later enable or disable call to this dialog's
                // button, even if an older dialog's request is still pending.
                pay_btn = customLayout.findViewById(R.id.pay_btn);
                final ImageView back2 = customLayout.findViewById(R.id.back2);
                builder.setView(customLayout);
                // mMod is assigned before any listener runs, because the back icon, the reply
                // handlers and the result dialogs all dismiss it through the field.
                mMod = builder.create();
                mMod.show();
                back2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMod.dismiss();
                    }
                });
                // Shows mWall as it is now. A wallet reply that arrives later does not update an
                // open dialog.
                walletbalance.setText("Wallet Balance:" + mWall);
                optnumber.setText(dth_recharge_et_dth.getText().toString().trim());
                optName.setText(mSelectedOperator);
                otpAmount.setText(dth_recharge_et_amt.getText().toString().trim());
                // Checking any of the three radios overwrites selectedMode. An id outside the
                // three cases leaves the previous value in place.
                rd_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId){
                            case R.id.wallet_mode:
                                selectedMode = "1";

                                break;
                            case R.id.online_mode:
                                selectedMode = "2";
                                break;
                            case R.id.wallonline_mode:
                                selectedMode = "3";
                                break;
                        }
                    }
                });
                pay_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // selectedMode stays empty until a pay-mode radio of this dialog is
                        // checked ("1" wallet, "2" online, "3" wallet plus online).
                        if(!selectedMode.equals("")){
                            // A new spinner is shown for each request, and progressDialog now
                            // points to it.
                            progressDialog  = new ProgressDialog(DTHRechargeReferral.this);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Please wait .....we are connecting");
                            progressDialog.show();
                            // The button is disabled to block a second charge while the request is
                            // in flight. The result dialogs, onError and an unreadable reply enable
                            // it again. The path for a non-"Success" status does not.
                            pay_btn.setEnabled(false);
                        // The body always sends an empty mCircle, is_stv "false" and STV "0".
                        // Amount and Mobile are read from the inputs at tap time. operator is the
                        // display name, not mOperatorCode.
                        AndroidNetworking.post(Constrain.RECHARGE_PAYMENT)
                                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                .addBodyParameter("ckPayMode", selectedMode)
                                .addBodyParameter("Amount", dth_recharge_et_amt.getText().toString().trim())
                                .addBodyParameter("operator", mSelectedOperator)
                                .addBodyParameter("mCircle", "")
                                .addBodyParameter("Mobile", dth_recharge_et_dth.getText().toString().trim())
                                .addBodyParameter("is_stv", "false")
                                .addBodyParameter("STV", "0")
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {

                                            // The outer status must be exactly "Success". Anything
                                            // else falls through to the warning dialog, which
                                            // reads statusMsg. A missing statusMsg throws into the
                                            // generic catch, which closes the progress dialog.
                                            String status = response.getString("status");
                                            if(status.equals("Success")){
                                                // On an accepted recharge, the spinner, the amount
                                                // text and the payment dialog are all cleared before
                                                // HitCheck is read, so both branches below start
                                                // with no dialog open. Clearing the amount also
                                                // fires its watcher, which dims the Recharge button.
                                                progressDialog.dismiss();
                                                dth_recharge_et_amt.getText().clear();
                                                mMod.dismiss();
                                                // The keyboard is hidden using the window token of
                                                // the payment dialog's layout.
                                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);
                                                // A missing HitCheck key throws into the catch
                                                // below, which shows the generic error toast.
                                                HitCheck = response.getString("HitCheck");
                                                if(HitCheck.equals("Online")){
                                                    // Both keys must be present. Their values are stored
                                                    // in fields and reused as the next request's orderid
                                                    // and Amount.
                                                    ordID = response.getString("ORDERID");
                                                    ckAmount = response.getString("OnlineCutAmt");
                                                    // Second request, made only when the reply asks for
                                                    // online payment. Its reply supplies the gateway
                                                    // parameters.
                                                    AndroidNetworking.post(Constrain.UPI_PAMENT)
                                                            .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                                            .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                                            .addBodyParameter("Amount", ckAmount)
                                                            .addBodyParameter("orderid", ordID)
                                                            .setPriority(Priority.HIGH)
                                                            .build()
                                                            .getAsJSONObject(new JSONObjectRequestListener() {
                                                                @Override
                                                                public void onResponse(JSONObject response) {
                                                                    try {
                                                                        String status = response.getString("status");
                                                                        // The check here is for lowercase "success". Any
                                                                        // other status leaves the screen without a dialog or
                                                                        // toast, and the payment dialog is already closed.
                                                                        if(status.equals("success")){
                                                                            privatekey = response.getString("privatekey");
                                                                            mercid = response.getString("mercid");
                                                                            orderid = response.getString("orderid");
                                                                            buyerEmail = response.getString("buyerEmail");
                                                                            buyerPhone = response.getString("buyerPhone");
                                                                            buyerFirstName = response.getString("buyerFirstName");
                                                                            buyerLastName = response.getString("buyerLastName");
                                                                            buyerAddress = response.getString("buyerAddress");
                                                                            buyerCity = response.getString("buyerCity");
                                                                            buyerState = response.getString("buyerState");
                                                                            buyerCountry = response.getString("buyerCountry");
                                                                            buyerPinCode = response.getString("buyerPinCode");
                                                                            amount = response.getString("amount");
                                                                            checksum = response.getString("checksum");
                                                                            // The builder gets fixed literals for environment,
                                                                            // type, currencies, wallet, language and callback
                                                                            // URLs, and takes the rest from the reply just
                                                                            // parsed. The package name is encrypted with AESUtil
                                                                            // before being passed. initiatePayment hands control
                                                                            // to the gateway, whose outcome reaches onResult
                                                                            // through ActionResultListener.
                                                                            new AirpayConfig.Builder(DTHRechargeReferral.this)
                                                                                    .setEnvironment("mode_production")
                                                                                    .setType(102)
                                                                                    .setPrivateKey(privatekey)
                                                                                    .setMerchantId(mercid)
                                                                                    .setOrderId(orderid)
                                                                                    .setCurrency("356")
                                                                                    .setIsoCurrency("INR")
                                                                                    .setEmailId(buyerEmail)
                                                                                    .setMobileNo(buyerPhone)
                                                                                    .setBuyerFirstName(buyerFirstName)
                                                                                    .setBuyerLastName(buyerLastName)
                                                                                    .setBuyerAddress(buyerAddress)
                                                                                    .setBuyerCity(buyerCity)
                                                                                    .setBuyerState(buyerState)
                                                                                    .setBuyerCountry(buyerCountry)
                                                                                    .setBuyerPinCode(buyerPinCode)
                                                                                    .setAmount(amount)
                                                                                    .setWallet("0")
                                                                                    .setCustomVar("")
                                                                                    .setTxnSubType("")
                                                                                    .setChmod("")
                                                                                    .setChecksum(checksum)
                                                                                    .setAppPackage(AESUtil.encrypt(getPackageName(), DTHRechargeReferral.this))
                                                                                    .setSuccessUrl("https://callback.example/airpay")
                                                                                    .setFailedUrl("https://callback.example/airpay")
                                                                                    .setLanguage("EN")
                                                                                    .build()
                                                                                    .initiatePayment();
                                                                        }
                                                                    } catch (JSONException e) {
                                                                        // A missing key in the gateway reply is only logged,
                                                                        // so no payment starts and no message is shown.
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(ANError anError) {
                                                                    // Pay is enabled again on the dialog already
                                                                    // dismissed, and a toast reports the failure.
                                                                    pay_btn.setEnabled(true);
                                                                    Toasty.error(DTHRechargeReferral.this, "Something went Wrong...!").show();
                                                                }
                                                            });



                                                }else {
                                                    // Four keys are read before any check. If one is
                                                    // missing, a JSONException reaches the generic
                                                    // catch, which enables Pay and shows the toast.
                                                    String rechargeStatus = response.getString("status");
                                                    String rechargeStatusMsg = response.getString("statusMsg");
                                                    String userCommission = response.getString("userCommission");
                                                    String txnAmt = response.getString("txnAmount");
                                                    // rechargeStatus is read from the same "status" key
                                                    // that the outer check required to be "Success".
                                                    if(rechargeStatus.equals("Success")){

                                                        // Pay is enabled again before the result dialog
                                                        // appears.
                                                        pay_btn.setEnabled(true);
                                                        // Each outcome dialog uses the same four views:
                                                        // message, operator code, commission and amount.
                                                        // Only the layout differs by status.
                                                        rechargeDialog = new Dialog(DTHRechargeReferral.this , R.style.AppBaseTheme);
                                                        rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                        rechargeDialog.show();
                                                        TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                        TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                        TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                        Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                        TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                                        massage_balance.setText(rechargeStatusMsg);
                                                        // The transaction line shows mOperatorCode, which is
                                                        // null if the code lookup never succeeded.
                                                        full_trn.setText(mOperatorCode);
                                                        update_balance.setText(userCommission);
                                                        full_Amt.setText(txnAmt);
                                                        // The back button clears the amount, sends the local
                                                        // broadcast "message_subject_intent", opens
                                                        // ReferralDashboard and closes the payment dialog.
                                                        // The same sequence is repeated in every result
                                                        // dialog of this class.
                                                        back_btn.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                rechargeDialog.dismiss();
                                                                dth_recharge_et_amt.getText().clear();
                                                                Intent intent = new Intent ("message_subject_intent");
                                                                intent.setFlags (Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                // Only receivers registered with
                                                                // LocalBroadcastManager in this app process receive
                                                                // this intent.
                                                                LocalBroadcastManager.getInstance(DTHRechargeReferral.this).sendBroadcast (intent);
                                                                Intent intent2 = new Intent(DTHRechargeReferral.this, ReferralDashboard.class);
                                                                // overridePendingTransition(0, 0) asks for no
                                                                // transition animation for the dashboard launch.
                                                                overridePendingTransition(0, 0);
                                                                startActivity(intent2);
                                                                mMod.dismiss();
                                                            }
                                                        });


                                                    }

                                                    // Shows the pending layout with the same four fields
                                                    // and the same back behaviour.
                                                    if(rechargeStatus.equals("On process")){
                                                        pay_btn.setEnabled(true);
                                                        rechargeDialog = new Dialog(DTHRechargeReferral.this , R.style.AppBaseTheme);
                                                        rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                        rechargeDialog.show();
                                                        TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                        TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                        TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                        Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                        TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                                        massage_balance.setText(rechargeStatusMsg);
                                                        full_trn.setText(mOperatorCode);
                                                        update_balance.setText(userCommission);
                                                        full_Amt.setText(txnAmt);
                                                        back_btn.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                rechargeDialog.dismiss();
                                                                dth_recharge_et_amt.getText().clear();
                                                                Intent intent = new Intent ("message_subject_intent");
                                                                intent.setFlags (Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                LocalBroadcastManager.getInstance(DTHRechargeReferral.this).sendBroadcast (intent);
                                                                Intent intent2 = new Intent(DTHRechargeReferral.this, ReferralDashboard.class);
                                                                overridePendingTransition(0, 0);
                                                                startActivity(intent2);
                                                                mMod.dismiss();
                                                            }
                                                        });

                                                    }

                                                    // Shows the error layout, which adds the refund
                                                    // notice text under the message.
                                                    if(rechargeStatus.equals("Failed")){
                                                        pay_btn.setEnabled(true);
                                                        rechargeDialog = new Dialog(DTHRechargeReferral.this , R.style.AppBaseTheme);
                                                        rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                                        rechargeDialog.show();
                                                        TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                        TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                        TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                        TextView massage_balance_error = rechargeDialog.findViewById(R.id.massage_balance_error);
                                                        Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                        TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                                        massage_balance.setText(rechargeStatusMsg);
                                                        full_trn.setText(mOperatorCode);
                                                        massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                                        update_balance.setText(userCommission);
                                                        full_Amt.setText(txnAmt);
                                                        back_btn.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                rechargeDialog.dismiss();
                                                                dth_recharge_et_amt.getText().clear();
                                                                Intent intent = new Intent ("message_subject_intent");
                                                                intent.setFlags (Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                LocalBroadcastManager.getInstance(DTHRechargeReferral.this).sendBroadcast (intent);
                                                                Intent intent2 = new Intent(DTHRechargeReferral.this, ReferralDashboard.class);
                                                                overridePendingTransition(0, 0);
                                                                startActivity(intent2);
                                                                mMod.dismiss();
                                                            }
                                                        });

                                                    }
                                                    // Clears the amount once more after whichever dialog
                                                    // was shown. The watcher then sees length 0 and dims
                                                    // the Recharge button.
                                                    dth_recharge_et_amt.getText().clear();
                                                }
                                            }else{
                                                // Any outer status other than "Success" lands here.
                                                // The spinner is closed first, and then statusMsg is
                                                // read for the warning text.
                                                progressDialog.dismiss();
                                                String stsMdg = response.getString("statusMsg");
                                                // The warning title is the server message followed
                                                // by a fixed refund notice. Its confirm button runs
                                                // the same clear, broadcast and dashboard sequence
                                                // as the result dialogs, and also closes the alert
                                                // itself.
                                                new SweetAlertDialog(DTHRechargeReferral.this, SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText(stsMdg+"\nDon't worry if the money is deducted, auto return will be done within 24 hours")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                dth_recharge_et_amt.getText().clear();
                                                                Intent intent = new Intent ("message_subject_intent");
                                                                intent.setFlags (Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                LocalBroadcastManager.getInstance(DTHRechargeReferral.this).sendBroadcast (intent);
                                                                Intent intent2 = new Intent(DTHRechargeReferral.this, ReferralDashboard.class);
                                                                overridePendingTransition(0, 0);
                                                                startActivity(intent2);
                                                                sDialog.dismiss();
                                                                mMod.dismiss();
                                                            }
                                                        })
                                                        .show();
                                            }




                                        } catch (Exception ex) {
                                            // Catches any exception from parsing or building the
                                            // UI, not only JSONException. The spinner is closed
                                            // and Pay is enabled so the user can retry.
                                            ex.printStackTrace();
                                            progressDialog.dismiss();
                                            pay_btn.setEnabled(true);
                                            Toasty.error(DTHRechargeReferral.this, "Something went Wrong...!").show();
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        // On a network error the spinner is removed, Pay is
                                        // enabled again so the user can retry, and a toast says
                                        // so.
                                        progressDialog.dismiss();
                                        pay_btn.setEnabled(true);
                                        Toasty.error(DTHRechargeReferral.this, "Something went Wrong...!").show();
                                    }
                                });
                        }else{
                            // Reached when Pay is tapped before any pay-mode radio has been
                            // checked. The request is not sent, and the alert can only be closed
                            // with OK.
                            AlertDialog.Builder builder = new AlertDialog.Builder(DTHRechargeReferral.this);
                            builder.setMessage("Please select valid payment method");
                            builder.setCancelable(false);
                            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Handles the operator reply. The stored list is replaced only by a non-null, non-empty DTH
     * array, so a bad reply keeps whatever was there before, which is null on first load.
     */
    @Override
    public void operatorListResult(OperatorListResponse mOperatorListResponse) {
        if (mOperatorListResponse != null && mOperatorListResponse.getmDTHMainArray() != null && mOperatorListResponse.getmDTHMainArray().size() != 0) {
            operatorList = mOperatorListResponse.getmDTHMainArray();
        }
        // Requested whether or not the operator list was usable, so the wallet balance loads even
        // when operators fail.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    @Override
    public void onFragmentInteraction(String positionOfOperatorClicked) {
        // The sheet reports the position as a string. It is parsed with Integer.parseInt, which
        // throws on non-numeric text, and used as an index into operatorList. For example, "2"
        // selects the third operator's name.
        mSelectedOperator = operatorList.get(Integer.parseInt(positionOfOperatorClicked)).getName();
        // mSelectedOperator is set right away, while the code arrives later. Until it arrives,
        // mOperatorCode keeps its previous value, which is null on the first pick.
        getOperatorCode(mSelectedOperator);
    }

    @Override
    public void showCustomerDetails(DTHCustomerInfoResponse dthCustomerInfoResponse) {
        // Does nothing on a null reply or an empty info array. Otherwise only the first entry is
        // shown.
        if (dthCustomerInfoResponse != null && dthCustomerInfoResponse.getMainArrayCusinfo() != null && dthCustomerInfoResponse.getMainArrayCusinfo().size() != 0) {
            DTHCustomerInfoDialog mDthCustomerInfoDialog = new DTHCustomerInfoDialog(this, dthCustomerInfoResponse.getMainArrayCusinfo().get(0));
            // A transparent window background lets the dialog layout's own shape show without the
            // default frame.
            mDthCustomerInfoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDthCustomerInfoDialog.show();
        }
    }

    /**
     * Posts the operator name as a multipart form field and stores the returned mplan string as
     * mOperatorCode. A new Retrofit service is created on each call.
     */
    public void getOperatorCode(String operator) {
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("operator", operator).build();
        Call<OperatorCodeResponse> mBodyCall = mApiServices.getOperatorName(requestBody);
        mBodyCall.enqueue(new Callback<OperatorCodeResponse>() {
            @Override
            public void onResponse(Call<OperatorCodeResponse> call, Response<OperatorCodeResponse> response) {
                // mOperatorCode is updated only for HTTP 200 with a non-empty mplan. Other codes,
                // a null body or an empty value leave the old code in place.
                if (response.code() == 200 && response.body() != null && response.body().getMplan() != null && !response.body().getMplan().isEmpty()) {
                    mOperatorCode = response.body().getMplan();
                }

            }

            // A network failure is ignored, so mOperatorCode keeps its previous value and no
            // message is shown.
            @Override
            public void onFailure(Call<OperatorCodeResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Attaches one watcher to each of the three inputs. Each watcher passes only its own text and
     * view id to validateFields, so every change re-judges just that one field.
     */
    private void initiateTextchangeListener() {
        dth_recharge_et_dth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every edit of the consumer number, including a programmatic clear.
                validateFields(charSequence, dth_recharge_et_dth.getId());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        dth_recharge_tv_choose_operator.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The operator TextView's text is not checked here. For this id, validateFields
                // looks only at whether mSelectedOperator is set.
                validateFields(charSequence, dth_recharge_tv_choose_operator.getId());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        dth_recharge_et_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on typing and on each clear() of the amount, which dims the Recharge
                // button.
                validateFields(charSequence, dth_recharge_et_amt.getId());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Enables or dims the Recharge button based only on the field that just changed, so the button
     * reflects the last edit and not all three fields together. Typing a valid number after a
     * too-short amount re-enables it. An id outside the three cases leaves validData false and
     * dims the button.
     */
    private void validateFields(CharSequence data, int id) {
        Boolean validData = false;
        switch (id) {
            case R.id.dthrecharge_recharge_et_dth:
                // Only the length counts. "123456" (6 characters) enables the button, and "12345"
                // dims it.
                validData = data.length() >= 6;
                break;
            case R.id.dth_recharge_tv_choose_operator:
                validData = mSelectedOperator != null;
                break;
            case R.id.dth_recharge_et_amt:
                // Needs at least two characters, whatever their value. "50" enables the button,
                // "5" dims it, and "00" also enables it.
                validData = data.length() > 1;
                break;
        }
        // Alpha 1.0 marks the enabled state, and 0.5 gives the dimmed look of the disabled state.
        if (validData) {
            dth_recharge_btn_recharge.setEnabled(true);
            dth_recharge_btn_recharge.setAlpha(1.0f);
        } else {
            dth_recharge_btn_recharge.setEnabled(false);
            dth_recharge_btn_recharge.setAlpha(0.5f);
        }
    }

    /**
     * Builds the receipt data for CommonReceiptActivity when the reply has a status, then clears
     * both inputs. A null reply or status only shows the error toast.
     */
    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null && mCommonResponse.getStatus() != null) {
            // The receipt list has a fixed order: title, status, amount, operator name, consumer
            // number, status message. The receiving screen reads it by position.
            ArrayList<String> mResults = new ArrayList<>();
            mResults.add("Mobile Recharge");
            mResults.add(mCommonResponse.getStatus());
            mResults.add(dth_recharge_et_amt.getText().toString().trim());
            mResults.add(mSelectedOperator);
            mResults.add(dth_recharge_et_dth.getText().toString().trim());
            mResults.add(mCommonResponse.getStatusmsg());
            Intent mIntent = new Intent(this, CommonReceiptActivity.class);
            // The ArrayList is passed as the "Data" extra.
            mIntent.putExtra("Data", mResults);
            startActivity(mIntent);
            // Both clears fire the watchers, so the Recharge button ends up dimmed.
            dth_recharge_et_amt.getText().clear();
            dth_recharge_et_dth.getText().clear();
        } else {
            Toasty.error(this, "Something went Wrong...!").show();
        }
    }

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        // A null reply changes nothing, and mWall keeps its last value.
        if(mWalletResponse != null){
            dth_recharge_tv_available_balance.setText("Available Balance : "+mWalletResponse.getMainWallet());
            // The main wallet string is parsed with Double.parseDouble. Text that is not numeric
            // throws NumberFormatException. The label above is set first, so it already shows the
            // raw value.
            mWall = Double.parseDouble(mWalletResponse.getMainWallet());
        }
    }

    @Override
    public void onResult(Object o) {

        // Anything the gateway returns that is not a Transaction is ignored.
        if (o instanceof Transaction) {
            Transaction transaction = (Transaction) o;
            // transid is the merchant transaction id. apTransactionID and MacchentTransctionId are
            // both read from getTRANSACTIONID, so the two parameters carry the same value.
            String transid = transaction.getMERCHANTTRANSACTIONID();
            String apTransactionID = transaction.getTRANSACTIONID();
            String amount = transaction.getTRANSACTIONAMT();
            String transtatus = transaction.getTRANSACTIONSTATUS();
            String message = transaction.getSTATUSMSG();
            String MerchentPostType = transaction.getMERCHANTPOSTTYPE();
            String txn_code = transaction.getTXN_MODE();
            String MacchentTransctionId = transaction.getTRANSACTIONID();
            String txn_date_time = transaction.getTXN_DATE_TIME();
            String  txn_currency_code = transaction.getTXN_CURRENCY_CODE();
            String txn_variante = transaction.getTRANSACTIONVARIANT();
            String chmod = transaction.getCHMOD();
            String bankname = transaction.getBANKNAME();
            String settlementdate = transaction.getSETTLEMENT_DATE();
            String surcharge = transaction.getSURCHARGE();
            String billamt = transaction.getBILLEDAMOUNT();
            String isrisk = transaction.getISRISK();
            // Forwards every gateway field as-is to the server with the user's login, and lets the
            // server's adminStatus decide which dialog appears.
            AndroidNetworking.post(Constrain.AIRPAY_RESPONSE)
                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                    .addBodyParameter("transid", transid)
                    .addBodyParameter("apTransactionID", apTransactionID)
                    .addBodyParameter("amount", amount)
                    .addBodyParameter("transtatus", transtatus)
                    .addBodyParameter("message", message)
                    .addBodyParameter("MerchentPostType", MerchentPostType)
                    .addBodyParameter("txn_code", txn_code)
                    .addBodyParameter("MacchentTransctionId", MacchentTransctionId)
                    .addBodyParameter("txn_date_time", txn_date_time)
                    .addBodyParameter("txn_currency_code", txn_currency_code)
                    .addBodyParameter("txn_variante", txn_variante)
                    .addBodyParameter("chmod", chmod)
                    .addBodyParameter("bankname", bankname)
                    .addBodyParameter("settlementdate", settlementdate)
                    .addBodyParameter("surcharge", surcharge)
                    .addBodyParameter("billamt", billamt)
                    .addBodyParameter("isrisk", isrisk)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // status is read but not used for branching. All four keys must
                                // exist, or the JSONException is only logged.
                                String status = response.getString("status");
                                String msg = response.getString("adminStatus");
                                String userCommission = response.getString("userCommission");
                                String txnAmt = response.getString("txnAmount");
                                // The three checks below compare adminStatus with the exact
                                // strings "Success", "On process" and "Failed". Any other value
                                // shows no dialog, and pay_btn stays disabled from the earlier
                                // tap. The same applies if the response throws. If onError fires,
                                // pay_btn is enabled again and a toast says so.
                                if(msg.equals("Success")){

                                    // Pay is enabled here on whichever payment dialog pay_btn last
                                    // referred to, which has already been dismissed by this point.
                                    pay_btn.setEnabled(true);
                                    // These gateway result dialogs use Theme_Dialog, whereas the
                                    // direct recharge results use AppBaseTheme. Layouts and fields
                                    // match the direct path.
                                    rechargeDialog = new Dialog(DTHRechargeReferral.this , R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                    // The message line shows the adminStatus word itself, such as
                                    // "Success", instead of a separate status message.
                                    massage_balance.setText(msg);
                                    full_trn.setText(mOperatorCode);
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            rechargeDialog.dismiss();
                                            dth_recharge_et_amt.getText().clear();
                                            Intent intent = new Intent ("message_subject_intent");
                                            intent.setFlags (Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(DTHRechargeReferral.this).sendBroadcast (intent);
                                            Intent intent2 = new Intent(DTHRechargeReferral.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(intent2);
                                            mMod.dismiss();
                                        }
                                    });


                                }

                                // Shows the pending layout when adminStatus is exactly "On
                                // process".
                                if(msg.equals("On process")){
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(DTHRechargeReferral.this , R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                    massage_balance.setText(msg);
                                    full_trn.setText(mOperatorCode);
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            rechargeDialog.dismiss();
                                            dth_recharge_et_amt.getText().clear();
                                            Intent intent = new Intent ("message_subject_intent");
                                            intent.setFlags (Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(DTHRechargeReferral.this).sendBroadcast (intent);
                                            Intent intent2 = new Intent(DTHRechargeReferral.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(intent2);
                                            mMod.dismiss();
                                        }
                                    });

                                }

                                // Shows the error layout with the refund notice when adminStatus
                                // is exactly "Failed".
                                if(msg.equals("Failed")){
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(DTHRechargeReferral.this , R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                    TextView massage_balance_error = rechargeDialog.findViewById(R.id.massage_balance_error);
                                    massage_balance.setText(msg);
                                    full_trn.setText(mOperatorCode);
                                    update_balance.setText(userCommission);
                                    // The refund notice is fixed text, set after the commission
                                    // value.
                                    massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                    full_Amt.setText(txnAmt);
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            rechargeDialog.dismiss();
                                            dth_recharge_et_amt.getText().clear();
                                            Intent intent = new Intent ("message_subject_intent");
                                            intent.setFlags (Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(DTHRechargeReferral.this).sendBroadcast (intent);
                                            Intent intent2 = new Intent(DTHRechargeReferral.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(intent2);
                                            mMod.dismiss();
                                        }
                                    });

                                }

                            }catch (JSONException ex){
                                // Only logged, so the user sees no dialog or toast when the reply
                                // is missing a key.
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            pay_btn.setEnabled(true);
                            Toasty.error(DTHRechargeReferral.this, "Something went Wrong...!").show();
                        }
                    });

        }
    }

}
