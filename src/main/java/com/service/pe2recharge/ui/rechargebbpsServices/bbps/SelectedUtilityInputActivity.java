/*
 * Collects a consumer number for one chosen biller, fetches that bill from the server, and then
 * pays it from the wallet, online through the payment SDK, or with both. onCreate reads the
 * service name, biller item and biller code from the launching intent. initViews then asks for the
 * wallet balance, asks the server for the biller's input parameter names to use as field hints,
 * and wires the proceed button. That button first calls fetchBillerBill. A successful fetch is
 * stored in mBillerBillResponse and shown by setupBillView, which relabels the button to Pay. The
 * next tap opens a confirmation and then a mode dialog; the mode chosen there, held in
 * selectedMode, drives the payment request. An online payment is handed to the SDK, and onResult
 * reports any Transaction it receives to the server and shows the outcome.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.bbps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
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
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.service.pe2recharge.R;
import com.service.pe2recharge.network.APIServices;
import com.service.pe2recharge.network.RetrofitClient;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.auth.ReferralDashboard;
import com.service.pe2recharge.ui.eWallet.IWalletResult;
import com.service.pe2recharge.ui.eWallet.model.WalletResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.bbps.model.billerBillResponse.BillerBillResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.bbps.model.biller_operator.MainArrayBillerOperatorItem;
import com.service.pe2recharge.utils.Constrain;
import com.service.pe2recharge.utils.CustomAlert;
import com.service.pe2recharge.utils.IDialogListener;
import com.service.pe2recharge.utils.SessionManager;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own wallet listener: showWalletResult is the only place mWall changes. It is
 * also its own ActionResultListener, and onResult handles the Transaction object from the online
 * payment. Much of the state is kept in fields rather than locals because the many nested network
 * callbacks read and change it after the methods that started them have returned.
 */
