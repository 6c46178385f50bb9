/*
 * Lets a user pay an electricity bill by operator and connection number. onCreate loads the
 * operator list into a spinner and asks for the wallet balance, and the fetch tap posts the
 * connection details and shows the returned bill. The pay tap opens a dialog where a pay mode is
 * chosen, and the payment is posted with the fetched bill fields. A wallet reply shows a result
 * dialog, while an online reply triggers a second request whose gateway fields start an Airpay
 * payment; onResult then posts the gateway outcome back to the server. The flow depends on shared
 * fields: the bill values from the fetch, selectedOperator from the spinner, mWall from the wallet
 * callback, and pay_btn and mMod from the newest pay dialog.
 */
package com.service.pe2recharge.ui.rechargebbpsServices;

import android.app.Dialog;
import android.app.ProgressDialog;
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
 * An activity that is also the IWalletResult for its ServiceCall, which is built with this
 * activity, and the ActionResultListener whose onResult handles gateway results. Its state lives
 * in fields, so the fetch handler, the pay handler and onResult can each read values written by
 * another. The bill fetch has to succeed before a pay request carries real bill data.
 */
public class ReferralElectricitymManual extends AppCompatActivity implements IWalletResult, ActionResultListener {


    /**
     * Filled by getOperatorList once the operator request succeeds. Its selection listener keeps
     * selectedOperator in step with the chosen row.
     */
    private Spinner spnOperator;
    /**
     * The first field holds the connection number, sent as connection_no in the fetch and as
     * Mobile and CustomerNumber in the payment. The third field goes out as CustomerNumber and ad1
     * in the fetch and as ad1 in the payment. The amount field is only cleared after a successful
     * payment reply.
     */
    private EditText electric_recharge_et_electric, electricrecharge_recharge_et_amt, electric_recharge_extp_electric;
    /**
     * txt_fetch_bill and txt_pay_bill act as tap targets. The other four views show the customer
     * name, connection number, due date and amount from the last successful fetch.
     */
    private TextView txt_fetch_bill, cus_name, consumer_ID, pay_date, amt_bill, txt_pay_bill;
    /**
     * Hidden until a fetch returns "Success", hidden again when a later fetch returns any other
     * status, and shown together with the pay action.
     */
    private LinearLayout fetch_bill_details;
    /**
     * The getValue() of the chosen NewMobileModel. It stays null until the spinner reports a
     * selection, and it is sent as "operator" in both the fetch and the payment.
     */
    private String selectedOperator;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;
    /**
     * Points to the newest result dialog. A back button handler dismisses whatever this field
     * points to at the moment of the tap, not the dialog that was current when the handler was
     * set.
     */
    private Dialog rechargeDialog;
    /**
     * Main wallet balance parsed in showWalletResult. It stays 0 until that runs, and the pay
     * dialog copies it into its label only when the dialog opens.
     */
    double mWall = 0;
    /**
     * An empty string means no pay mode has been chosen, and the pay request is blocked. The
     * radio choice sets "1" (wallet), "2" (online) or "3" (wallet plus online).
     */
    private String selectedMode = "";
    /**
     * Decides the path after a payment reply: "Online" leads to the gateway request and "Wallet"
     * leads to a result dialog. Any other value leaves the pay dialog closed with nothing more
     * shown.
     */
    private String HitCheck = "";
    /**
     * ordID and ckAmount come from the ORDERID and OnlineCutAmt keys of an online payment reply.
     * They are sent back as orderid and Amount in the second request.
     */
    private String ordID = "";
    private String ckAmount = "";
    /**
     * These gateway fields are overwritten by each lowercase "success" reply from the second
     * online request and are then passed into AirpayConfig. Each one comes from the key of the
     * same name in that reply.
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
     * Written by the Wallet path of the payment reply and again by the reply to the gateway result
     * post. In both places userCommission and txnAmt feed the result dialog's balance and amount
     * views.
     */
    private String rechargeStatus = "";
    private String rechargeStatusMsg = "";
    private String userCommission = "";
    private String txnAmt = "";
    /**
     * Holds adminStatus from the gateway result reply. onResult picks its dialog by this value,
     * not by rechargeStatus.
     */
    private String msg = "";

    /**
     * Filled by the last successful bill fetch and reused by the pay dialog and the payment body.
     * bill_no comes from the "BillNo" key and is sent as electricityBillNo, while respBillNo comes
     * from a separate key and is only stored.
     */
    String respAmt, respCustname, respBillNo, respBillDueDate, bill_no;



