/*
 * Lets a user pick an LPG operator, fetch the bill for a connection number and pay it from the
 * wallet, online through the Airpay SDK, or both. onCreate starts two requests: the wallet
 * balance, which reaches mWall through showWalletResult, and the operator list, which fills the
 * spinner that sets selectedOperator. The fetch-bill tap stores the bill fields that the pay
 * dialog and payment request read, so a successful fetch must come first. The payment reply's
 * HitCheck shows a result dialog or starts a gateway payment, whose Transaction returns through
 * onResult, is reported back and shown in a matching dialog.
 */
package com.service.pe2recharge.ui.rechargebbpsServices;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.pe2recharge.R;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.NewMobileModel;
import com.service.pe2recharge.ui.auth.ReferralDashboard;
import com.service.pe2recharge.ui.eWallet.IWalletResult;
import com.service.pe2recharge.ui.eWallet.model.WalletResponse;
import com.service.pe2recharge.utils.Constrain;
import com.service.pe2recharge.utils.SessionManager;
import com.service.pe2recharge.utils.adapter.NewMobileAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the whole flow in fields: the fetched bill, the chosen pay mode, the newest pay dialog and
 * its button, and the last payment result. Several callbacks write the same fields, so later steps
 * read whatever the most recent reply left there. IWalletResult brings in the balance through
 * showWalletResult, and ActionResultListener brings in the gateway outcome through onResult, which
 * reuses pay_btn and mMod from the most recent pay dialog.
 */
public class LPGManual extends AppCompatActivity implements IWalletResult, ActionResultListener {
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    /**
     * Main wallet balance parsed in showWalletResult; it stays 0.0 until a non-null reply arrives.
     * The pay dialog prints it and compares it with respAmt to decide which pay modes stay
     * visible, so an unloaded balance looks like an empty wallet.
     */
    double mWall =0.0;
    /**
     * Operator entries behind the spinner. getOperatorList replaces this list with the parsed
     * reply and hands the same object to the adapter, and the selection listener uses the spinner
     * position as an index into it.
     */
    ArrayList<NewMobileModel> optCodeList;
    private Spinner spnOperator;
    private EditText electric_recharge_et_electric,electricrecharge_recharge_et_amt,electric_recharge_extp_electric;
    /**
     * Only selectedMode gets the initializer, so selectedOperator is null until the spinner
     * reports a selection. selectedMode holds "1" for wallet, "2" for online, "3" for wallet plus
     * online, or "" when the radio listener has not set a mode since the pay dialog opened.
     */
    private String selectedOperator,selectedMode ="";
    private TextView txt_fetch_bill, txt_pay_bill;
    private LinearLayout fetch_bill_details;
    private TextView cus_name,consumer_ID,amt_bill,pay_date;
    /**
     * Bill fields from the latest successful fetch, kept as the server's strings. respAmt is
     * printed in the pay dialog, parsed to a double for the wallet check and sent as the payment
     * Amount; the other three go into the payment request under the electricity parameter names.
     */
    String respBillNo,respCustname,respBillDueDate,respAmt;
    /**
     * Reassigned to the button of each new pay dialog; every later enable or disable, including
     * those in onResult, acts on the newest dialog's button.
     */
    private Button pay_btn;
    /**
     * The most recently created pay dialog. Payment replies dismiss it, and the result dialogs'
     * back buttons and the warning's confirm dismiss it again.
     */
    AlertDialog mMod;

    /**
     * Gateway values: HitCheck, ordID and ckAmount come from the payment reply, while privatekey,
     * mercid, orderid, the buyer values, amount and checksum are copied from the gateway-parameter
     * reply and fed to AirpayConfig.Builder. As fields they keep the last reply's values between
     * payments.
     */
    private String HitCheck="",ordID="",ckAmount="",privatekey="",mercid="",orderid="",currency="",isocurrency="",hiddenmod= "",buyerEmail="",buyerPhone="", buyerFirstName="", buyerLastName="", buyerAddress="",buyerCity="",buyerState="", buyerCountry="", buyerPinCode="", amount="",customvar ="", txnsubtype ="", checksum ="";
    /**
     * Last payment outcome as reported by the server and shown in the result dialog.
     * rechargeStatus, userCommission and txnAmt are written by the wallet path of the payment
     * reply and again by onResult's reply; rechargeStatusMsg comes from the wallet path and msg
     * from onResult, where it holds adminStatus.
     */
    private String rechargeStatus = "", rechargeStatusMsg = "",userCommission="",txnAmt="",msg="";

    /**
     * Result dialog most recently shown; each result builds a new one into this field, and its
     * back button dismisses whatever the field holds when tapped.
     */
    private Dialog rechargeDialog;

