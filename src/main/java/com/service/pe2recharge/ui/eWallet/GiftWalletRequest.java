/*
 * Lets the user settle their balance either to the wallet or to a bank account, and shows the main
 * wallet balance fetched from the server. Bank settlement takes two steps: confirm checks that the
 * amount is at least 1000 and calls checkAepsCharge, which stores the charge, total and TDS and
 * swaps the confirm button for submit. Wallet settlement shows submit at once. Submit posts the
 * amount, the type and whichever charge values the fields hold. A success clears the amount, sends
 * the local broadcast "message_subject_intent" and opens a receipt. mMessageReceiver listens for
 * that broadcast while the activity exists and refreshes the balance through getWalletValue.
 */
package com.service.pe2recharge.ui.eWallet;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.auth.ReferralDashboard;
import com.service.pe2recharge.ui.banking.settlement.SettlementReceiptActivity;
import com.service.pe2recharge.ui.eWallet.model.SettlementBankModel;
import com.service.pe2recharge.utils.Constrain;
import com.service.pe2recharge.utils.SessionManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftWalletRequest extends AppCompatActivity {
    private  TextView aeps_wallet_amount,account_holder,account_no,branch_name,bank_name,ifsc,mobile;
    private EditText amount_input,amount_settelement,amount_settelement_total,ac_name_bank,ac_no_bank,ac_branch_bank,ac_ifsc_bank,email_bank,mobile_bank,bank_name_details;
    private RadioGroup radio_group;
    private RadioButton radio_wallet,radio_bank;
    private Button submit_btn,confirm_btn,update_bank;
    private TextView error_massage,email, leble_eligible;
    TextView retun_msg;
    private LinearLayout settlement_chrg_layout,settlement_total_layout;
    private Button  update;
    private RelativeLayout bank_details;
    /**
     * Bank id read from the "id" extra in onCreate and sent as bank_id on submit. A non-empty
     * value preselects bank settlement.
     */
    String settlement_bank;
    /**
     * RadioSelected is null, "Settle to Bank" or "Settle to Wallet". Submit refuses to post while
     * it is null and otherwise sends it as SettlementType. aepsTotalAmt stays null until a charge
     * response fills it.
     */
    String RadioSelected,aepsTotalAmt,editBankId,u_id,amt,ecomwallet,mainwallet,selectedDevice,log_code;
    /**
     * Filled from the charge response. Submit sends whatever value is held here; for bank
     * settlement a changed amount hides submit until confirm fetches the charge again.
     */
    String aepsTotalAmtTDS="";
    private SessionManager mSessionManager;
    private RecyclerView rv_bank_list;
    /**
     * Charge from the last successful checkAepsCharge response. It is empty until then and is sent
     * as SettlementCharge on submit.
     */
    String aepsSetteleCharge="";
    SharedPreferences prefs_register;
    RadioButton rb;
    Dialog dialogboxBankUpdatedEdetails;
    SettlementBankAdapter aepsBankListAdapter;
    ArrayList<SettlementBankModel> settlementBankModels;
    ImageView backpress_device;
    private Spinner spnmodesettlement;
    private LinearLayout layout_eligible;
    int elgAmt;
    String string_eligible;

    // Refreshes the displayed wallet balance when a wallet update is broadcast
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getWalletValue();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_wallet_request);

        // Registered for the same action that submit broadcasts after a success, so a settlement
        // triggers a balance refresh here. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("message_subject_intent"));

        mSessionManager = new SessionManager(this);
        settlementBankModels = new ArrayList<>();
        prefs_register    = getSharedPreferences("Register Details", MODE_PRIVATE);
        aeps_wallet_amount = findViewById(R.id.aeps_wallet_amount);
        amount_input = findViewById(R.id.amount_input);
        radio_group = findViewById(R.id.radio_group);
        radio_wallet = findViewById(R.id.radio_wallet);
        radio_bank = findViewById(R.id.radio_bank);
        submit_btn = findViewById(R.id.submit_btn);
        account_holder = findViewById(R.id.account_holder);
        account_no = findViewById(R.id.account_no);
        branch_name = findViewById(R.id.branch_name);
        bank_name = findViewById(R.id.bank_name);
        ifsc = findViewById(R.id.ifsc);
        mobile = findViewById(R.id.mobile);
        rv_bank_list = findViewById(R.id.rv_bank_list);
        confirm_btn = findViewById(R.id.confirm_btn);
        settlement_chrg_layout = findViewById(R.id.settlement_chrg_layout);
        settlement_total_layout = findViewById(R.id.settlement_total_layout);
        amount_settelement =  findViewById(R.id.amount_settelement);
        amount_settelement_total = findViewById(R.id.amount_settelement_total);

        // With no extras the Bundle is null, and with no "id" the string is null. Either way the
        // NullPointerException is caught here, RadioSelected stays null and no radio is
        // preselected.
        try {
            Bundle getdata = getIntent().getExtras();
            settlement_bank = getdata.getString("id");
            // An empty id leaves the confirm button hidden, so the user must pick a radio before
            // any amount can be confirmed.
            if(!settlement_bank.equals("")){
                confirm_btn.setVisibility(View.VISIBLE);
                RadioSelected = "Settle to Bank";
                radio_bank.setChecked(true);
            }else{
                radio_bank.setChecked(false);
                confirm_btn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs asynchronously. The balance label fills in once the response arrives, independent
        // of the listeners set up below.
        getWalletValue();
        // Choosing bank settlement resets the screen to the confirm step and also opens
        // GiftWalletPayout on top. This activity is not finished, so returning lands back here
        // with bank mode still selected.
        radio_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((RadioButton) v).isChecked();
                if (checked) {
                    RadioSelected = "Settle to Bank";
                    confirm_btn.setVisibility(View.VISIBLE);
                    submit_btn.setVisibility(View.GONE);
                    radio_bank.setChecked(true);
                    radio_wallet.setChecked(false);
                    Intent i=new Intent(GiftWalletRequest.this,GiftWalletPayout.class);
                    startActivity(i);

                }
            }
        });

        // Wallet settlement needs no charge lookup. The charge fields are cleared and hidden, and
        // submit is shown directly in place of confirm.
        radio_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((RadioButton) v).isChecked();
                if (checked) {
                    RadioSelected = "Settle to Wallet";
                    settlement_total_layout.setVisibility(View.GONE);
                    settlement_chrg_layout.setVisibility(View.GONE);
                    amount_settelement.getText().clear();
                    amount_settelement_total.getText().clear();
                    confirm_btn.setVisibility(View.GONE);
                    submit_btn.setVisibility(View.VISIBLE);
                    radio_bank.setChecked(false);
                    radio_wallet.setChecked(true);
                }
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or non-integer text, such as "1500.50", and values beyond int range all
                // parse to 0 and are rejected. For example "999" shows the minimum message, while
                // "1000" goes on to the charge lookup.
                String setAmt = amount_input.getText().toString();
                int enteredAmt;
                try {
                    enteredAmt = Integer.parseInt(setAmt);
                } catch (NumberFormatException e) {
                    enteredAmt = 0;
                }
                if(enteredAmt >= 1000) {
                    // RadioSelected is passed along, but the charge request sends only the amount.
                    checkAepsCharge(setAmt, RadioSelected);
                }else{
                    Toast.makeText(GiftWalletRequest.this, "Please,Minimum Amount 1000", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Only afterTextChanged acts. The other two callbacks are required by TextWatcher and do
        // nothing.
        amount_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the amount, or changing it for bank settlement, resets the screen to the
                // confirm step, so charges must be fetched again for the next amount.
                if (amount_input.getText().toString().isEmpty() || "Settle to Bank".equals(RadioSelected)) {
                    amount_settelement.getText().clear();
                    amount_settelement_total.getText().clear();
                    confirm_btn.setVisibility(View.VISIBLE);
                    settlement_chrg_layout.setVisibility(View.GONE);
                    settlement_total_layout.setVisibility(View.GONE);
                    submit_btn.setVisibility(View.GONE);
                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabled before the request so repeated taps cannot post twice. It is re-enabled
                // on a success, already or error status, and when the request cannot be made or fails.
                submit_btn.setEnabled(false);
                // Not cancelable, so it blocks the screen until a branch below dismisses it. The
                // success, already and error branches, the JSON failure, the network error and the
                // no-type path each dismiss it.
                final ProgressDialog mDialog = new ProgressDialog(GiftWalletRequest.this);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mDialog.setMessage("Please wait .....");
                mDialog.setCancelable(false);
                mDialog.show();

                // Read at tap time. In bank mode any edit after confirm hides submit, so the
                // amount posted here matches the one whose charge was quoted.
                amt = amount_input.getText().toString();
                // Bank and wallet settlement both post a request; with no choice made the spinner
                // closes and the user is asked to choose.
                if(RadioSelected != null) {
                    // The charge, total and TDS fields are sent as they currently stand. In wallet
                    // mode that can be empty strings, a null total, or values left over from an
                    // earlier bank confirm.
                    AndroidNetworking.post(Constrain.BALANCE_TRANSFER_WALLET_TO_WALLET)
                            .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                            .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                            .addBodyParameter("SettlementAmount", amt)
                            .addBodyParameter("SettlementType", RadioSelected)
                            .addBodyParameter("SettlementCharge", aepsSetteleCharge)
                            .addBodyParameter("SettlementTotalAmount", aepsTotalAmt)
                            .addBodyParameter("SettlementTDSAmount", aepsTotalAmtTDS)
                            .addBodyParameter("bank_id", settlement_bank)
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        String status = response.getString("status");
                                        // Status values are checked independently. An unrecognised
                                        // status leaves the spinner showing and the button
                                        // disabled.
                                        if (status.equals("success")) {
                                            // getString throws if custAlt is missing. That jumps
                                            // to the catch block, which re-enables submit,
                                            // dismisses the spinner and shows the generic error.
                                            String custAlt = response.getString("custAlt");
                                            // Emptying the field fires the text watcher, which
                                            // hides submit and shows confirm again, returning the
                                            // screen to its starting step.
                                            amount_input.getText().clear();

                                            submit_btn.setEnabled(true);
                                            // Any receiver registered for this action refreshes,
                                            // including this activity's own mMessageReceiver,
                                            // which reloads the balance.
                                            Intent intent = new Intent("message_subject_intent");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            LocalBroadcastManager.getInstance(GiftWalletRequest.this).sendBroadcast(intent);

                                            // The success dialog is shown on this activity, and
                                            // the receipt activity is then started on top of it.
                                            ShowSuccessDialog(custAlt);
                                            mDialog.dismiss();
                                            // The receipt reads this list by position.
                                            ArrayList<String> receipt = new ArrayList<>();
                                            // Positions 0 to 5 hold the six response fields in
                                            // this order. optString yields an empty string for any
                                            // missing key rather than throwing.
                                            for (String k : new String[]{"account_holder", "account_no", "bank_name", "ifsc", "SettlementAmount", "SettlementCharge"}) receipt.add(response.optString(k));
                                            // Positions 6 to 8: the status, an empty string and
                                            // the customer message, for nine entries in total.
                                            receipt.addAll(Arrays.asList(status, "", custAlt));
                                            startActivity(new Intent(GiftWalletRequest.this, SettlementReceiptActivity.class).putExtra("From", "Current").putStringArrayListExtra("Data", receipt));
                                        }
                                        if (status.equals("already")) {
                                            submit_btn.setEnabled(true);
                                            String custAlt = response.getString("custAlt");
                                            ShowErrorDialog(custAlt);
                                            mDialog.dismiss();
                                        }
                                        if (status.equals("error")) {
                                            submit_btn.setEnabled(true);
                                            String custAlt = response.getString("custAlt");
                                            ShowErrorDialog(custAlt);
                                            mDialog.dismiss();
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        submit_btn.setEnabled(true);
                                        mDialog.dismiss();
                                        ShowErrorDialog(getString(R.string.Something));
                                    }
                                }

                                @Override
                                public void onError(ANError error) {
                                    submit_btn.setEnabled(true);
                                    mDialog.dismiss();
                                    ShowErrorDialog(getString(R.string.Something));
                                }
                            });
                }else{
                    // No settlement type was chosen. Nothing is posted, and the spinner and button
                    // are restored before the prompt appears.
                    submit_btn.setEnabled(true);
                    mDialog.dismiss();
                    ShowErrorDialog("Please select a settlement type");
                }


            }
        });
    }
    /**
     * Posts the session's user id and login code, taken from SessionManager rather than from the
     * two parameters. On a success status the bank list is replaced and rebound. Any other status,
     * a JSON failure or a network error leaves the list as it was.
     */
    private void getAEPSBankList(String user_id, String login_code) {
        AndroidNetworking.post(Constrain.API_SETTLE_BANK_LIST)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            if (status.equals("success")) {
                                settlementBankModels.clear();
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<SettlementBankModel>>() {
                                }.getType();
                                // main_array arrives as a JSON array string. Gson builds a new
                                // list from it and replaces the field's reference, so the clear
                                // above affects only the old list.
                                settlementBankModels = gson.fromJson(response.getString("main_array"), listType);
                                // A new adapter is created on each success instead of updating the
                                // old one. The layout manager and animator are then set on the
                                // RecyclerView each time.
                                aepsBankListAdapter = new SettlementBankAdapter(settlementBankModels, GiftWalletRequest.this);
                                rv_bank_list.setAdapter(aepsBankListAdapter);
                                aepsBankListAdapter.notifyDataSetChanged();
                                LinearLayoutManager manager = new LinearLayoutManager(GiftWalletRequest.this, LinearLayoutManager.VERTICAL, false);
                                rv_bank_list.setLayoutManager(manager);
                                rv_bank_list.setItemAnimator(new DefaultItemAnimator());
                                rv_bank_list.setNestedScrollingEnabled(true);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }
    /**
     * doNotCacheResponse makes every call go to the network, so a refresh after a broadcast shows
     * the current amount rather than a cached reply. Errors and non-success statuses leave the
     * label unchanged.
     */
    private void getWalletValue() {
        AndroidNetworking.post(Constrain.WALLET_AMOUNT)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .doNotCacheResponse()
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            if (status.equals("success")) {

                                // Both wallet values are kept as strings exactly as the server
                                // returns them.
                                mainwallet = response.getString("MainWallet");
                                ecomwallet = response.getString("GiftWallet");
                                // getInt throws if AepsWallet is missing or not numeric. The label
                                // is then left untouched, even though the two fields above are
                                // already assigned.
                                double aepsWallet = response.getInt("AepsWallet");
                                // Shows the main wallet value with a rupee sign, for example
                                // "₹250.00" when MainWallet is "250.00".
                                aeps_wallet_amount.setText("₹"+mainwallet);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Asks the server for the charge on the entered amount. A success stores the three values the
     * submit request needs and moves the screen from the confirm step to the submit step. Any
     * other status resets the screen to the confirm step and toasts the server's statusMsg.
     */
    private void checkAepsCharge(String ch_amt,String settel_type){
        // Submit stays disabled unless the response is a success; any other reply or a failed
        // request closes the spinner and leaves the confirm step.
        submit_btn.setEnabled(false);
        final ProgressDialog mDialog = new ProgressDialog(GiftWalletRequest.this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage("Please wait .....");
        mDialog.setCancelable(false);
        mDialog.show();

        AndroidNetworking.post(Constrain.AEPS_SETTEL_CHARGE)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addBodyParameter("SettlementAmount", ch_amt)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            if (status.equals("success")) {
                                mDialog.dismiss();
                                // All three values are kept as the server's strings, with no
                                // parsing or arithmetic here, so submit echoes exactly what was
                                // quoted.
                                aepsSetteleCharge = response.getString("SettlementCharge");
                                aepsTotalAmt = response.getString("SettlementTotalAmount");
                                aepsTotalAmtTDS = response.getString("SettlementTDSAmount");

                                amount_settelement.setText(aepsSetteleCharge);
                                amount_settelement_total.setText(aepsTotalAmt);
                                settlement_chrg_layout.setVisibility(View.VISIBLE);
                                settlement_total_layout.setVisibility(View.VISIBLE);
                                submit_btn.setEnabled(true);
                                confirm_btn.setVisibility(View.GONE);
                                submit_btn.setVisibility(View.VISIBLE);

                            } else {
                                mDialog.dismiss();
                                // If statusMsg is missing, getString throws into the catch below.
                                // Only the spinner and a generic toast result there, and the
                                // charge fields and buttons keep their previous visibility.
                                String statusMsg = response.getString("statusMsg");
                                Toast.makeText(getApplicationContext(),statusMsg,Toast.LENGTH_LONG).show();
                                amount_settelement.getText().clear();
                                amount_settelement_total.getText().clear();
                                settlement_chrg_layout.setVisibility(View.GONE);
                                settlement_total_layout.setVisibility(View.GONE);
                                // Submit stays disabled and hidden, so a rejected amount cannot be
                                // posted without a new successful confirm.
                                submit_btn.setEnabled(false);
                                confirm_btn.setVisibility(View.VISIBLE);
                                submit_btn.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mDialog.dismiss();
                            Toast.makeText(getApplicationContext(),getString(R.string.Something),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        mDialog.dismiss();
                        Toast.makeText(getApplicationContext(),getString(R.string.Something),Toast.LENGTH_LONG).show();
                    }
                });
    }
    /**
     * Inflates the success layout against the content view, fills in the message and wires OK to
     * dismiss. Each call builds a fresh dialog, so repeated calls can stack dialogs.
     */
    private void ShowSuccessDialog(String msg) {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.sucess_dialog, viewGroup, false);
       TextView retun_msg = dialogView.findViewById(R.id.retun_msg);
        retun_msg.setText(msg);
        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
         buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Same pattern as the success dialog, using the failure layout and its own message view id.
     */
    private void ShowErrorDialog(String msg) {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.fail_dialog, viewGroup, false);
        Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
        TextView retun_msg = dialogView.findViewById(R.id.retun_msg_error);
        retun_msg.setText(msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Unregisters the receiver registered in onCreate, so broadcasts no longer reach a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
    /**
     * Back always opens ReferralDashboard rather than only returning to whatever screen started
     * this one. finish ensures this activity is closed either way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i=new Intent(GiftWalletRequest.this, ReferralDashboard.class);
        startActivity(i);
        finish();
    }
}