    /**
     * The newest pay dialog. Handlers from any dialog call dismiss on this field, so they close
     * whichever pay dialog is current when they run.
     */
    AlertDialog mMod;
    /**
     * Replaced wholesale by the parsed operator list. Spinner positions index into this same list,
     * so the adapter and the listener must both use the object that was assigned last.
     */
    ArrayList<NewMobileModel> optCodeList;
    private Button pay_btn;

    /**
     * Binds the views, then starts the operator and wallet requests, which run asynchronously and
     * fill the spinner and mWall later. It then installs the fetch and pay handlers, and each
     * handler reads the login data from SessionManager at the moment it sends a request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_referral_electricitym_manual);


        // The session manager is created before getOperatorList and getWalletDetails because both
        // read user id and login code from it straight away.
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);

        optCodeList = new ArrayList<>();

        spnOperator = (Spinner) findViewById(R.id.spnOperator);
        electric_recharge_et_electric = (EditText) findViewById(R.id.electric_recharge_et_electric);
        electricrecharge_recharge_et_amt = (EditText) findViewById(R.id.electricrecharge_recharge_et_amt);
        electric_recharge_extp_electric = (EditText) findViewById(R.id.electric_recharge_extp_electric);
        txt_fetch_bill = (TextView) findViewById(R.id.txt_fetch_bill);
        cus_name = (TextView) findViewById(R.id.cus_name);
        consumer_ID = (TextView) findViewById(R.id.consumer_ID);
        pay_date = (TextView) findViewById(R.id.pay_date);
        amt_bill = (TextView) findViewById(R.id.amt_bill);
        txt_pay_bill = (TextView) findViewById(R.id.txt_pay_bill);
        fetch_bill_details = (LinearLayout) findViewById(R.id.fetch_bill_details);


        // Both calls return before their replies arrive, so the spinner is empty and mWall is 0
        // for a short time after the screen opens.
        getOperatorList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(),
                mSessionManager.getLoginData().getLoginCode());


        txt_fetch_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A non-cancellable spinner blocks further taps while the fetch is in flight. It
                // is dismissed on a "Success" status, on any other status and in onError.
                final ProgressDialog mDialog = new ProgressDialog(ReferralElectricitymManual.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                mDialog.setCancelable(false);
                mDialog.show();

                // The fetch sends the connection number trimmed, the spinner's operator value, and
                // the third field twice, as CustomerNumber and as ad1.
                AndroidNetworking.post(Constrain.MANUAL_ELECTRIC_BILL_CHECK)
                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("connection_no", electric_recharge_et_electric.getText().toString().trim())
                        .addBodyParameter("operator", selectedOperator)
                        .addBodyParameter("CustomerNumber", electric_recharge_extp_electric.getText().toString().trim())
                        .addBodyParameter("ad1", electric_recharge_extp_electric.getText().toString().trim())
                        .setPriority(Priority.HIGH)
                        .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // An exact, case-sensitive match on "Success". Any other value,
                            // including "success", takes the else branch and shows statusMsg
                            // instead.
                            if (response.getString("status").equals("Success")) {
                                mDialog.dismiss();
                                // Hiding the fetch action on success leaves the bill card and its
                                // pay action as the next step. A later failed fetch brings the
                                // fetch action back and hides the card.
                                txt_fetch_bill.setVisibility(View.GONE);
                                fetch_bill_details.setVisibility(View.VISIBLE);

                                // Keys are read one by one, and a missing key throws
                                // JSONException. For example, if "respAmt" is absent, respBillNo,
                                // respCustname and respBillDueDate are already updated but respAmt
                                // keeps its old value, and the views below are not refreshed.
                                respBillNo = response.getString("respBillNo");
                                respCustname = response.getString("respCustname");
                                respBillDueDate = response.getString("respBillDueDate");
                                respAmt = response.getString("respAmt");
                                bill_no = response.getString("BillNo");

                                cus_name.setText(respCustname);
                                amt_bill.setText(respAmt);
                                pay_date.setText(respBillDueDate);
                                // Shows the raw field text, while the request above sent the
                                // trimmed text, so spaces around the number appear here but were
                                // not sent.
                                consumer_ID.setText(electric_recharge_et_electric.getText().toString());

                            } else {
                                // The reply's own message is shown as a long toast before the card
                                // is hidden.
                                String statusMsg = response.getString("statusMsg");
                                Toast.makeText(getApplicationContext(), statusMsg, Toast.LENGTH_LONG).show();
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
                        // A network or parse error only closes the progress dialog. The views stay
                        // as they were and no message is shown.
                        mDialog.dismiss();
                    }
                });


            }
        });

        // Each tap builds a fresh pay dialog from the current field values, so a new fetch or a
        // new spinner choice is picked up the next time this is tapped.
        txt_pay_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog and a new pay button are built on every tap. The pay_btn and mMod
                // fields always point to the most recent ones, and the response handlers and
                // onResult act on those. Each dialog starts with no pay mode chosen.
                selectedMode = "";
                // The builder uses the AppBaseTheme style for the pay dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        ReferralElectricitymManual.this, R.style.AppBaseTheme);
                // Inflated without a parent. The views found in it are local to this dialog and
                // are captured by the listeners set below.
                final View customLayout = getLayoutInflater().inflate(R.layout.gateway_section_final, null);

                TextView optnumber = (TextView) customLayout.findViewById(R.id.optnumber);
                TextView optName = (TextView) customLayout.findViewById(R.id.optName);
                TextView otpAmount = (TextView) customLayout.findViewById(R.id.otpAmount);
                RadioGroup rd_grp = (RadioGroup) customLayout.findViewById(R.id.rd_grp);
                RadioButton wallet_mode = (RadioButton) customLayout.findViewById(R.id.wallet_mode);
                RadioButton online_mode = (RadioButton) customLayout.findViewById(R.id.online_mode);
                RadioButton wallonline_mode = (RadioButton) customLayout.findViewById(R.id.wallonline_mode);
                TextView walletbalance = (TextView) customLayout.findViewById(R.id.walletbalance);


                pay_btn = (Button) customLayout.findViewById(R.id.pay_btn);
                ImageView back2 = (ImageView) customLayout.findViewById(R.id.back2);
                builder.setView(customLayout);
                mMod = builder.create();
                mMod.show();

                // Closes mMod, which at the time of the tap is the newest pay dialog.
                back2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMod.dismiss();
                    }
                });

                // The balance is shown as a double converted by string concatenation. For example,
                // 150.5 gives "Wallet Balance:150.5" and 0 gives "Wallet Balance:0.0".
                walletbalance.setText("Wallet Balance:" + mWall);
                optnumber.setText(electric_recharge_et_electric.getText().toString().trim());
                optName.setText(selectedOperator);
                // Shows the fetched amount, which is also the amount the payment request sends.
                otpAmount.setText(respAmt);

                // Maps the three radio ids to the codes "1", "2" and "3". Any other id falls to
                // the default case and leaves selectedMode as it is, so with no radio checked it
                // stays empty.
                rd_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.wallet_mode:
                                selectedMode = "1";
                                break;
                            case R.id.online_mode:
                                selectedMode = "2";
                                break;
                            case R.id.wallonline_mode:
                                selectedMode = "3";
                                break;
                            default:
                                break;
                        }
                    }
                });


                // The pay button is disabled first so a second tap cannot send a second
                // RECHARGE_PAYMENT while one is in flight. It is enabled again when no mode is
                // chosen, when a Wallet result is "Success", "On process" or "Failed", when
                // onResult handles a matching adminStatus, and with a "Something went wrong!"
                // toast when a request fails or the payment reply cannot be read. Any other
                // outcome leaves it disabled until the user reopens the dialog, which gives a
                // fresh button.
                pay_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pay_btn.setEnabled(false);
                        // selectedMode holds the radio choice of this dialog. It is empty until
                        // an option is checked, and an empty string is the only value that blocks
                        // payment.
                        if (!selectedMode.equals("")) {
                            // The amount sent is respAmt, taken from the last successful bill
                            // fetch, not from the amount field. The operator is whatever the
                            // spinner last reported. If no bill has been fetched, respAmt,
                            // respCustname, respBillDueDate and bill_no are still null when they
                            // are added here.
                            AndroidNetworking.post(Constrain.RECHARGE_PAYMENT)
                                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                    .addBodyParameter("ckPayMode", selectedMode)
                                    .addBodyParameter("Amount", respAmt)
                                    .addBodyParameter("operator", selectedOperator)
                                    .addBodyParameter("mCircle", "")
                                    .addBodyParameter("Mobile", electric_recharge_et_electric.getText().toString().trim())
                                    .addBodyParameter("CustomerNumber", electric_recharge_et_electric.getText().toString().trim())
                                    .addBodyParameter("ad1", electric_recharge_extp_electric.getText().toString().trim())
                                    .addBodyParameter("electricityCustname", respCustname)
                                    .addBodyParameter("electricityDueDate", respBillDueDate)
                                    .addBodyParameter("electricityBillNo", bill_no)
                                    .addBodyParameter("is_stv", "false")
                                    .addBodyParameter("STV", "0")
                                    .setPriority(Priority.HIGH)
                                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                                // The top-level status picks one of three paths: "Success", "On
                                // process" or anything else, which gets a warning alert. The catch
                                // at the end covers any exception thrown inside, not only JSON
                                // errors.
                                @Override
                                public void onResponse(JSONObject response) {

                                    try {

                                        String status = response.getString("status");

                                        // Closing the pay dialog and hiding the keyboard happen
                                        // before HitCheck is read. Even if a later key is missing,
                                        // the pay dialog is already gone.
                                        if (status.equals("Success")) {
                                            electricrecharge_recharge_et_amt.getText().clear();
                                            mMod.dismiss();
                                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                                    INPUT_METHOD_SERVICE);
                                            // Hides the keyboard using the token of the pay
                                            // dialog's layout, since that window held focus while
                                            // it was open.
                                            imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);

                                            // Reads the routing value. A reply without this key
                                            // throws, and control goes to the catch at the end of
                                            // this handler.
                                            HitCheck = response.getString("HitCheck");

                                            // Online path: the wallet part is settled on the
                                            // server, and the remaining amount goes through the
                                            // gateway.
                                            if (HitCheck.equals("Online")) {
                                                ordID = response.getString("ORDERID");
                                                ckAmount = response.getString("OnlineCutAmt");


                                                // This is the second step of an online payment. The
                                                // order id and cut amount from the first response
                                                // are sent back so the server can return the gateway
                                                // fields. If the status here is not lowercase
                                                // "success", nothing is shown and the button stays
                                                // disabled.
                                                AndroidNetworking.post(Constrain.UPI_PAMENT)
                                                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                                        .addBodyParameter("Amount", ckAmount)
                                                        .addBodyParameter("orderid", ordID)
                                                        .setPriority(Priority.HIGH)
                                                        .build().getAsJSONObject(new JSONObjectRequestListener() {
                                                    @Override
                                                    public void onResponse(JSONObject response) {

                                                        try {

                                                            // This reply is matched against lowercase "success",
                                                            // while the payment reply above uses "Success". The
                                                            // two checks differ in case and must not be merged.
                                                            if (response.getString("status").equals("success")) {
                                                                // All gateway fields must be present. A missing key
                                                                // throws before initiatePayment, so no payment
                                                                // screen opens.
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

                                                                // The literal settings in this builder are the same
                                                                // as in the copy in the "On process" branch.
                                                                // Changing one copy without the other would make the
                                                                // two paths start different payments.
                                                                AirpayConfig airpayConfig = new AirpayConfig.Builder(ReferralElectricitymManual.this)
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
                                                                        .setAppPackage(AESUtil.encrypt(getPackageName(), ReferralElectricitymManual.this))
                                                                        .setSuccessUrl("https://merchant.example/dashboard/call-back-airpay")
                                                                        .setFailedUrl("https://merchant.example/dashboard/call-back-airpay")
                                                                        .setLanguage("EN")
                                                                        .build();

                                                                // Starts the gateway payment with the values above.
                                                                // onResult in this activity reports a Transaction
                                                                // result back to the server.
                                                                airpayConfig.initiatePayment();

                                                            }

                                                        } catch (JSONException e) {
                                                            // A parse failure is only printed. No payment
                                                            // starts, and the pay button is not enabled again
                                                            // here.
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(ANError anError) {
                                                        // A failed second request enables the current pay
                                                        // button again so the user can retry from the pay
                                                        // dialog.
                                                        pay_btn.setEnabled(true);
                                                        Toast.makeText(ReferralElectricitymManual.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                            } else if (HitCheck.equals("Wallet")) {
                                                // This branch is reached only when status equals
                                                // "Success", so reading "status" again gives
                                                // "Success". Of the three checks below, only the
                                                // first can match here.
                                                rechargeStatus = response.getString("status");
                                                rechargeStatusMsg = response.getString("statusMsg");
                                                userCommission = response.getString("userCommission");
                                                txnAmt = response.getString("txnAmount");

                                                // Shows the success layout with the reply's message,
                                                // the operator, the commission and the transaction
                                                // amount.
                                                if (rechargeStatus.equals("Success")) {
                                                    pay_btn.setEnabled(true);
                                                    rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.AppBaseTheme);
                                                    rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                    rechargeDialog.show();
                                                    // The views are looked up after setContentView, so
                                                    // they come from the layout just set on this dialog.
                                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                    TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                    TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                    Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                    TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                                    massage_balance.setText(rechargeStatusMsg);
                                                    full_trn.setText(selectedOperator);
                                                    update_balance.setText(userCommission);
                                                    full_Amt.setText(txnAmt);
                                                    // The back button closes the result dialog,
                                                    // broadcasts "message_subject_intent" inside the
                                                    // app, opens the dashboard and closes the pay
                                                    // dialog.
                                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            rechargeDialog.dismiss();

                                                            // LocalBroadcastManager delivers this intent only to
                                                            // receivers registered in the same process.
                                                            Intent intent = new Intent("message_subject_intent");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                            LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                                            Intent intent2 = new Intent(
                                                                    ReferralElectricitymManual.this,
                                                                    ReferralDashboard.class);
                                                            overridePendingTransition(0, 0);
                                                            // This activity is not finished here, so it stays in
                                                            // the back stack under the dashboard.
                                                            startActivity(intent2);

                                                            mMod.dismiss();
                                                        }
                                                    });
                                                }
                                                 // A separate if, not an else-if. The three status
                                                 // strings differ, so at most one of these blocks
                                                 // runs for a given value. This pending copy fills
                                                 // the amount view with respAmt, not txnAmt.
                                                 if (rechargeStatus.equals("On process")) {
                                                    pay_btn.setEnabled(true);
                                                    rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.AppBaseTheme);
                                                    rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                    rechargeDialog.show();
                                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                    TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                    TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                    Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                    TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                                    massage_balance.setText(rechargeStatusMsg);
                                                    full_trn.setText(selectedOperator);
                                                    update_balance.setText(userCommission);
                                                    full_Amt.setText(respAmt);
                                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            rechargeDialog.dismiss();

                                                            Intent intent = new Intent("message_subject_intent");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                            LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                                            Intent intent2 = new Intent(
                                                                    ReferralElectricitymManual.this,
                                                                    ReferralDashboard.class);
                                                            overridePendingTransition(0, 0);
                                                            startActivity(intent2);

                                                            mMod.dismiss();
                                                        }
                                                    });
                                                }
                                                 // The failure layout has an extra text view for the
                                                 // fixed refund notice set below.
                                                 if (rechargeStatus.equals("Failed")) {
                                                    pay_btn.setEnabled(true);
                                                    rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.AppBaseTheme);
                                                    rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                                    rechargeDialog.show();
                                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                    TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                    TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                    TextView massage_balance_error = (TextView) rechargeDialog.findViewById(R.id.massage_balance_error);
                                                    Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                    TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                                    massage_balance.setText(rechargeStatusMsg);
                                                    full_trn.setText(selectedOperator);
                                                    massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                                    update_balance.setText(userCommission);
                                                    full_Amt.setText(txnAmt);
                                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            rechargeDialog.dismiss();

                                                            Intent intent = new Intent("message_subject_intent");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                            LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                                            Intent intent2 = new Intent(
                                                                    ReferralElectricitymManual.this,
                                                                    ReferralDashboard.class);
                                                            overridePendingTransition(0, 0);
                                                            startActivity(intent2);

                                                            mMod.dismiss();
                                                        }
                                                    });
                                                }
                                            }
                                        } else if (status.equals("On process")) {

                                            mMod.dismiss();
                                            InputMethodManager imm = (InputMethodManager) getSystemService(
                                                    INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);

                                            // The same routing as above: "Online" starts the
                                            // second request and "Wallet" shows a result dialog.
                                            HitCheck = response.getString("HitCheck");
                                            if (HitCheck.equals("Online")) {
                                                ordID = response.getString("ORDERID");
                                                ckAmount = response.getString("OnlineCutAmt");


                                                // Same second request and gateway start as in the
                                                // "Success" branch, using this reply's order id and
                                                // cut amount.
                                                AndroidNetworking.post(Constrain.UPI_PAMENT)
                                                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                                        .addBodyParameter("Amount", ckAmount)
                                                        .addBodyParameter("orderid", ordID)
                                                        .setPriority(Priority.HIGH)
                                                        .build().getAsJSONObject(new JSONObjectRequestListener() {
                                                    @Override
                                                    public void onResponse(JSONObject response) {

                                                        try {

                                                            // As above, only a lowercase "success" fills the
                                                            // gateway fields and starts the payment.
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

                                                                // Must stay identical to the builder in the
                                                                // "Success" branch. Both copies write the same
                                                                // fields, and onResult reads none of them.
                                                                AirpayConfig airpayConfig = new AirpayConfig.Builder(ReferralElectricitymManual.this)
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
                                                                        .setAppPackage(AESUtil.encrypt(getPackageName(), ReferralElectricitymManual.this))
                                                                        .setSuccessUrl("https://merchant.example/dashboard/call-back-airpay")
                                                                        .setFailedUrl("https://merchant.example/dashboard/call-back-airpay")
                                                                        .setLanguage("EN")
                                                                        .build();

                                                                airpayConfig.initiatePayment();

                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(ANError anError) {
                                                        // As in the other copy, a request error enables the
                                                        // pay button again and shows a generic toast.
                                                        pay_btn.setEnabled(true);
                                                        Toast.makeText(ReferralElectricitymManual.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                            } else if (HitCheck.equals("Wallet")) {
                                                // Here status is "On process", so rechargeStatus
                                                // holds that value and the second check below is the
                                                // one that shows a dialog.
                                                rechargeStatus = response.getString("status");
                                                rechargeStatusMsg = response.getString("statusMsg");
                                                userCommission = response.getString("userCommission");
                                                txnAmt = response.getString("txnAmount");

                                                // Success dialog with the reply's message, operator,
                                                // commission and transaction amount, kept in step
                                                // with the copy in the first branch.
                                                if (rechargeStatus.equals("Success")) {
                                                    pay_btn.setEnabled(true);
                                                    rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.AppBaseTheme);
                                                    rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                    rechargeDialog.show();
                                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                    TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                    TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                    Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                    TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                                    massage_balance.setText(rechargeStatusMsg);
                                                    full_trn.setText(selectedOperator);
                                                    update_balance.setText(userCommission);
                                                    full_Amt.setText(txnAmt);
                                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            rechargeDialog.dismiss();

                                                            Intent intent = new Intent("message_subject_intent");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                            LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                                            Intent intent2 = new Intent(
                                                                    ReferralElectricitymManual.this,
                                                                    ReferralDashboard.class);
                                                            overridePendingTransition(0, 0);
                                                            startActivity(intent2);

                                                            mMod.dismiss();
                                                        }
                                                    });
                                                }
                                                // The pending dialog for this branch. Unlike the
                                                // pending copy in the "Success" branch, this one
                                                // shows txnAmt in the amount view.
                                                if (rechargeStatus.equals("On process")) {
                                                    pay_btn.setEnabled(true);
                                                    rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.AppBaseTheme);
                                                    rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                    rechargeDialog.show();
                                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                    TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                    TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                    Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                    TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                                    massage_balance.setText(rechargeStatusMsg);
                                                    full_trn.setText(selectedOperator);
                                                    update_balance.setText(userCommission);
                                                    full_Amt.setText(txnAmt);
                                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            rechargeDialog.dismiss();

                                                            Intent intent = new Intent("message_subject_intent");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                            LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                                            Intent intent2 = new Intent(
                                                                    ReferralElectricitymManual.this,
                                                                    ReferralDashboard.class);
                                                            overridePendingTransition(0, 0);
                                                            startActivity(intent2);

                                                            mMod.dismiss();
                                                        }
                                                    });
                                                }

                                                 // Failure dialog with the refund notice, the same as
                                                 // the copy in the first branch.
                                                 if (rechargeStatus.equals("Failed")) {
                                                    pay_btn.setEnabled(true);
                                                    rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.AppBaseTheme);
                                                    rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                                    rechargeDialog.show();
                                                    TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                    TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                    TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                    TextView massage_balance_error = (TextView) rechargeDialog.findViewById(R.id.massage_balance_error);

                                                    Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                    TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                                    massage_balance.setText(rechargeStatusMsg);
                                                    full_trn.setText(selectedOperator);
                                                    massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                                    update_balance.setText(userCommission);
                                                    full_Amt.setText(txnAmt);
                                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            rechargeDialog.dismiss();

                                                            Intent intent = new Intent("message_subject_intent");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                            LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                                            Intent intent2 = new Intent(
                                                                    ReferralElectricitymManual.this,
                                                                    ReferralDashboard.class);
                                                            overridePendingTransition(0, 0);
                                                            startActivity(intent2);

                                                            mMod.dismiss();
                                                        }
                                                    });
                                                }
                                            }
                                        } else {

                                            // Any other top-level status is shown in a warning
                                            // alert. The pay dialog stays open behind the alert
                                            // until confirm is tapped.
                                            String statusMsg = response.getString("statusMsg");

                                            // The title joins the reply's message and the fixed
                                            // refund notice with a newline. For example,
                                            // "Insufficient balance" becomes two lines in the
                                            // title.
                                            new SweetAlertDialog(ReferralElectricitymManual.this, SweetAlertDialog.WARNING_TYPE)
                                                    .setTitleText(statusMsg+"\nDon't worry if the money is deducted, auto return will be done within 24 hours")
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sDialog) {
                                                            Intent intent = new Intent("message_subject_intent");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                            LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                                            Intent intent2 = new Intent(
                                                                    ReferralElectricitymManual.this,
                                                                    ReferralDashboard.class);
                                                            overridePendingTransition(0, 0);
                                                            startActivity(intent2);

                                                            sDialog.dismiss();

                                                            mMod.dismiss();
                                                        }
                                                    })
                                                    .show();


                                        }
                                    } catch (Exception e) {
                                        // Reached for any exception in the handler, such as a
                                        // missing key. The button is enabled again and a generic
                                        // toast is shown, while any dialog already opened stays as
                                        // it is.
                                        e.printStackTrace();
                                        pay_btn.setEnabled(true);
                                        Toast.makeText(ReferralElectricitymManual.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                                    }

                                }

                                @Override
                                public void onError(ANError anError) {
                                    // Network or parse failure of the payment request: the current
                                    // button is enabled again so the same choice can be retried.
                                    pay_btn.setEnabled(true);
                                    Toast.makeText(ReferralElectricitymManual.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            pay_btn.setEnabled(true);
                            // This prompt cannot be cancelled by tapping outside it, so OK must be
                            // pressed. OK closes only this prompt, and the pay dialog stays open
                            // for a choice.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ReferralElectricitymManual.this);
                            builder.setMessage("Please select valid payment method");
                            builder.setCancelable(false);
                            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                @Override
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
     * Posts the user's credentials with the service name "Electricity Bill". On a lowercase
     * "success" it parses "main_array" into NewMobileModel items and binds them to the spinner. A
     * Spinner normally reports its first row once it is laid out, so selectedOperator usually gets
     * the first entry's value without a tap.
     */
    private void getOperatorList(String user_id, String login_code) {
        AndroidNetworking.post(Constrain.MANUAL_ELECTRIC_BILL_OPARATOR)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .addBodyParameter("service", "Electricity Bill")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            if (response.getString("status").equals("success")) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<NewMobileModel>>() {
                                }.getType();

                                // getString returns the array's JSON text, which Gson then parses
                                // with the TypeToken so the generic list type survives at run
                                // time.
                                optCodeList = gson.fromJson(response.getString("main_array"), listType);
                                // The adapter is given the same list object that the selection
                                // listener indexes, so positions line up between them.
                                NewMobileAdapter aa = new NewMobileAdapter(ReferralElectricitymManual.this, R.layout.custom_mobile_operator, optCodeList);
                                spnOperator.setAdapter(aa);

                                spnOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // The position maps straight into optCodeList. For
                                        // example, choosing the third row stores
                                        // optCodeList.get(2).getValue().
                                        selectedOperator = optCodeList.get(position).getValue();

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            } else {
                                // Any status other than lowercase "success" leaves the spinner
                                // without an adapter, and selectedOperator stays null.
                                Toast.makeText(ReferralElectricitymManual.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Errors are ignored here, so the spinner stays empty and no message is shown.
                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    /**
     * Called with the wallet reply. A null reply leaves mWall unchanged, and a value such as
     * "250.75" becomes 250.75. A pay dialog that is already open keeps the old label, and the new
     * value shows the next time the dialog opens.
     */
    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {
            mWall = Double.parseDouble(mWalletResponse.getMainWallet());
        }
    }

    /**
     * Runs the default back handling first, then starts the dashboard so that leaving this screen
     * lands there.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, ReferralDashboard.class));

    }

    /**
     * Handles a gateway result. Only a Transaction is processed, and any other object is ignored.
     * Each field is copied out and posted to AIRPAY_RESPONSE, and the reply decides which result
     * dialog to show.
     */
    @Override
    public void onResult(Object result) {
        if (result instanceof Transaction) {
            Transaction transaction = (Transaction) result;
            String transid = transaction.getMERCHANTTRANSACTIONID();
            // apTransactionID and MacchentTransctionId are both read from getTRANSACTIONID, while
            // transid comes from the merchant transaction id.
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

            // Sends every gateway field under the names the server expects, together with the same
            // login credentials as the other requests.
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
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    // All four keys must be present. A missing one throws, prints the trace, shows
                    // no dialog and leaves the pay button disabled. rechargeStatus is stored but
                    // not used to choose the dialog.
                    try {
                        rechargeStatus = response.getString("status");
                        msg = response.getString("adminStatus");
                        userCommission = response.getString("userCommission");
                        txnAmt = response.getString("txnAmount");

                        // The dialogs here use the Theme_Dialog style, unlike the AppBaseTheme
                        // used in the wallet path.
                        if (msg.equals("Success")) {
                            pay_btn.setEnabled(true);
                            rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.Theme_Dialog);
                            rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                            rechargeDialog.show();
                            TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                            TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                            TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                            Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                            TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                            // The message view shows the adminStatus value itself, such as
                            // "Success", not a statusMsg text.
                            massage_balance.setText(msg);
                            full_trn.setText(selectedOperator);
                            update_balance.setText(userCommission);
                            full_Amt.setText(txnAmt);
                            back_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    rechargeDialog.dismiss();

                                    Intent intent = new Intent("message_subject_intent");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                    Intent intent2 = new Intent(
                                            ReferralElectricitymManual.this,
                                            ReferralDashboard.class);
                                    overridePendingTransition(0, 0);
                                    startActivity(intent2);

                                    mMod.dismiss();
                                }
                            });
                        }