    /**
     * Binds the views, starts the balance and operator requests, and wires the fetch and pay taps.
     * Nothing here waits for either request, so a pay dialog opened early prints whatever mWall
     * holds at that moment and the spinner may still be empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lpgmanual);

        // SessionManager supplies the user id and login code sent with every request in this
        // activity; ServiceCall is built with this activity and then asked for the wallet details.
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);


        // Starts empty so the field is never null before getOperatorList swaps in the parsed list.
        optCodeList = new ArrayList<>();
        spnOperator = findViewById(R.id.spnOperator);

        // Connection number, amount field and customer number. The connection number is sent as
        // connection_no in the fetch and as Mobile in the payment; the customer number goes out as
        // both CustomerNumber and ad1; the amount field is cleared after a successful payment,
        // while the amount actually paid comes from respAmt.
        electric_recharge_et_electric = findViewById(R.id.electric_recharge_et_electric);
        electricrecharge_recharge_et_amt = findViewById(R.id.electricrecharge_recharge_et_amt);
        electric_recharge_extp_electric = findViewById(R.id.electric_recharge_extp_electric);
        // TextViews used as buttons: the fetch control and the pay control each get a click
        // listener below.
        txt_fetch_bill = findViewById(R.id.txt_fetch_bill);
        cus_name = findViewById(R.id.cus_name);
        consumer_ID = findViewById(R.id.consumer_ID);
        pay_date = findViewById(R.id.pay_date);
        amt_bill = findViewById(R.id.amt_bill);
        txt_pay_bill =findViewById(R.id.txt_pay_bill);
        // The bill panel; the fetch reply toggles its visibility opposite to txt_fetch_bill,
        // showing one or the other.
        fetch_bill_details = findViewById(R.id.fetch_bill_details);

        // The balance is not returned from this call; this activity implements IWalletResult, and
        // mWall changes only when showWalletResult receives a non-null response.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        getOperatorList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());

        txt_fetch_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Non-cancelable spinner so the user waits for the reply; both status branches and
                // onError dismiss it.
                final ProgressDialog mDialog = new ProgressDialog(LPGManual.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                mDialog.setCancelable(false);
                mDialog.show();

                // Bill check for the chosen operator. Both text inputs are trimmed before sending,
                // and the same customer number is sent twice, under CustomerNumber and ad1.
                AndroidNetworking.post(Constrain.MANUAL_LPG_BILL_CHECK)
                        .addBodyParameter("UserId",mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode",mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("connection_no",electric_recharge_et_electric.getText().toString().trim())
                        .addBodyParameter("CustomerNumber",electric_recharge_extp_electric.getText().toString().trim())
                        .addBodyParameter("ad1",electric_recharge_extp_electric.getText().toString().trim())
                        .addBodyParameter("operator",selectedOperator)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Exact, case-sensitive match on "Success"; any other value,
                                    // such as "success" or "Failed", takes the else branch. The
                                    // operator-list and gateway-parameter replies are matched
                                    // against lowercase "success" instead, so each check must keep
                                    // its own spelling.
                                    if(response.getString("status").equals("Success")) {
                                        mDialog.dismiss();
                                        // Hides the fetch button and reveals the bill panel, so a
                                        // new fetch needs the panel reset by a later non-success
                                        // reply.
                                        txt_fetch_bill.setVisibility(View.GONE);
                                        fetch_bill_details.setVisibility(View.VISIBLE);
                                        // Each getString throws JSONException if its key is
                                        // absent; the spinner is already dismissed by then, and
                                        // the catch only logs, leaving any fields read before the
                                        // failing key already assigned.
                                        respBillNo = response.getString("respBillNo");
                                        respCustname = response.getString("respCustname");
                                        respBillDueDate = response.getString("respBillDueDate");
                                        respAmt=  response.getString("respAmt");

                                        // The panel shows the server's name, amount and due date
                                        // as plain text with no formatting; respAmt, for example
                                        // "250.00", appears as given.
                                        cus_name.setText(respCustname);
                                        amt_bill.setText(respAmt);
                                        pay_date.setText(respBillDueDate);
                                        // Shows the connection number as typed, untrimmed, while
                                        // the request above sent the trimmed text.
                                        consumer_ID.setText(electric_recharge_et_electric.getText().toString());

                                    }else {
                                        // A non-success reply shows no message; it only puts the
                                        // fetch button back and hides the panel so the user can
                                        // fetch again.
                                        mDialog.dismiss();
                                        txt_fetch_bill.setVisibility(View.VISIBLE);
                                        fetch_bill_details.setVisibility(View.GONE);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // A network failure only closes the spinner; the panel keeps
                                // whatever state an earlier fetch left, including old bill fields.
                                mDialog.dismiss();
                            }
                        });
            }
        });

        // Builds the pay-mode dialog. It reads respAmt, selectedOperator and mWall as they stand
        // at the moment of the tap.
        txt_pay_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh dialog and button are built on every tap. The pay_btn and mMod fields
                // always point to the most recent dialog, which starts with no pay mode chosen.
                selectedMode = "";
                // AppBaseTheme styles this dialog; its view comes from the gateway_section_final
                // layout inflated below with no parent.
                AlertDialog.Builder builder = new AlertDialog.Builder(LPGManual.this, R.style.AppBaseTheme);
                final View customLayout = getLayoutInflater().inflate(R.layout.gateway_section_final, null);
                TextView optnumber, optName, otpAmount;
                RadioGroup rd_grp;
                RadioButton wallet_mode, online_mode, wallonline_mode;
                TextView walletbalance;
                ImageView back2;

                // Looks up every control inside the inflated layout rather than the activity,
                // because they belong to the dialog's view.
                optnumber = (TextView) customLayout.findViewById(R.id.optnumber);
                optName = (TextView) customLayout.findViewById(R.id.optName);
                otpAmount = (TextView) customLayout.findViewById(R.id.otpAmount);
                rd_grp = (RadioGroup) customLayout.findViewById(R.id.rd_grp);
                wallet_mode = (RadioButton) customLayout.findViewById(R.id.wallet_mode);
                online_mode = (RadioButton) customLayout.findViewById(R.id.online_mode);
                wallonline_mode = (RadioButton) customLayout.findViewById(R.id.wallonline_mode);
                walletbalance = (TextView) customLayout.findViewById(R.id.walletbalance);
                pay_btn = customLayout.findViewById(R.id.pay_btn);
                back2 = customLayout.findViewById(R.id.back2);
                builder.setView(customLayout);


                // Shown before its listeners are attached; they are set within this same click
                // handler, before any tap on the dialog is processed.
                mMod = builder.create();
                mMod.show();

                // Closing with the back icon sends nothing; the next pay tap resets selectedMode
                // and builds a new dialog.
                back2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMod.dismiss();
                    }
                });

                // Concatenates the double directly, so 150.5 prints "Wallet Balance:150.5" and an
                // unloaded balance prints "Wallet Balance:0.0". This text is not refreshed if
                // mWall changes while the dialog is open.
                walletbalance.setText("Wallet Balance:" + mWall);

                // Summary rows: the trimmed connection number, the operator's value from getValue,
                // and respAmt as fetched.
                optnumber.setText(electric_recharge_et_electric.getText().toString().trim());
                optName.setText(selectedOperator);
                otpAmount.setText(respAmt);

                // Maps the checked radio to selectedMode. Online gives "2" and wallet plus online
                // gives "3" with no balance check; wallet gives "1" only when mWall covers the
                // bill, otherwise it shows an alert and hides itself to steer the user to the
                // other options.
                rd_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.online_mode:

                                selectedMode = "2";
                                break;
                            case R.id.wallonline_mode:

                                selectedMode = "3";
                                break;
                            case R.id.wallet_mode:
                                // Parses respAmt on each wallet selection; for example mWall 100.0
                                // against "250" enters this branch. selectedMode is not touched
                                // here, so it keeps its earlier value or "".
                                if (mWall < Double.parseDouble(respAmt)) {

                                    // A zero balance leaves nothing to combine, so the OK button
                                    // below hides both wallet options and leaves Online as the one
                                    // choice.
                                    if (mWall == 0.0) {
                                        // A new local builder inside the listener, separate from
                                        // the one that built the pay dialog. Being non-cancelable,
                                        // it closes through OK, which applies the visibility
                                        // change.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(LPGManual.this);
                                        builder.setMessage("Your order amount is larger than Wallet value , Please select wallet and online both or only  Online");
                                        builder.setCancelable(false);
                                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // After this the wallet radio is hidden, so it
                                                // cannot be chosen again in this dialog; a new pay
                                                // tap inflates fresh radios.
                                                wallonline_mode.setVisibility(View.GONE);
                                                online_mode.setVisibility(View.VISIBLE);
                                                wallet_mode.setVisibility(View.GONE);
                                                dialog.cancel();
                                            }
                                        });
                                        AlertDialog alert11 = builder.create();
                                        alert11.show();

                                    } else {
                                        // A partial balance, for example 100.0 against "250",
                                        // keeps wallet plus online and Online visible and hides
                                        // the wallet radio, since the wallet can cover part of the
                                        // bill.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(LPGManual.this);
                                        builder.setMessage("Your order amount is larger than Wallet value , Please select wallet and online both or only  Online");
                                        builder.setCancelable(false);
                                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                wallonline_mode.setVisibility(View.VISIBLE);
                                                online_mode.setVisibility(View.VISIBLE);
                                                wallet_mode.setVisibility(View.GONE);
                                                dialog.cancel();
                                            }
                                        });
                                        AlertDialog alert11 = builder.create();
                                        alert11.show();
                                    }

                                } else if (mWall >= Double.parseDouble(respAmt)) {
                                    // Hides wallet plus online, since the wallet alone covers the
                                    // bill, and keeps the wallet and Online radios available.
                                    wallonline_mode.setVisibility(View.GONE);
                                    online_mode.setVisibility(View.VISIBLE);
                                    wallet_mode.setVisibility(View.VISIBLE);
                                    selectedMode = "1";
                                }
                                break;

                        }
                    }
                });

                pay_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The button is disabled so a second tap cannot send a second payment
                        // request. It is re-enabled when no mode is selected, when a wallet or
                        // Airpay result dialog is shown, and with a toast after a network error or
                        // an unreadable payment reply. After an Online hand-off or an unmatched
                        // status, it stays disabled.
                        pay_btn.setEnabled(false);

                        // An empty mode means the radio listener has not set one since this dialog
                        // opened, so no payment request is sent.
                        if (!selectedMode.equals("")) {

                            // Payment request. Amount is respAmt from the fetch, Mobile carries
                            // the connection number, ad1 the customer number, and the bill fields
                            // go under the electricity names; mCircle is sent empty and the STV
                            // pair as "false" and "0".
                            AndroidNetworking.post(Constrain.RECHARGE_PAYMENT)
                                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                    .addBodyParameter("ckPayMode", selectedMode)
                                    .addBodyParameter("Amount", respAmt)
                                    .addBodyParameter("operator", selectedOperator)
                                    .addBodyParameter("mCircle", "")
                                    .addBodyParameter("Mobile", electric_recharge_et_electric.getText().toString().trim())
                                    .addBodyParameter("ad1", electric_recharge_extp_electric.getText().toString().trim())
                                    .addBodyParameter("electricityCustname", respCustname)
                                    .addBodyParameter("electricityDueDate", respBillDueDate)
                                    .addBodyParameter("electricityBillNo", respBillNo)
                                    .addBodyParameter("is_stv", "false")
                                    .addBodyParameter("STV", "0")
                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                // Three outcomes: "Success" and "On process" both
                                                // continue by HitCheck, and anything else shows a
                                                // warning. An absent status key throws into the
                                                // catch at the end of this handler.
                                                String status = response.getString("status");
                                                if(status.equals("Success")){
                                                    // The amount field is cleared only on this branch.
                                                    electricrecharge_recharge_et_amt.getText().clear();
                                                    // Closes the pay dialog before any gateway or result
                                                    // dialog appears; mMod still references it for the
                                                    // later dismiss calls.
                                                    mMod.dismiss();

                                                    // Hides the soft keyboard that may still be up from
                                                    // the text inputs, using the pay layout's window
                                                    // token.
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);
                                                    // HitCheck routes the payment: "Online" needs a
                                                    // gateway step, while "Wallet" already carries the
                                                    // result in this reply. Any other value ends the
                                                    // handler with the pay dialog closed and nothing
                                                    // shown.
                                                    HitCheck = response.getString("HitCheck");
                                                    if(HitCheck.equals("Online")){

                                                        // ORDERID and OnlineCutAmt become the orderid and
                                                        // Amount of the gateway-parameter request below, so
                                                        // the online charge is the server's figure rather
                                                        // than respAmt; with wallet plus online it can be
                                                        // less than the bill.
                                                        ordID=response.getString("ORDERID");
                                                        ckAmount=response.getString("OnlineCutAmt");
                                                        // Fetches the gateway parameters for that order; its
                                                        // reply feeds AirpayConfig.Builder.
                                                        AndroidNetworking.post(Constrain.UPI_PAMENT)
                                                                .addBodyParameter("UserId",mSessionManager.getLoginData().getUserId())
                                                                .addBodyParameter("LoginCode",mSessionManager.getLoginData().getLoginCode())
                                                                .addBodyParameter("Amount",ckAmount)
                                                                .addBodyParameter("orderid",ordID)
                                                                .setPriority(Priority.HIGH)
                                                                .build()
                                                                .getAsJSONObject(new JSONObjectRequestListener() {
                                                                    @Override
                                                                    public void onResponse(JSONObject response) {
                                                                        try {
                                                                            // Lowercase match. Any other status starts no
                                                                            // payment and shows nothing, and pay_btn stays
                                                                            // disabled.
                                                                            if (response.getString("status").equals("success")) {
                                                                                // Each value is copied into a field before the
                                                                                // builder reads it; an absent key throws before the
                                                                                // payment starts.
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

                                                                                // Hands the payment to the Airpay SDK in production
                                                                                // mode with the server's key, merchant id, order id,
                                                                                // amount, buyer details and checksum, plus the
                                                                                // package name encrypted by AESUtil. The outcome is
                                                                                // not returned here; this activity implements
                                                                                // ActionResultListener and onResult handles the
                                                                                // Transaction.
                                                                                new AirpayConfig.Builder(LPGManual.this)
                                                                                        .setEnvironment("mode_production")
                                                                                        .setType(102)
                                                                                        .setPrivateKey(privatekey)

                                                                                        .setMerchantId(mercid)
                                                                                        .setOrderId(orderid) //order id of particular transaction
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
                                                                                        .setAppPackage(AESUtil.encrypt(getPackageName(), LPGManual.this)) //application package name
                                                                                        .setSuccessUrl("https://recharge-host.example/dashboard/call-back-airpay-010820246541")
                                                                                        .setFailedUrl("https://recharge-host.example/dashboard/call-back-airpay-010820246541")
                                                                                        .setLanguage("EN")
                                                                                        .build()
                                                                                        .initiatePayment();

                                                                            }

                                                                        } catch (JSONException e) {
                                                                            // Only logged; no toast appears and pay_btn stays
                                                                            // disabled.
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                    // A failed gateway-parameter request starts no
                                                                    // payment; a toast says so and pay_btn is enabled.
                                                                    @Override
                                                                    public void onError(ANError anError) {
                                                                        pay_btn.setEnabled(true);
                                                                        Toast.makeText(LPGManual.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                                                                    }
                                                                });
                                                    }
                                                    else if(HitCheck.equals("Wallet")){
                                                        // This status is the same field already checked
                                                        // above, so here it is always "Success".
                                                        rechargeStatus = response.getString("status");
                                                        // statusMsg, userCommission and txnAmount fill the
                                                        // result dialog; an absent key throws into the catch
                                                        // at the end of this reply handler, which enables
                                                        // pay_btn and shows a toast.
                                                        rechargeStatusMsg = response.getString("statusMsg");
                                                        userCommission = response.getString("userCommission");
                                                        txnAmt = response.getString("txnAmount");

                                                        // Success result: the dialog shows the server's
                                                        // message, the operator value, the commission and
                                                        // the transaction amount.
                                                        if (rechargeStatus.equals("Success")) {
                                                            pay_btn.setEnabled(true);
                                                            // A new Dialog is built for each result and kept in
                                                            // rechargeDialog so the back button's handler can
                                                            // dismiss it.
                                                            rechargeDialog = new Dialog(LPGManual.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                            rechargeDialog.show();
                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);


                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText(selectedOperator);
                                                            update_balance.setText(userCommission);
                                                            full_Amt.setText(txnAmt);

                                                            // Back button: closes the result, sends the local
                                                            // "message_subject_intent" broadcast, and opens
                                                            // ReferralDashboard with transitions turned off.
                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {

                                                                    rechargeDialog.dismiss();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    // LocalBroadcastManager delivers only to receivers
                                                                    // registered with it for this action in the same app
                                                                    // process.
                                                                    LocalBroadcastManager mylbm = LocalBroadcastManager.getInstance(LPGManual.this);
                                                                    mylbm.sendBroadcast(intent);

                                                                    Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(mIntent);

                                                                    // The pay dialog was dismissed above. Calling
                                                                    // dismiss again on a dismissed AlertDialog has no
                                                                    // effect.
                                                                    mMod.dismiss();

                                                                }
                                                            });

                                                        }

                                                        // The status checks are separate ifs rather than
                                                        // else-ifs, so each is tested against the same
                                                        // rechargeStatus; at most one can match.
                                                        if (rechargeStatus.equals("On process")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(LPGManual.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                            rechargeDialog.show();

                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);


                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText(selectedOperator);
                                                            update_balance.setText(userCommission);
                                                            // Unlike the other result dialogs, this pending
                                                            // dialog prints respAmt, the fetched bill amount, in
                                                            // full_Amt.
                                                            full_Amt.setText(respAmt);

                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {

                                                                    rechargeDialog.dismiss();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager mylbm = LocalBroadcastManager.getInstance(LPGManual.this);
                                                                    mylbm.sendBroadcast(intent);


                                                                    Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(mIntent);
                                                                    mMod.dismiss();


                                                                }
                                                            });


                                                        }
                                                        // The failure layout adds a refund note under the
                                                        // server's message; the amount printed is the
                                                        // reply's txnAmount.
                                                        if (rechargeStatus.equals("Failed")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(LPGManual.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                                            rechargeDialog.show();

                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            TextView massage_balance_error = rechargeDialog.findViewById(R.id.massage_balance_error);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);


                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText(selectedOperator);
                                                            massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                                            update_balance.setText(userCommission);
                                                            full_Amt.setText(txnAmt);

                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {

                                                                    rechargeDialog.dismiss();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager mylbm = LocalBroadcastManager.getInstance(LPGManual.this);
                                                                    mylbm.sendBroadcast(intent);

                                                                    Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(mIntent);
                                                                    mMod.dismiss();

                                                                }
                                                            });


                                                        }
                                                    }
                                                }
                                                else if (status.equals("On process")) {
                                                    // A pending payment takes the same HitCheck split as
                                                    // the Success branch, but the amount field is not
                                                    // cleared here.
                                                    mMod.dismiss();
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);
                                                    HitCheck = response.getString("HitCheck");
                                                    if (HitCheck.equals("Online")) {

                                                        // Starts the same gateway-parameter request and
                                                        // Airpay hand-off as the Success branch, with this
                                                        // reply's order id and online amount.
                                                        ordID=response.getString("ORDERID");
                                                        ckAmount=response.getString("OnlineCutAmt");
                                                        AndroidNetworking.post(Constrain.UPI_PAMENT)
                                                                .addBodyParameter("UserId",mSessionManager.getLoginData().getUserId())
                                                                .addBodyParameter("LoginCode",mSessionManager.getLoginData().getLoginCode())
                                                                .addBodyParameter("Amount",ckAmount)
                                                                .addBodyParameter("orderid",ordID)
                                                                .setPriority(Priority.HIGH)
                                                                .build()
                                                                .getAsJSONObject(new JSONObjectRequestListener() {
                                                                    @Override
                                                                    public void onResponse(JSONObject response) {
                                                                        try {
                                                                            // Lowercase match again; a different status or an
                                                                            // absent key starts no payment and leaves pay_btn
                                                                            // disabled.
                                                                            if (response.getString("status").equals("success")) {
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

                                                                                new AirpayConfig.Builder(LPGManual.this)
                                                                                        .setEnvironment("mode_production")
                                                                                        .setType(102)
                                                                                        .setPrivateKey(privatekey)

                                                                                        .setMerchantId(mercid)
                                                                                        .setOrderId(orderid) //order id of particular transaction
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
                                                                                        .setAppPackage(AESUtil.encrypt(getPackageName(), LPGManual.this)) //application package name
                                                                                        .setSuccessUrl("https://recharge-host.example/dashboard/call-back-airpay-010820246541")
                                                                                        .setFailedUrl("https://recharge-host.example/dashboard/call-back-airpay-010820246541")
                                                                                        .setLanguage("EN")
                                                                                        .build()
                                                                                        .initiatePayment();

                                                                            }

                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(ANError anError) {
                                                                        // Same handling as the other gateway-parameter
                                                                        // failure: pay_btn enabled and a toast shown.
                                                                        pay_btn.setEnabled(true);
                                                                        Toast.makeText(LPGManual.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                                                                    }
                                                                });
                                                    }
                                                    else if (HitCheck.equals("Wallet")) {
                                                        // Here status is "On process", so of the three
                                                        // checks below only the "On process" one matches and
                                                        // the pending dialog is shown.
                                                        rechargeStatus = response.getString("status");
                                                        rechargeStatusMsg = response.getString("statusMsg");
                                                        userCommission = response.getString("userCommission");
                                                        txnAmt = response.getString("txnAmount");

                                                        if (rechargeStatus.equals("Success")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(LPGManual.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                            rechargeDialog.show();
                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);


                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText(selectedOperator);
                                                            update_balance.setText(userCommission);
                                                            full_Amt.setText(txnAmt);

                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {

                                                                    rechargeDialog.dismiss();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager mylbm = LocalBroadcastManager.getInstance(LPGManual.this);
                                                                    mylbm.sendBroadcast(intent);

                                                                    Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(mIntent);
                                                                    mMod.dismiss();

                                                                }
                                                            });

                                                        }
                                                        if (rechargeStatus.equals("On process")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(LPGManual.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                            rechargeDialog.show();

                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);


                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText(selectedOperator);
                                                            update_balance.setText(userCommission);
                                                            // In this pending dialog full_Amt shows txnAmount,
                                                            // while the pending dialog in the Success branch
                                                            // shows respAmt.
                                                            full_Amt.setText(txnAmt);

                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {

                                                                    rechargeDialog.dismiss();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager mylbm = LocalBroadcastManager.getInstance(LPGManual.this);
                                                                    mylbm.sendBroadcast(intent);

                                                                    Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(mIntent);
                                                                    mMod.dismiss();
                                                                }
                                                            });


                                                        }
                                                        if (rechargeStatus.equals("Failed")) {
                                                            pay_btn.setEnabled(true);
                                                            rechargeDialog = new Dialog(LPGManual.this, R.style.AppBaseTheme);
                                                            rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                                            rechargeDialog.show();

                                                            TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                                            TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                                            TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                                            TextView massage_balance_error = rechargeDialog.findViewById(R.id.massage_balance_error);
                                                            Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                                            TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);


                                                            massage_balance.setText(rechargeStatusMsg);
                                                            full_trn.setText(selectedOperator);
                                                            // Same refund note as the other failure dialogs, set
                                                            // on massage_balance_error before the amounts.
                                                            massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                                            update_balance.setText(userCommission);
                                                            full_Amt.setText(txnAmt);

                                                            back_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {

                                                                    rechargeDialog.dismiss();
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager mylbm = LocalBroadcastManager.getInstance(LPGManual.this);
                                                                    mylbm.sendBroadcast(intent);

                                                                    Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(mIntent);
                                                                    mMod.dismiss();

                                                                }
                                                            });


                                                        }
                                                    }


                                                }
                                                else {
                                                    // Any other status: statusMsg heads a warning
                                                    // followed by the refund note on a new line. The pay
                                                    // dialog stays open under the warning until confirm
                                                    // dismisses it.
                                                    String statusMsg = response.getString("statusMsg");

                                                    new SweetAlertDialog(LPGManual.this, SweetAlertDialog.WARNING_TYPE)
                                                            .setTitleText(statusMsg+"\n" +
                                                                    "Don't worry if the money is deducted, auto return will be done within 24 hours")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {

                                                                    // Confirm sends the local broadcast, opens
                                                                    // ReferralDashboard without a transition, then
                                                                    // closes the warning and the pay dialog.
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager mylbm = LocalBroadcastManager.getInstance(LPGManual.this);
                                                                    mylbm.sendBroadcast(intent);

                                                                    Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                                                    overridePendingTransition(0, 0);
                                                                    startActivity(mIntent);
                                                                    sDialog.dismiss();
                                                                    mMod.dismiss();

                                                                }
                                                            })
                                                            .show();
                                                }

                                            } catch (Exception e) {
                                                // The catch covers Exception, not only
                                                // JSONException, so a failure anywhere in this
                                                // handler, including inside the Online or Wallet
                                                // steps before any nested request, ends here.
                                                e.printStackTrace();
                                                pay_btn.setEnabled(true);
                                                Toast.makeText(LPGManual.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        // A network failure on the payment request shows a toast
                                        // and enables pay_btn again.
                                        @Override
                                        public void onError(ANError anError) {
                                            pay_btn.setEnabled(true);
                                            Toast.makeText(LPGManual.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                                        }
                                    });
                        } else {
                            // No mode chosen: the button comes back at once and a non-cancelable
                            // prompt asks for a method; its OK only closes the prompt and the pay
                            // dialog stays open.
                            pay_btn.setEnabled(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(LPGManual.this);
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
     * Loads operators for service "LPG" and binds them to the spinner. The reply's main_array is
     * read with getString, which gives a JSON array as its JSON text, and Gson parses that text
     * into NewMobileModel entries.
     */
    private void getOperatorList(String userId, String loginCode) {
        AndroidNetworking.post(Constrain.MANUAL_LPG_BILL_OPARATOR)
                .addBodyParameter("UserId",userId)
                .addBodyParameter("LoginCode",loginCode)
                .addBodyParameter("service","LPG")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if(response.getString("status").equals("success")) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<NewMobileModel>>() {
                                }.getType();
                                optCodeList = gson.fromJson(response.getString("main_array"), listType);
                                // The adapter gets the same list object as optCodeList, so spinner
                                // positions line up with list indexes.
                                NewMobileAdapter aa = new NewMobileAdapter(LPGManual.this, R.layout.custom_mobile_operator, optCodeList);
                                spnOperator.setAdapter(aa);
                                spnOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Stores the chosen entry's value, which is sent as
                                        // operator in the fetch and payment requests and printed
                                        // in the dialogs.
                                        selectedOperator = optCodeList.get(i).getValue();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });

                            }else{
                                // No adapter is set on this path, so the spinner stays empty and
                                // selectedOperator stays null.
                                Toast.makeText(LPGManual.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            // An absent status or main_array key lands here and is only logged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Receives the balance requested in onCreate. getMainWallet is parsed with Double.parseDouble,
     * so "150.50" gives 150.5; a null response leaves mWall unchanged. An open pay dialog keeps
     * its printed balance, though its wallet check reads the new value.
     */
    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {

        if(mWalletResponse!=null){
            mWall = Double.parseDouble(mWalletResponse.getMainWallet());
        }
    }

    /**
     * Runs the default back handling, then starts ReferralDashboard.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, ReferralDashboard.class));
    }

    /**
     * Handles the gateway result. Objects other than Transaction are ignored. Each Transaction
     * field is read as a string and posted unchanged to AIRPAY_RESPONSE with the login pair; the
     * server's reply, not the SDK's status, chooses the dialog.
     */
    @Override
    public void onResult(Object o) {

        if (o instanceof Transaction) {

            Transaction transaction = (Transaction) o;

            String transid = transaction.getMERCHANTTRANSACTIONID();
            // apTransactionID and MacchentTransctionId are both read from getTRANSACTIONID, so
            // they carry the same value; transid is the merchant transaction id.
            String apTransactionID = transaction.getTRANSACTIONID();
            String amount = transaction.getTRANSACTIONAMT();
            String transtatus = transaction.getTRANSACTIONSTATUS();
            String message = transaction.getSTATUSMSG();
            String MerchentPostType = transaction.getMERCHANTPOSTTYPE();
            String txn_code = transaction.getTXN_MODE();
            String MacchentTransctionId = transaction.getTRANSACTIONID();
            String txn_date_time = transaction.getTXN_DATE_TIME();
            String txn_currency_code = transaction.getTXN_CURRENCY_CODE();
            String txn_variante = transaction.getTRANSACTIONVARIANT();
            String chmod = transaction.getCHMOD();
            String bankname = transaction.getBANKNAME();
            String settlementdate = transaction.getSETTLEMENT_DATE();
            String surcharge = transaction.getSURCHARGE();
            String billamt = transaction.getBILLEDAMOUNT();
            String isrisk = transaction.getISRISK();

            AndroidNetworking.post(Constrain.AIRPAY_RESPONSE)
                    .addBodyParameter("UserId",mSessionManager.getLoginData().getUserId())
                    .addBodyParameter("LoginCode",mSessionManager.getLoginData().getLoginCode())
                    .addBodyParameter("transid",transid)
                    .addBodyParameter("apTransactionID",apTransactionID)
                    .addBodyParameter("amount",amount)
                    .addBodyParameter("transtatus",transtatus)
                    .addBodyParameter("message",message)
                    .addBodyParameter("MerchentPostType",MerchentPostType)
                    .addBodyParameter("txn_code",txn_code)
                    .addBodyParameter("MacchentTransctionId",MacchentTransctionId)
                    .addBodyParameter("txn_date_time",txn_date_time)
                    .addBodyParameter("txn_currency_code",txn_currency_code)
                    .addBodyParameter("txn_variante",txn_variante)
                    .addBodyParameter("chmod",chmod)
                    .addBodyParameter("bankname",bankname)
                    .addBodyParameter("settlementdate",settlementdate)
                    .addBodyParameter("surcharge",surcharge)
                    .addBodyParameter("billamt",billamt)
                    .addBodyParameter("isrisk",isrisk)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The dialog is chosen by adminStatus, kept in msg, which is also
                                // the message text printed, for example "Success"; the reply's
                                // status goes to rechargeStatus.
                                rechargeStatus = response.getString("status");
                                msg = response.getString("adminStatus");
                                userCommission = response.getString("userCommission");
                                txnAmt = response.getString("txnAmount");



                                // Separate ifs on adminStatus; a value other than the three listed
                                // shows nothing and leaves pay_btn disabled.
                                if (msg.equals("Success")) {
                                    // Enables the button of the latest pay dialog, which was
                                    // dismissed before the gateway hand-off.
                                    pay_btn.setEnabled(true);
                                    // These dialogs use Theme_Dialog, while the wallet path uses
                                    // AppBaseTheme; the layouts are shared.
                                    rechargeDialog = new Dialog(LPGManual.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                    rechargeDialog.show();
                                    TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);


                                    massage_balance.setText(msg);
                                    full_trn.setText(selectedOperator);
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);

                                    // Same back handling as the wallet path: close, local
                                    // broadcast, then ReferralDashboard with no transition and a
                                    // second dismiss of the pay dialog.
                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            rechargeDialog.dismiss();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager mylbm = LocalBroadcastManager.getInstance(LPGManual.this);
                                            mylbm.sendBroadcast(intent);

                                            Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(mIntent);

                                            mMod.dismiss();

                                        }
                                    });

                                }

                                // Pending result from the server; here full_Amt prints txnAmount
                                // from this reply.
                                if (msg.equals("On process")) {
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(LPGManual.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                    rechargeDialog.show();

                                    TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);


                                    massage_balance.setText(msg);
                                    full_trn.setText(selectedOperator);
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);

                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            rechargeDialog.dismiss();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager mylbm = LocalBroadcastManager.getInstance(LPGManual.this);
                                            mylbm.sendBroadcast(intent);


                                            Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(mIntent);
                                            mMod.dismiss();
                                        }
                                    });


                                }
                                // Failure dialog with the refund note; the amount printed is
                                // txnAmount from this reply.
                                if (msg.equals("Failed")) {
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(LPGManual.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                    rechargeDialog.show();

                                    TextView massage_balance = rechargeDialog.findViewById(R.id.massage_balance);
                                    TextView full_trn = rechargeDialog.findViewById(R.id.full_trn);
                                    TextView update_balance = rechargeDialog.findViewById(R.id.update_balance);
                                    Button back_btn = rechargeDialog.findViewById(R.id.back_btn);
                                    TextView full_Amt = rechargeDialog.findViewById(R.id.full_Amt);
                                    TextView massage_balance_error = rechargeDialog.findViewById(R.id.massage_balance_error);

                                    massage_balance.setText(msg);
                                    full_trn.setText(selectedOperator);
                                    update_balance.setText(userCommission);
                                    massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                    full_Amt.setText(txnAmt);

                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            rechargeDialog.dismiss();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager mylbm = LocalBroadcastManager.getInstance(LPGManual.this);
                                            mylbm.sendBroadcast(intent);

                                            Intent mIntent = new Intent(LPGManual.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(mIntent);
                                            mMod.dismiss();

                                        }
                                    });


                                }


                            } catch (JSONException e) {
                                // An absent key is only logged: no dialog appears and pay_btn
                                // stays disabled.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // A network failure while reporting the result shows a toast and
                            // enables the button; the report is not retried.
                            pay_btn.setEnabled(true);
                            Toast.makeText(LPGManual.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

}