public class SelectedUtilityInputActivity extends AppCompatActivity implements IWalletResult, ActionResultListener {
    private static final String TAG = "SelectedUtilityInputAct";
    private EditText label;
    private ImageView mBack;
    private EditText mPayeeNo;
    private EditText mSelectedBiller;
    private EditText mPayeeAddOne, mPayeeAddTwo, mPayeeAddThree, mPayeeName, mPayeeAmount, mPayeeBillDate, mPayeeDueDate;
    /**
     * Stays null until a fetch answers with status "success". The proceed listener checks it to
     * choose between fetching and paying. The payment request takes requestId and the bill fetch
     * text from it, and every outcome dialog shows its name. A failed fetch does not clear it, so
     * a bill fetched earlier stays in place.
     */
    private BillerBillResponse mBillerBillResponse;
    private LinearLayout mDynamicLayout;
    /**
     * The biller item passed in the "BillerData" extra. Its name fills the selected-biller field.
     * A non-null display name is the condition for asking the server for the biller's extra input
     * parameters.
     */
    private MainArrayBillerOperatorItem mBillerData;
    /**
     * Comes from the "BillerCode" extra and is sent as ccbbpsoperator in the extra-parameter,
     * fetch and payment requests. Whether it is empty decides the proceed button's first label.
     */
    private String bbillCode;
    private SessionManager mSessionManager;
    private APIServices mApiServices;
    private ServiceCall mServiceRestService;
    private TextView mServiceName;
    private String mService;
    private TextView mProceed;
    /**
     * pramName and praName2 hold the paramName values from the extra-parameter response. They
     * serve as hints for the consumer-number field and the second input field. They are also the
     * form-part names in the fetch request, so a fetch sent before that response arrives uses
     * their starting values.
     */
    private String pramName = "";
    private String praName2 = "";
    private ServiceCall mServiceCall;
    /**
     * Request code given to requestPermissions when any of the three location or phone-state
     * permissions is missing.
     */
    int PERMISSION_ID = 44;
    FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Stay 0.0 until either the last known location or a fresh location update arrives. Both
     * location paths write these two fields directly.
     */
    private double longitude = 0.0, latitude = 0.0;
    private String IEMINo = "";
    protected LocationManager mLocationManager;
    private boolean isGPSEnable;
    private List<EditText> allEds;
    private HashMap<String, String> map;
    /**
     * Wallet balance parsed from the wallet response, 0.0 until showWalletResult runs. The mode
     * dialog shows it as text and the wallet-mode check compares it with the amount field.
     */
    double mWall = 0.0;
    /**
     * Filled from the extra-parameter response. It is shown as the number in the mode dialog and
     * sent as ccanumber in the fetch form. The payment request sends the consumer-number field's
     * text under that same key instead.
     */
    private String ccanumber = "";
    /**
     * Kept as a field so the payment and result callbacks can re-enable it. Each confirmation
     * builds a new mode dialog and reassigns it, so callbacks act on the button of the most
     * recently built dialog.
     */
    private Button pay_btn;
    /**
     * The most recently built payment-mode dialog. The success path dismisses it once the request
     * returns, and each outcome dialog's back button dismisses it again before going to the
     * dashboard.
     */
    AlertDialog mMod;
    /**
     * Payment mode code, empty until a valid radio choice. Each new mode dialog starts it empty.
     */
    private String selectedMode = "";
    /**
     * Read from a successful payment response. HitCheck picks the online or wallet path. ordID and
     * ckAmount carry the order id and online cut amount into the second, online-payment request.
     */
    private String HitCheck = "", ordID = "", ckAmount = "";
    /**
     * Outcome dialog for the wallet path and for onResult. Each outcome replaces it with a new
     * Dialog, and its back button dismisses whichever one is current.
     */
    private Dialog rechargeDialog;
    /**
     * Parameters for the payment SDK. The online path fills them from the second server response
     * just before passing them to AirpayConfig.Builder.
     */
    private String privatekey = "", mercid = "", orderid = "", currency = "", isocurrency = "", hiddenmod = "", buyerEmail = "", buyerPhone = "", buyerFirstName = "", buyerLastName = "", buyerAddress = "", buyerCity = "";
    private String buyerState = "", buyerCountry = "", buyerPinCode = "", amount = "", customvar = "", txnsubtype = "", checksum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_utility_input);
        mService = getIntent().getStringExtra("Service");
        mBillerData = getIntent().getParcelableExtra("BillerData");
        bbillCode = getIntent().getStringExtra("BillerCode");
        mApiServices = RetrofitClient.getClient().create(APIServices.class);

        initViews();
    }

    /**
     * Binds the views, fills in the static text, and then starts work that finishes later: the
     * wallet-balance request, the extra-parameter request and the location lookup. Their results
     * arrive later through callbacks, so the screen can be used before hints, balance or
     * coordinates are set.
     */
    private void initViews() {

        // GPS state is read once here. The location path later checks providers again through
        // isLocationEnabled.
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        isGPSEnable = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        mSessionManager = new SessionManager(this);
        mServiceRestService = new ServiceCall(this);
        mBack = (ImageView) findViewById(R.id.img_back);
        mSelectedBiller = (EditText) findViewById(R.id.edt_selected_biller);
        mPayeeNo = (EditText) findViewById(R.id.edt_payee_number);
        mDynamicLayout = (LinearLayout) findViewById(R.id.layout_dynamic);
        mServiceName = (TextView) findViewById(R.id.edt_selected_service);
        mProceed = (TextView) findViewById(R.id.tv_procced);
        mPayeeAddOne = (EditText) findViewById(R.id.edt_payee_add1);
        mPayeeAddTwo = (EditText) findViewById(R.id.edt_payee_add2);
        mPayeeAddThree = (EditText) findViewById(R.id.edt_payee_add3);
        mPayeeName = (EditText) findViewById(R.id.edt_payee_name);
        mPayeeAmount = (EditText) findViewById(R.id.edt_payee_amount);
        mPayeeBillDate = (EditText) findViewById(R.id.edt_payee_billdate);
        mPayeeDueDate = (EditText) findViewById(R.id.edt_payee_duedate);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Only the "Fastag" service, matched ignoring case, lets a touch focus the amount field.
        // For other services the amount normally comes from the fetched bill through
        // setupBillView. A null service skips this block and leaves the field's layout default.
        if (mService != null) {
            mServiceName.setText("" + mService);
            if (mService.equalsIgnoreCase("Fastag")) {
                mPayeeAmount.setFocusableInTouchMode(true);
            } else {
                mPayeeAmount.setFocusableInTouchMode(false);
            }
        }

        // The biller name is shown with a trailing space appended.
        mSelectedBiller.setText(mBillerData.getName() + " ");
        // The balance request goes through ServiceCall, which was built with this activity. Until
        // showWalletResult sets mWall, the mode dialog shows 0.0 and the wallet check treats the
        // balance as zero.
        mServiceRestService.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());

        // With a null display name this request is skipped. The hints then keep their layout
        // defaults, ccanumber stays "", and both parameter names keep their starting values for
        // the fetch form.
        if (mBillerData.getDisplayname() != null) {

            AndroidNetworking.post(Constrain.CCBBPS_EXTRA_PRAM)
                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                    .addBodyParameter("ccbbpsoperator", bbillCode)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onResponse(JSONObject responsevalue) {
                            try {


                                // getString throws JSONException when a key is absent. Because
                                // ccanumber is read before the status is checked, a response that
                                // lacks it stops the whole handler in the catch below, even if the
                                // status is "success". Status values are matched exactly and with
                                // case.
                                String statusAlart = responsevalue.getString("status");
                                String msg = responsevalue.getString("messages");
                                ccanumber = responsevalue.getString("ccanumber");
                                if (statusAlart.equals("success")) {

                                    // The parameter list sits at
                                    // data.biller.billerInputParams.paramInfo. If any level is
                                    // missing, a JSONException is thrown and only printed, so no
                                    // hint changes.
                                    JSONObject object = responsevalue.getJSONObject("data");
                                    JSONObject object1 = object.getJSONObject("biller");
                                    JSONObject object4 = object1.getJSONObject("billerInputParams");
                                    // Android's org.json turns a non-string value into its JSON
                                    // text, so getString on an array value returns text that
                                    // starts with "[". That is what lets the check below tell a
                                    // list apart from a single object.
                                    String value1 = object4.getString("paramInfo");

                                    // paramInfo is either an array of two params or a single param object
                                    if (value1.startsWith("[")) {

                                        mPayeeAddOne.setVisibility(View.VISIBLE);
                                        JSONArray jsonArray = object4.getJSONArray("paramInfo");

                                        // Each pass reads elements 0 and 1 whatever the value of
                                        // i, so a list of three sets the same two hints three
                                        // times. A one-element list sets the first hint and then
                                        // throws at index 1. That leaves praName2 unchanged, even
                                        // though the second field has already been made visible.
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject jsonPara = jsonArray.getJSONObject(0);
                                            pramName = jsonPara.getString("paramName");
                                            mPayeeNo.setHint(pramName);

                                            JSONObject jsonPara2 = jsonArray.getJSONObject(1);
                                            praName2 = jsonPara2.getString("paramName");
                                            mPayeeAddOne.setHint(praName2);
                                        }
                                    } else {
                                        // A single-parameter biller sets only the first hint.
                                        // praName2 keeps its starting value, and the second field
                                        // stays as the layout left it.
                                        JSONObject object2 = object4.getJSONObject("paramInfo");
                                        pramName = object2.getString("paramName");
                                        mPayeeNo.setHint(pramName);

                                    }
                                }
                                // Only "error" shows the server message. Any status other than
                                // "success" or "error" changes nothing on screen.
                                if (statusAlart.equals("error")) {
                                    Toast.makeText(SelectedUtilityInputActivity.this, msg, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                        // A network error here is ignored: hints, parameter names and ccanumber
                        // keep their starting values, and fetching is still possible.
                        @Override
                        public void onError(ANError anError) {

                        }
                    });
        }

        // A non-empty biller code means the bill must be fetched before paying. An empty code shows
        // Pay at once, but the pay flow needs a fetched bill, so a tap without one still fetches.
        if (!bbillCode.equals("")) {
            // This label is what the click listener below compares against, so the text must match
            // "Fetch Bill" exactly for the fetch path to run.
            mProceed.setText("Fetch Bill");
        } else {
            mProceed.setText("Pay");
        }

        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button's own label decides the action. setupBillView switches it from "Fetch
                // Bill" to "Pay" after a successful fetch, so the same listener first fetches and
                // later pays. Without a fetched bill there is nothing to pay, so it fetches.
                if (mProceed.getText().toString().equals("Fetch Bill") || mBillerBillResponse == null) {
                    // The consumer number is trimmed before it is sent. The second field is read
                    // inside fetchBillerBill without trimming.
                    fetchBillerBill(bbillCode, mPayeeNo.getText().toString().trim());

                } else {

                    // Only a positive answer, isClick true, goes on to the mode dialog. A negative
                    // answer leaves the screen unchanged, with the bill still fetched.
                    CustomAlert.showConfirmationDialog(SelectedUtilityInputActivity.this, "BBPS",
                            "Are you sure you want to Pay?", "Proceed", new IDialogListener() {
                                @Override
                                public void showDialogResult(boolean isClick) {

                                    if (isClick) {

                                        // A new mode dialog and layout are built on every
                                        // confirmation. Their radio buttons therefore start with
                                        // the visibility set in the layout, not with anything the
                                        // last dialog's checks hid.
                                        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(SelectedUtilityInputActivity.this, R.style.AppBaseTheme);
                                        View customLayout = getLayoutInflater().inflate(R.layout.gateway_section_final, null);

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

                                        mBuilder.setView(customLayout);
                                        mMod = mBuilder.create();
                                        mMod.show();
                                        selectedMode = "";


                                        // Closing with back2 only dismisses the dialog; the chosen
                                        // mode is reset when the next dialog opens.
                                        back2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mMod.dismiss();
                                            }
                                        });

                                        // A double joined to a string gives its Java text, for
                                        // example 250.5 shows as "Wallet Balance:250.5", and a
                                        // balance not yet loaded shows "Wallet Balance:0.0".
                                        walletbalance.setText("Wallet Balance:" + mWall);

                                        optnumber.setText(ccanumber);
                                        // Reads the fetched bill name; the listener above only
                                        // opens this dialog after a successful fetch.
                                        optName.setText(mBillerBillResponse.getName() + " ");
                                        // The amount shown comes from the amount field, not from
                                        // the fetched bill. For Fastag, where the user can edit
                                        // that field, it is the edited value.
                                        otpAmount.setText(mPayeeAmount.getText().toString().trim());


                                        // Only the wallet choice is checked against the balance.
                                        // The online and combined choices set their codes straight
                                        // away. Because selectedMode is what the pay button sends,
                                        // the last valid choice made before Pay is tapped is the
                                        // one that counts.
                                        rd_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(RadioGroup group, int checkedId) {

                                                switch (checkedId) {
                                                    case R.id.wallet_mode:

                                                        // A wallet choice that fails a check below leaves
                                                        // no mode, not the one picked before.
                                                        selectedMode = "";
                                                        // The amount field is parsed on every wallet-mode
                                                        // check. An empty or non-numeric field has no
                                                        // amount to compare, so the user is asked for one.
                                                        try {
                                                            Double.parseDouble(mPayeeAmount.getText().toString().trim());
                                                        } catch (NumberFormatException e) {
                                                            Toast.makeText(SelectedUtilityInputActivity.this, "Please enter valid amount", Toast.LENGTH_LONG).show();
                                                            break;
                                                        }
                                                        // Example: mWall 150.0 and amount "200". 150 < 200
                                                        // and the balance is not zero, so the alert appears.
                                                        // Its OK shows the online and combined options and
                                                        // hides wallet, and selectedMode stays "", which
                                                        // means Pay then asks for a valid method.
                                                        if (mWall < Double.parseDouble(mPayeeAmount.getText().toString().trim())) {

                                                            // With no balance at all, OK hides both the wallet
                                                            // and the combined choices and leaves online as the
                                                            // only option.
                                                            if (mWall == 0) {

                                                                AlertDialog.Builder builder = new AlertDialog.Builder(SelectedUtilityInputActivity.this);
                                                                builder.setMessage("Your order amount is larger than Wallet value , Please select wallet and online both or only  Online");
                                                                builder.setCancelable(false);

                                                                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        wallonline_mode.setVisibility(View.GONE);
                                                                        online_mode.setVisibility(View.VISIBLE);
                                                                        wallet_mode.setVisibility(View.GONE);
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                                AlertDialog alert11 = builder.create();
                                                                alert11.show();
                                                            } else {
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(SelectedUtilityInputActivity.this);
                                                                builder.setMessage("Your order amount is larger than Wallet value , Please select wallet and online both or only  Online");
                                                                builder.setCancelable(false);

                                                                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                                                    @Override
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
                                                        } else if (mWall >= Double.parseDouble(mPayeeAmount.getText().toString().trim())) {
                                                            wallonline_mode.setVisibility(View.GONE);
                                                            online_mode.setVisibility(View.VISIBLE);
                                                            wallet_mode.setVisibility(View.VISIBLE);
                                                            selectedMode = "1";

                                                        }
                                                        break;

                                                    // Codes "2" and "3" are sent as ckPayMode with no
                                                    // balance check. The server response then decides,
                                                    // through HitCheck, whether the online path runs.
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

                                        pay_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // The button is disabled before the request to block
                                                // a double submit. It is re-enabled on the "success",
                                                // "on process" and "error" wallet outcomes, on a
                                                // network error, in onResult and when no mode is
                                                // chosen.
                                                pay_btn.setEnabled(false);

                                                // An empty code means no valid choice was made.
                                                // Either nothing was picked, or the wallet check
                                                // failed or found no amount.
                                                if (!selectedMode.equals("")) {
                                                    // The fetched bill's requestId and bill fetch text
                                                    // tie this payment to that fetch. The account number
                                                    // sent is the consumer-number field's current
                                                    // trimmed text, so editing the field after fetching
                                                    // changes what is sent.
                                                    AndroidNetworking.post(Constrain.BBPS_PAYMENT)
                                                            .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                                            .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                                            .addBodyParameter("ckPayMode", selectedMode)
                                                            .addBodyParameter("ccbbpsoperator", bbillCode)
                                                            .addBodyParameter("ccanumber", mPayeeNo.getText().toString().trim())
                                                            .addBodyParameter("requestId", mBillerBillResponse.getRequestId())
                                                            .addBodyParameter("amount", mPayeeAmount.getText().toString().trim())
                                                            .addBodyParameter("billPaymentRequestxml", mBillerBillResponse.getBillFetch())
                                                            .setPriority(Priority.HIGH)
                                                            .build()
                                                            .getAsJSONObject(new JSONObjectRequestListener() {
                                                                @Override
                                                                public void onResponse(JSONObject responsevalue) {
                                                                    try {

                                                                        // A missing key at any point in this handler throws
                                                                        // and is caught at its end. In that case no dialog
                                                                        // appears and pay_btn is not re-enabled.
                                                                        String status = responsevalue.getString("status");

                                                                        if (status.equals("success")) {

                                                                            // On success the amount field is cleared and the
                                                                            // mode dialog is closed before HitCheck is examined.
                                                                            // The keyboard is hidden using the dialog layout's
                                                                            // window token.
                                                                            mPayeeAmount.getText().clear();
                                                                            mMod.dismiss();

                                                                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                                            imm.hideSoftInputFromWindow(customLayout.getWindowToken(), 0);

                                                                            // Compared exactly with "Online" and "Wallet". Any
                                                                            // other value leaves only the cleared field and the
                                                                            // closed dialog, with pay_btn still disabled.
                                                                            HitCheck = responsevalue.getString("HitCheck");

                                                                            if (HitCheck.equals("Online")) {

                                                                                // The order id and online cut amount from the first
                                                                                // response become the Amount and orderid of this
                                                                                // second request. The "tp" field is a fixed "2".
                                                                                ordID = responsevalue.getString("ORDERID");
                                                                                ckAmount = responsevalue.getString("OnlineCutAmt");

                                                                                AndroidNetworking.post(Constrain.UPI_PAMENT)
                                                                                        .addBodyParameter("UserId", (mSessionManager.getLoginData().getUserId()))
                                                                                        .addBodyParameter("LoginCode", (mSessionManager.getLoginData().getLoginCode()))
                                                                                        .addBodyParameter("Amount", ckAmount)
                                                                                        .addBodyParameter("orderid", ordID)
                                                                                        .addBodyParameter("tp", "2")
                                                                                        .setPriority(Priority.HIGH)
                                                                                        .build()
                                                                                        .getAsJSONObject(new JSONObjectRequestListener() {
                                                                                            @Override
                                                                                            public void onResponse(JSONObject response) {

                                                                                                try {

                                                                                                    String status = response.getString("status");

                                                                                                    // Only "success" fills the SDK fields. Any other
                                                                                                    // status, or a network error, shows the
                                                                                                    // unknown-outcome warning, and pay_btn stays
                                                                                                    // disabled in both cases.
                                                                                                    if (status.equals("success")) {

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

                                                                                                        // Environment, type, currency, ISO currency, wallet
                                                                                                        // flag and language are fixed literals here, while
                                                                                                        // everything else comes from the response just read.
                                                                                                        // The app package name is encrypted with AESUtil
                                                                                                        // before it is passed in. initiatePayment hands
                                                                                                        // control to the SDK, and onResult handles the
                                                                                                        // Transaction it yields.
                                                                                                        new AirpayConfig.Builder(SelectedUtilityInputActivity.this)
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
                                                                                                                .setAppPackage(AESUtil.encrypt(getPackageName(), SelectedUtilityInputActivity.this))
                                                                                                                .setSuccessUrl("https://merchant.example/dashboard/call-back-airpay")
                                                                                                                .setFailedUrl("https://merchant.example/dashboard/call-back-airpay")
                                                                                                                .setLanguage("EN")
                                                                                                                .build()
                                                                                                                .initiatePayment();
                                                                                                    } else {
                                                                                                        showPaymentUnknown();
                                                                                                    }

                                                                                                } catch (JSONException e) {
                                                                                                    // A missing key in the second response is only
                                                                                                    // printed, so no dialog appears and pay_btn stays
                                                                                                    // disabled.
                                                                                                    e.printStackTrace();
                                                                                                }

                                                                                            }

                                                                                            @Override
                                                                                            public void onError(ANError anError) {
                                                                                                showPaymentUnknown();
                                                                                            }
                                                                                        });

                                                                            }

                                                                            // The wallet path reads the status again from the
                                                                            // same response, along with the message, commission
                                                                            // and amount. Any missing key throws before a dialog
                                                                            // is built.
                                                                            if (HitCheck.equals("Wallet")) {
                                                                                String rechargeStatus = responsevalue.getString("status");
                                                                                String rechargeStatusMsg = responsevalue.getString("messages");
                                                                                String userCommission = responsevalue.getString("userCommission");
                                                                                String txnAmt = responsevalue.getString("Amount");


                                                                                // The success dialog shows the server message, the
                                                                                // fetched biller name, the user commission and the
                                                                                // amount. Each outcome dialog re-enables pay_btn on
                                                                                // a mode dialog that has already been dismissed.
                                                                                if (rechargeStatus.equals("success")) {
                                                                                    pay_btn.setEnabled(true);
                                                                                    rechargeDialog = new Dialog(SelectedUtilityInputActivity.this, R.style.AppBaseTheme);
                                                                                    rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                                                                    rechargeDialog.show();

                                                                                    final TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                                                    final TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                                                    final TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                                                    final Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                                                    final TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);

                                                                                    massage_balance.setText(rechargeStatusMsg);
                                                                                    full_trn.setText("" + mBillerBillResponse.getName());
                                                                                    update_balance.setText(userCommission);
                                                                                    full_Amt.setText(txnAmt);

                                                                                    // The back button closes this dialog and clears the
                                                                                    // amount. It then sends a local broadcast with
                                                                                    // action "message_subject_intent", which reaches
                                                                                    // only receivers registered in this app through
                                                                                    // LocalBroadcastManager. Finally it opens
                                                                                    // ReferralDashboard and dismisses the mode dialog.
                                                                                    // The other outcome dialogs repeat this sequence.
                                                                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view) {
                                                                                            rechargeDialog.dismiss();
                                                                                            mPayeeAmount.getText().clear();
                                                                                            Intent intent = new Intent("message_subject_intent");
                                                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                                            LocalBroadcastManager.getInstance(SelectedUtilityInputActivity.this).sendBroadcast(intent);
                                                                                            Intent myIntent2 = new Intent(SelectedUtilityInputActivity.this, ReferralDashboard.class);
                                                                                            overridePendingTransition(0, 0);
                                                                                            startActivity(myIntent2);
                                                                                            mMod.dismiss();
                                                                                        }
                                                                                    });

                                                                                }

                                                                                // "on process" uses the pending layout but otherwise
                                                                                // fills and wires the dialog the same way as the
                                                                                // success case.
                                                                                if (rechargeStatus.equals("on process")) {

                                                                                    pay_btn.setEnabled(true);
                                                                                    rechargeDialog = new Dialog(SelectedUtilityInputActivity.this, R.style.AppBaseTheme);
                                                                                    rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                                                                    rechargeDialog.show();

                                                                                    final TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                                                    final TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                                                    final TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                                                    final Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                                                    final TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);


                                                                                    massage_balance.setText(rechargeStatusMsg);
                                                                                    full_trn.setText("" + mBillerBillResponse.getName());
                                                                                    update_balance.setText(userCommission);
                                                                                    full_Amt.setText(txnAmt);

                                                                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view) {
                                                                                            rechargeDialog.dismiss();
                                                                                            mPayeeAmount.getText().clear();
                                                                                            Intent intent = new Intent("message_subject_intent");
                                                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                                            LocalBroadcastManager.getInstance(SelectedUtilityInputActivity.this).sendBroadcast(intent);
                                                                                            Intent myIntent2 = new Intent(SelectedUtilityInputActivity.this, ReferralDashboard.class);
                                                                                            overridePendingTransition(0, 0);
                                                                                            startActivity(myIntent2);
                                                                                            mMod.dismiss();

                                                                                        }
                                                                                    });


                                                                                }

                                                                                // "error" uses the error layout and adds the refund
                                                                                // note to the same four fields.
                                                                                if (rechargeStatus.equals("error")) {

                                                                                    pay_btn.setEnabled(true);
                                                                                    rechargeDialog = new Dialog(SelectedUtilityInputActivity.this, R.style.AppBaseTheme);
                                                                                    rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                                                                    rechargeDialog.show();

                                                                                    final TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                                                                    final TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                                                                    final TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                                                                    final TextView massage_balance_error = (TextView) rechargeDialog.findViewById(R.id.massage_balance_error);
                                                                                    final Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                                                                    final TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);

                                                                                    massage_balance.setText(rechargeStatusMsg);
                                                                                    full_trn.setText("" + mBillerBillResponse.getName());
                                                                                    massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                                                                    update_balance.setText(userCommission);
                                                                                    full_Amt.setText(txnAmt);

                                                                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view) {
                                                                                            rechargeDialog.dismiss();
                                                                                            mPayeeAmount.getText().clear();
                                                                                            Intent intent = new Intent("message_subject_intent");
                                                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                                            LocalBroadcastManager.getInstance(SelectedUtilityInputActivity.this).sendBroadcast(intent);
                                                                                            Intent myIntent2 = new Intent(SelectedUtilityInputActivity.this, ReferralDashboard.class);
                                                                                            overridePendingTransition(0, 0);
                                                                                            startActivity(myIntent2);
                                                                                            mMod.dismiss();

                                                                                        }
                                                                                    });

                                                                                }
                                                                                // Runs after whichever outcome matched, so the
                                                                                // amount is cleared even when no status value
                                                                                // matched.
                                                                                mPayeeAmount.getText().clear();

                                                                            }


                                                                        } else {

                                                                            // A first response without "success" shows the
                                                                            // server message with the refund note. Confirming it
                                                                            // clears the amount, sends the same local broadcast,
                                                                            // opens the dashboard, and closes both this alert
                                                                            // and the mode dialog. pay_btn is not re-enabled on
                                                                            // this path.
                                                                            String stsMdg = responsevalue.getString("messages");
                                                                            new SweetAlertDialog(SelectedUtilityInputActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                                                    .setTitleText(stsMdg + "\nDon't worry if the money is deducted, auto return will be done within 24 hours")
                                                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                                        @Override
                                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                                            mPayeeAmount.getText().clear();
                                                                                            Intent intent = new Intent("message_subject_intent");
                                                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                                            LocalBroadcastManager.getInstance(SelectedUtilityInputActivity.this).sendBroadcast(intent);
                                                                                            Intent myIntent2 = new Intent(SelectedUtilityInputActivity.this, ReferralDashboard.class);
                                                                                            overridePendingTransition(0, 0);
                                                                                            startActivity(myIntent2);
                                                                                            sDialog.dismiss();
                                                                                            mMod.dismiss();

                                                                                        }
                                                                                    })
                                                                                    .show();

                                                                        }


                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }

                                                                }

                                                                // A network error leaves the outcome unknown, so the
                                                                // user is told and pay_btn is enabled again.
                                                                @Override
                                                                public void onError(ANError anError) {
                                                                    pay_btn.setEnabled(true);
                                                                    showPaymentUnknown();
                                                                }
                                                            });

                                                } else {
                                                    // Re-enabled before the alert so the user can pick a
                                                    // mode and tap Pay again in the same dialog.
                                                    pay_btn.setEnabled(true);
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(SelectedUtilityInputActivity.this);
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
                                }
                            });
                }
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Location lookup is started last. It may ask for permissions or show the settings alert
        // on top of the screen just set up.
        getLastLocation();
    }

    /**
     * billerCode is the biller code string; conNo is the trimmed consumer number. The loader is
     * shown before either request and hidden in every callback.
     */
    private void fetchBillerBill(String billerCode, String conNo) {
        mServiceRestService.showLoader(this, false);
        // A non-empty second field adds a second form part named after praName2. Example: with
        // pramName "Consumer No" and praName2 "Mobile", both parts are sent. An empty second field
        // sends only the first part and handles failures differently.
        if (!mPayeeAddOne.getText().toString().isEmpty()) {
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                    .addFormDataPart("category", mService)
                    .addFormDataPart("ccbbpsoperator", billerCode)
                    .addFormDataPart("ccanumber", ccanumber)
                    .addFormDataPart(pramName, conNo)
                    .addFormDataPart(praName2, mPayeeAddOne.getText().toString())
                    .build();
            Call<BillerBillResponse> mBillerBillResponseCall = mApiServices.getBillerBill(requestBody);
            mBillerBillResponseCall.enqueue(new Callback<BillerBillResponse>() {
                @Override
                public void onResponse(Call<BillerBillResponse> call, Response<BillerBillResponse> response) {
                    mServiceRestService.showLoader(SelectedUtilityInputActivity.this, true);
                    // Only a 200 with a body is handled. Any other code, or a null body, just
                    // hides the loader, so the button keeps its current label.
                    if (response.code() == 200 && response.body() != null) {
                        if (response.body().getStatus() != null && response.body().getStatus().equals("success")) {
                            // The response is stored before setupBillView so that the listener,
                            // once the label reads "Pay", finds a non-null bill and takes the pay
                            // path.
                            mBillerBillResponse = response.body();
                            Log.d("ELECTRIC RESPONSE", response.body().toString());
                            setupBillView(mBillerBillResponse);
                        } else {
                            // The server message is rendered as HTML. Close dismisses the dialog
                            // and finishes the activity, so a failed two-field fetch leaves this
                            // screen.
                            new android.app.AlertDialog.Builder(SelectedUtilityInputActivity.this)
                                    .setTitle("Failed")
                                    .setMessage(Html.fromHtml(response.body().getMessages()))
                                    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .setIcon(R.drawable.logoappiconown).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BillerBillResponse> call, Throwable t) {
                    mServiceRestService.showLoader(SelectedUtilityInputActivity.this, true);
                }
            });
        } else {
            // The single-field request carries the same user, service, biller and account parts as
            // the two-field branch, minus the second parameter.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                    .addFormDataPart("category", mService)
                    .addFormDataPart("ccbbpsoperator", billerCode)
                    .addFormDataPart("ccanumber", ccanumber)
                    .addFormDataPart(pramName, conNo)
                    .build();
            Call<BillerBillResponse> mBillerBillResponseCall = mApiServices.getBillerBill(requestBody);
            mBillerBillResponseCall.enqueue(new Callback<BillerBillResponse>() {
                @Override
                public void onResponse(Call<BillerBillResponse> call, Response<BillerBillResponse> response) {

                    mServiceRestService.showLoader(SelectedUtilityInputActivity.this, true);
                    if (response.code() == 200 && response.body() != null) {
                        if (response.body().getStatus() != null && response.body().getStatus().equals("success")) {
                            mBillerBillResponse = response.body();
                            setupBillView(mBillerBillResponse);
                        } else {
                            // Unlike the two-field branch, a failure here shows the message in
                            // CustomAlert and keeps the activity open. Its callback only logs the
                            // message, so the user can correct the number and fetch again.
                            CustomAlert.showErrorAlert(SelectedUtilityInputActivity.this, "Failed", response.body().getMessages(), new IDialogListener() {
                                @Override
                                public void showDialogResult(boolean isClick) {
                                    Log.d("ALRT", response.body().getMessages());
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<BillerBillResponse> call, Throwable t) {

                    mServiceRestService.showLoader(SelectedUtilityInputActivity.this, true);

                }
            });
        }

    }
    /**
     * Reveals the bill section and relabels the proceed button to "Pay", which switches the
     * proceed listener to its payment path. Each bill field is filled and shown only when its
     * value is non-null, and hidden otherwise. A hidden field keeps its earlier text, so if the
     * amount is null the amount field keeps the text that is later sent and checked.
     */
    private void setupBillView(BillerBillResponse billerBillResponse) {
        mDynamicLayout.setVisibility(View.VISIBLE);
        mProceed.setText("Pay");
        if (billerBillResponse.getAmount() != null) {
            mPayeeAmount.setText(billerBillResponse.getAmount());
            mPayeeAmount.setVisibility(View.VISIBLE);
        } else {
            mPayeeAmount.setVisibility(View.GONE);
        }
        if (billerBillResponse.getName() != null) {
            mPayeeName.setText(billerBillResponse.getName());
            mPayeeName.setVisibility(View.VISIBLE);
        } else {
            mPayeeName.setVisibility(View.GONE);
        }
        if (billerBillResponse.getBilldate() != null) {
            mPayeeBillDate.setText(billerBillResponse.getBilldate());
            mPayeeBillDate.setVisibility(View.VISIBLE);
        } else {
            mPayeeBillDate.setVisibility(View.GONE);
        }
        if (billerBillResponse.getDuedate() != null) {
            mPayeeDueDate.setText(billerBillResponse.getDuedate());
            mPayeeDueDate.setVisibility(View.VISIBLE);
        } else {
            mPayeeDueDate.setVisibility(View.GONE);
        }
    }


    /**
     * Takes the last fix in the result batch and writes it to the shared coordinate fields. It is
     * registered by requestNewLocationData.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
        }
    };

    /**
     * Either the GPS or the network provider counts as enabled. Only when both are off does the
     * caller show the settings prompt.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {

        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        // Gets the location client again before requesting updates.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        mFusedLocationProviderClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
        );
    }

    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        if (checkPermissions()) {
            // A failed task counts as no location. A null location falls back to a fresh request or
            // to the settings prompt when every provider is off.
            mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(task -> {
                Location location = task.isSuccessful() ? task.getResult() : null;
                if (location == null) {
                    if (isLocationEnabled()) {
                        requestNewLocationData();
                    } else {
                        showSettingsAlert(getString(R.string.GPSAlertDialogTitle), getString(R.string.GPSAlertDialogMessage), getString(R.string.action_settings));
                    }
                } else {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // Logs the coordinates at error level under this class's tag.
                    Log.e(TAG, "onComplete: " + latitude + " " + longitude);
                }
            });
        } else {
            requestPermissions();
        }
    }

    /**
     * Returns true only when coarse location, fine location and phone-state permissions are all
     * granted. Missing any one sends getLastLocation to the permission request.
     */
    private boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        // Asks for all three permissions together, even when only one is missing, under request
        // code PERMISSION_ID (44).
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, PERMISSION_ID);
    }

    /**
     * Builds a simple alert whose buttons depend on mType. The label is compared exactly with
     * "Settings". A match gives a cancel button and a button that opens the system location
     * settings. Any other label gives one button that only closes the dialog.
     */
    public void showSettingsAlert(String title, String msg, String mType) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);

        if (mType.equals("Settings")) {
            alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            alertDialog.setPositiveButton(mType, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the system location source settings. The coordinates are not read
                    // again after returning.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
        } else {
            alertDialog.setPositiveButton(mType, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        alertDialog.show();
    }

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {

        if (mWalletResponse != null) {
            mWall = Double.parseDouble(mWalletResponse.getMainWallet());
        }

    }

    @Override
    public void onResult(Object o) {

        if (o instanceof Transaction) {

            Transaction transaction = (Transaction) o;

            // Both apTransactionID and MacchentTransctionId are read from getTRANSACTIONID, so the
            // server receives the same value under two keys.
            String transid = transaction.getMERCHANTTRANSACTIONID();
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

            // The SDK's raw transaction fields are forwarded unchanged under these keys. The
            // server's reply, not the SDK's own status, decides which dialog is shown.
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
                                // The status value is not used, but reading it still requires the
                                // key. A reply without it throws before any dialog, and pay_btn
                                // stays disabled.
                                response.getString("status");
                                String msg = response.getString("adminStatus");
                                String userCommission = response.getString("userCommission");
                                String txnAmt = response.getString("txnAmount");

                                // adminStatus is matched exactly and with case against "Success",
                                // "On process" and "Failed". Example: a reply of "success" in
                                // lower case matches none of them, so no dialog appears and
                                // pay_btn stays disabled.
                                if (msg.equals("Success")) {
                                    pay_btn.setEnabled(true);
                                    // Uses the Theme_Dialog style, while the wallet path's outcome
                                    // dialogs use AppBaseTheme. The layouts and wiring are
                                    // otherwise the same.
                                    rechargeDialog = new Dialog(SelectedUtilityInputActivity.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_response_dilog);
                                    rechargeDialog.show();

                                    final TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                    final TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                    final TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                    final Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                    final TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);

                                    massage_balance.setText(msg);
                                    full_trn.setText("" + mBillerBillResponse.getName());
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);

                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            rechargeDialog.dismiss();
                                            mPayeeAmount.getText().clear();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(SelectedUtilityInputActivity.this).sendBroadcast(intent);
                                            Intent myIntent2 = new Intent(SelectedUtilityInputActivity.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(myIntent2);
                                            mMod.dismiss();

                                        }
                                    });

                                }

                                // "On process" shows the pending layout, with the admin status as
                                // its message.
                                if (msg.equals("On process")) {
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(SelectedUtilityInputActivity.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.rechg_pending_dilog);
                                    rechargeDialog.show();

                                    final TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                    final TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                    final TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                    final Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                    final TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);


                                    massage_balance.setText(msg);
                                    full_trn.setText("" + mBillerBillResponse.getName());
                                    update_balance.setText(userCommission);
                                    full_Amt.setText(txnAmt);

                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            rechargeDialog.dismiss();
                                            mPayeeAmount.getText().clear();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(SelectedUtilityInputActivity.this).sendBroadcast(intent);
                                            Intent myIntent2 = new Intent(SelectedUtilityInputActivity.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(myIntent2);
                                            mMod.dismiss();

                                        }
                                    });

                                }
                                // "Failed" uses the error layout, adding the refund note to the
                                // same fields.
                                if (msg.equals("Failed")) {
                                    pay_btn.setEnabled(true);
                                    rechargeDialog = new Dialog(SelectedUtilityInputActivity.this, R.style.Theme_Dialog);
                                    rechargeDialog.setContentView(R.layout.upi_dmt_error_reponse_dilog);
                                    rechargeDialog.show();

                                    final TextView massage_balance = (TextView) rechargeDialog.findViewById(R.id.massage_balance);
                                    final TextView full_trn = (TextView) rechargeDialog.findViewById(R.id.full_trn);
                                    final TextView update_balance = (TextView) rechargeDialog.findViewById(R.id.update_balance);
                                    final Button back_btn = (Button) rechargeDialog.findViewById(R.id.back_btn);
                                    final TextView full_Amt = (TextView) rechargeDialog.findViewById(R.id.full_Amt);
                                    final TextView massage_balance_error = (TextView) rechargeDialog.findViewById(R.id.massage_balance_error);

                                    massage_balance.setText(msg);
                                    full_trn.setText("" + mBillerBillResponse.getName());
                                    update_balance.setText(userCommission);
                                    massage_balance_error.setText("Don't worry if the money is deducted, auto return will be done within 24 hours");
                                    full_Amt.setText(txnAmt);

                                    back_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            rechargeDialog.dismiss();
                                            mPayeeAmount.getText().clear();
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(SelectedUtilityInputActivity.this).sendBroadcast(intent);
                                            Intent myIntent2 = new Intent(SelectedUtilityInputActivity.this, ReferralDashboard.class);
                                            overridePendingTransition(0, 0);
                                            startActivity(myIntent2);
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
                            pay_btn.setEnabled(true);
                            showPaymentUnknown();
                        }
                    });
        }

    }

    /** A payment step whose answer was lost or refused: the outcome is unknown, so the user is told. */
    private void showPaymentUnknown() {
        // No confirm listener is set, so closing this warning leaves the user on this screen.
        // Unlike the server-message warning, it does not clear the amount or go to the dashboard.
        new SweetAlertDialog(SelectedUtilityInputActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.Something) + "\nDon't worry if the money is deducted, auto return will be done within 24 hours")
                .show();
    }
}