                        // Pending result: same views as the success dialog but with the pending
                        // layout. Its back button does the same broadcast and navigation.
                        if (msg.equals("On process")) {
                            pay_btn.setEnabled(true);
                            rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.Theme_Dialog);
                            rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                            rechargeDialog.show();
                            TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                            TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                            TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                            Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                            TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                            massage_balance.setText(msg);
                            full_trn.setText(selectedOperator);
                            update_balance.setText(userCommission);
                            full_Amt.setText(txnAmt);
                            back_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    rechargeDialog.dismiss();

                                    Intent intent = new Intent("message_subject_intent");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                    Intent intent2 = new Intent(
                                            ReferralElectricitymManual.this,
                                            ReferralDashboard.class);
                                    overridePendingTransition(0, 0);
                                    startActivity(intent2);

                                    mMod.dismiss();
                                }
                            });
                        }

                        // Failed result: the error layout plus the fixed refund notice. The pay
                        // button is enabled again as in the other two cases.
                        if (msg.equals("Failed")) {
                            pay_btn.setEnabled(true);
                            rechargeDialog = new Dialog(ReferralElectricitymManual.this, R.style.Theme_Dialog);
                            rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                            rechargeDialog.show();
                            TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                            TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                            TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                            Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                            TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                            TextView massage_balance_error = (TextView) rechargeDialog.findViewById(R.id.massage_balance_error);
                            massage_balance.setText(msg);
                            full_trn.setText(selectedOperator);
                            update_balance.setText(userCommission);
                            massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                            full_Amt.setText(txnAmt);
                            back_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    rechargeDialog.dismiss();

                                    Intent intent = new Intent("message_subject_intent");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    LocalBroadcastManager.getInstance(ReferralElectricitymManual.this).sendBroadcast(intent);
                                    Intent intent2 = new Intent(
                                            ReferralElectricitymManual.this,
                                            ReferralDashboard.class);
                                    overridePendingTransition(0, 0);
                                    startActivity(intent2);

                                    mMod.dismiss();
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // If the result post fails, the current pay button is enabled again with a
                    // generic toast, and the gateway outcome is not reported again from here.
                    pay_btn.setEnabled(true);
                    Toast.makeText(ReferralElectricitymManual.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                }
            });

        }
    }

}
