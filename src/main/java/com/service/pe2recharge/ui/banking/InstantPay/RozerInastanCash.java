/*
 * Lets a logged-in user check a bank account by account number and IFSC, look up the beneficiary
 * for that account, send a payout to it, or delete it, each through its own server call. Every
 * action is a button listener set up in onCreate that posts the session's user id and login code
 * with form fields, then branches on the "status" string in the JSON reply. A successful lookup
 * stores beneid, which the charge, payout and delete requests send as the beneficiary id. In the
 * payout dialog the charge step must come first: getCharge fills the charge and total fields that
 * the submit check requires. A verified account, or a lookup the server does not report as
 * success, opens RozerCashzdeposit with the account number and IFSC as extras.
 */
package com.service.pe2recharge.ui.banking.InstantPay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.pe2recharge.R;
import com.service.pe2recharge.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RozerInastanCash extends AppCompatActivity {

    /**
     * Account number and IFSC inputs on the main screen; the verify and lookup buttons both read
     * them when tapped.
     */
    private EditText ifsc_code,ac_number;
    private EditText from_date, to_date;
    private RelativeLayout beni_list_layout;
    private EditText ac_holder_fname;
    private EditText ac_holder_lname;
    private EditText mob_number,acnumber;
    private EditText beni_id;
    private EditText name;
    private EditText act_number;
    private EditText ifsc_number;
    private TextView bene_id;
    private TextView name_bene;
    private TextView email_bene;
    private TextView address_bene;
    private TextView bankac_bene;
    private TextView ifsc_bene;
    private TextView ph_no;
    private Button submit_btn;
    private Button add_bene_btn;
    private Button delete_bene_btn;
    private Button ver_btn;
    private SessionManager mSessionManager;
    String beneficiary_userpfId;
    private TextView txt_title_beni;
    private EditText bank_name;
    private EditText address;
    private EditText email_cashd;
    /**
     * Views inside the verification dialog, bound again each time a new dialog is built after a
     * successful check.
     */
    private TextView accountstatus, nameatbank, bankname, city, branch, message;
    private LinearLayout bene_details_layout;
    private Button addtobene_btn;
    private Button btn_submit_tr_money;
    private LinearLayout total_section;
    private EditText dmt_charge;
    private EditText dmt_total;
    /**
     * Payout dialog, rebuilt on every tap of add_bene_btn; the amount, charge, total, remark and
     * button fields below point into the most recent one.
     */
    Dialog dialogMoneyTransfer;
    private EditText b_amount_num;
    private EditText b_account_num;
    private EditText b_remark;
    private Button confm_btn;
    /**
     * Payout spinner kept as a field so the response and error callbacks, which run after onClick
     * returns, can dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * Beneficiary id from the last successful lookup. It is only assigned there, so a later lookup
     * that fails keeps the earlier value.
     */
    private String beneid;
    private EditText search_edttext;
    /**
     * Read once in onCreate; the verify, lookup and charge requests send these stored values,
     * while the payout and delete requests read the session again.
     */
    String u_id,log_code;
    private EditText b_name;
    private EditText mobile_number_beni;
    String amt,getaddress;
    String aadhar_ministatement;
    String mob_no_ministatement;
    String aadhar_balanceinfo;
    String mob_no_balnceinfo;
    SharedPreferences prefs_register;
    String withdrawalbalance;
    String selectedBankwithdrawal;

    String aadhar_balanceinfowithdrawal;
    String mob_no_balnceinfowithdrawal;
    Dialog dialogaccountverify;
    String user_type;
    String txnAmt;



    /**
     * Reads the login data, binds the account-entry and beneficiary-detail views, then attaches
     * the four button listeners; no request runs until a button is tapped.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rozer_inastan_cash);
        mSessionManager = new SessionManager(RozerInastanCash.this);
        prefs_register = getSharedPreferences("Register Details", MODE_PRIVATE);
        // User id and login code are copied here once, so these fields keep the values the session
        // held when the screen was created.
        u_id = mSessionManager.getLoginData().getUserId();
        log_code = mSessionManager.getLoginData().getLoginCode();

        // Views from the activity layout; the beneficiary detail text views live inside
        // bene_details_layout, which the lookup shows or hides.
        ifsc_code =(EditText)findViewById(R.id.ifsc_code);
        ac_number =(EditText)findViewById(R.id.ac_number);
        submit_btn=(Button)findViewById(R.id.submit_btn);
        add_bene_btn=(Button)findViewById(R.id.add_bene_btn);
        delete_bene_btn=(Button)findViewById(R.id.delete_bene_btn);
        ver_btn=(Button)findViewById(R.id.ver_btn);
        bene_details_layout = findViewById(R.id.bene_details_layout);
        bene_id = findViewById(R.id.bene_id);
        name_bene = findViewById(R.id.name_bene);
        ph_no = findViewById(R.id.ph_no);
        email_bene = findViewById(R.id.email_bene);
        address_bene = findViewById(R.id.address_bene);
        bankac_bene = findViewById(R.id.bankac_bene);
        ifsc_bene = findViewById(R.id.ifsc_bene);



        //--------------------------verified -----------------------------


        ver_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Verify flow: shows a spinner, posts the entered account number and IFSC to the
                // bank-account check endpoint, and on success shows a dialog with the details the
                // server returns.
                final ProgressDialog progress = new ProgressDialog(RozerInastanCash.this);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setMessage("Please wait .....");
                // The spinner cannot be cancelled by the user. Only a success or error status from
                // the server, or a failed request, dismisses it.
                progress.setCancelable(false);
                progress.show();


                // Captured as final so the nested "add to beneficiary" listener forwards the same
                // values that were checked, even if the user edits the inputs while the dialog is
                // open.
                final String ac= ac_number.getText().toString();
                final String acIfsc= ifsc_code.getText().toString();

                AndroidNetworking.post("https://api.rechargehub.example/dashboard/api/user-app-v5/check-cashfree-bankac")
                        .addBodyParameter("UserId",u_id)
                        .addBodyParameter("LoginCode",log_code)
                        .addBodyParameter("account_no", ac)
                        .addBodyParameter("ifsc", acIfsc)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    // The status string picks the branch; "success" builds the
                                    // details dialog and "error" shows the server message.
                                    String status = response.getString("status");


                                    if (status.equals("success")) {
                                        progress.dismiss();

                                       // All six detail keys are read before any view is built, so
                                       // if one is missing getString throws and the dialog is
                                       // never created.
                                       String accountStatus = response.getString("accountStatus");
                                       final String nameAtBank = response.getString("nameAtBank");
                                        String bankName = response.getString("bankName");
                                         String city_of = response.getString("city");
                                        String branch_of = response.getString("branch");
                                        String message_of = response.getString("message");

                                        // A new full-screen dialog using AppBaseTheme is created
                                        // for each successful check, and the shared text view
                                        // fields are bound to it.
                                        dialogaccountverify = new Dialog(RozerInastanCash.this, R.style.AppBaseTheme);
                                        dialogaccountverify.setContentView(R.layout.check_ac_verify);
                                        accountstatus = (TextView) dialogaccountverify.findViewById(R.id.accountstatus);
                                        nameatbank = (TextView) dialogaccountverify.findViewById(R.id.nameatbank);
                                        bankname = (TextView) dialogaccountverify.findViewById(R.id.bankname);
                                        city = (TextView) dialogaccountverify.findViewById(R.id.city);
                                        branch = (TextView) dialogaccountverify.findViewById(R.id.branch);
                                        message = (TextView) dialogaccountverify.findViewById(R.id.message);

                                        addtobene_btn = (Button) dialogaccountverify.findViewById(R.id.addtobene_btn);
                                        // Each value is shown after a fixed label; for example, an
                                        // accountStatus of "VALID" is displayed as "Account
                                        // Status:VALID".
                                        accountstatus.setText("Account Status:"+accountStatus);
                                        nameatbank.setText("Name At  Bank:"+nameAtBank);
                                        bankname.setText("Name Of Bank:"+bankName);
                                        city.setText("City:"+city_of);
                                        branch.setText("Branch :"+branch_of);
                                        message.setText("Message:"+message_of);



                                        // Closes the verification dialog and opens
                                        // RozerCashzdeposit with the name at bank, IFSC and
                                        // account number as extras under the keys "bankatname",
                                        // "bankifsc" and "bankac".
                                        addtobene_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialogaccountverify.dismiss();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("bankatname", nameAtBank);
                                                bundle.putString("bankifsc", acIfsc);
                                                bundle.putString("bankac", ac);

                                                // The extras are put directly on the Intent; the
                                                // not-found branch of the lookup opens the same
                                                // screen with the same IFSC and account keys but no
                                                // name.
                                                Intent cashdrop=new Intent(RozerInastanCash.this,RozerCashzdeposit.class);
                                                cashdrop.putExtra("bankatname", nameAtBank);
                                                cashdrop.putExtra("bankifsc", acIfsc);
                                                cashdrop.putExtra("bankac", ac);
                                                startActivity(cashdrop);

                                            }
                                        });

                                        dialogaccountverify.show();


                                    }
                                     // The server's message is shown in a non-cancelable alert
                                     // that only its OK button closes.
                                     if (status.equals("error")){

                                         progress.dismiss();
                                        String msg =response.getString("message");

                                        final AlertDialog alertDialog = new AlertDialog.Builder(RozerInastanCash.this).create();
                                        alertDialog.setMessage(msg);
                                        alertDialog.setCancelable(false);
                                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                            }
                                        });
                                        alertDialog.show();

                                    }






                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onError(ANError error) {
                                // A failed request dismisses the spinner and shows the generic
                                // R.string.Something text instead of a server message.
                                progress.dismiss();
                                Toast.makeText(RozerInastanCash.this, getString(R.string.Something), Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are read when the button is tapped; the captured values are reused for
                // the extras if the server does not report a beneficiary.
                final String ac= ac_number.getText().toString();
                final String acIfsc= ifsc_code.getText().toString();
                final ProgressDialog progress = new ProgressDialog(RozerInastanCash.this);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setMessage("Please wait .....");
                progress.setCancelable(false);
                progress.show();
                // Looks up an existing beneficiary for the entered account number and IFSC.
                AndroidNetworking.post("https://api.rechargehub.example/dashboard/api/user-app-v5/check-cashfree-beneficiary")
                        .addBodyParameter("UserId",u_id)
                        .addBodyParameter("LoginCode",log_code)
                        .addBodyParameter("account_no", ac)
                        .addBodyParameter("ifsc", acIfsc)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    String status = response.getString("status");
                                    // On success the detail layout is made visible and filled;
                                    // beneid is stored here for the charge, payout and delete
                                    // requests that follow.
                                    if (status.equals("success")) {
                                        progress.dismiss();
                                        bene_details_layout.setVisibility(View.VISIBLE);
                                     beneid=response.getString("beneId");
                                     String benenam =response.getString("name")  ;
                                     String benephn=response.getString("phone");
                                     String beneemail = response.getString("email");
                                     String beneaddress = response.getString("address1") ;
                                     String benebankac =response.getString("bankAccount") ;
                                     String beneifsc = response.getString("ifsc") ;

                                        // Each detail is shown after a fixed label, such as
                                        // "Beneficary ID :" followed by the returned beneId.
                                        bene_id.setText("Beneficary ID :" + beneid);
                                        name_bene.setText("Beneficary Name :" + benenam);
                                        ph_no.setText("Beneficary Phone number :"+benephn);
                                        email_bene.setText("Beneficary Email :" +beneemail);
                                        address_bene.setText("Beneficary Address :"+beneaddress);
                                        bankac_bene.setText("Beneficary A/C :" + benebankac);
                                        ifsc_bene.setText("Beneficary IFSC :" +beneifsc);



                                    }
                                    else {
                                         // Any status other than "success" is treated as no
                                         // beneficiary: the details are hidden, the server message
                                         // is toasted, and RozerCashzdeposit opens with the
                                         // account number and IFSC so one can be added.
                                         progress.dismiss();
                                         String msg = response.getString("message");
                                         bene_details_layout.setVisibility(View.GONE);
                                        Toast.makeText(RozerInastanCash.this, msg, Toast.LENGTH_SHORT).show();

                                        Intent cashdrop=new Intent(RozerInastanCash.this,RozerCashzdeposit.class);
                                        cashdrop.putExtra("bankifsc", acIfsc);
                                        cashdrop.putExtra("bankac", ac);
                                        startActivity(cashdrop);


                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onError(ANError error) {
                                // Network failure only dismisses the spinner and toasts; the
                                // detail layout keeps whatever it showed before.
                                progress.dismiss();
                                Toast.makeText(RozerInastanCash.this, getString(R.string.Something), Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        });

        // Opens the payout dialog for the beneficiary in beneid. The amount, charge and total are
        // entered and checked here before any money is sent.
        add_bene_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a fresh dialog, so values typed in an earlier dialog are not
                // carried over.
                dialogMoneyTransfer = new Dialog(RozerInastanCash.this, R.style.AppBaseTheme);
                dialogMoneyTransfer.setContentView(R.layout.transection_cashdrop);
                b_name = (EditText) dialogMoneyTransfer.findViewById(R.id.b_name);
                b_amount_num = (EditText) dialogMoneyTransfer.findViewById(R.id.b_amount_num);
                dmt_charge = (EditText) dialogMoneyTransfer.findViewById(R.id.dmt_charge);
                dmt_total = (EditText) dialogMoneyTransfer.findViewById(R.id.dmt_total);
                b_remark = (EditText) dialogMoneyTransfer.findViewById(R.id.b_remark);
                confm_btn = (Button) dialogMoneyTransfer.findViewById(R.id.confm_btn);
                total_section = (LinearLayout) dialogMoneyTransfer.findViewById(R.id.total_section);
                btn_submit_tr_money = (Button) dialogMoneyTransfer.findViewById(R.id.btn_submit_tr_money);

                ImageView backpress = (ImageView) dialogMoneyTransfer.findViewById(R.id.backpress);


                // Confirm asks the server for the charge on the typed amount; with an empty amount
                // it only hides the totals section.
                confm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String amount = b_amount_num.getText().toString();

                        if (b_amount_num.getText().toString().isEmpty()) {
                            total_section.setVisibility(View.GONE);
                        } else {
                            // Confirm stays disabled while the charge request runs; a successful
                            // reply enables it again but also hides it.
                            confm_btn.setEnabled(false);
                             // Sends beneid from the last successful lookup along with the amount
                             // as typed.
                             getCharge(beneid, amount);
                            total_section.setVisibility(View.VISIBLE);

                        }
                    }
                });


                btn_submit_tr_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in order: amount, charge, total, then a minimum of 100. For
                        // example, an amount of "150" with a fetched charge passes and sends the
                        // payout, while "99" shows the minimum-amount alert.
                        if (b_amount_num.getText().toString().isEmpty()) {
                            b_amount_num.setError("Field is Empty");
                        } else if (dmt_charge.getText().toString().isEmpty()) {
                            dmt_charge.setError("Field is Empty");
                        } else if (dmt_total.getText().toString().isEmpty()) {
                            dmt_total.setError("Field is Empty");
                        } else if (Integer.parseInt(b_amount_num.getText().toString()) >= 100) {
                            // Disabling the button before the request stops a second tap from
                            // sending a second payout. Both response branches and a failed request
                            // turn it back on.
                            btn_submit_tr_money.setEnabled(false);

                            // Non-cancelable, so the user cannot close the spinner while the
                            // payout request is running.
                            progressDialog = new ProgressDialog(RozerInastanCash.this);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Please wait .....we are connecting your Bank");
                            progressDialog.show();
                            // Sends beneid as UserProfileId and the typed amount, not the total,
                            // as AddBalance, with user id and login code read from the session
                            // again.
                            AndroidNetworking.post("https://api.rechargehub.example/dashboard/api/user-app-v5/send-balance-payout")
                                    .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                                    .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                                    .addBodyParameter("UserProfileId", beneid)
                                    .addBodyParameter("AddBalance", b_amount_num.getText().toString())
                                    .addBodyParameter("Remarks", b_remark.getText().toString())
                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject response) {

                                            try {
                                                String status = response.getString("status");
                                                // On success the button is enabled again and the
                                                // spinner closed before the success alert is shown.
                                                if (status.equals("success")) {
                                                    btn_submit_tr_money.setEnabled(true);
                                                    progressDialog.dismiss();
                                                    // RESP_MSG must be present: if it is missing,
                                                    // getString throws and the success alert is never
                                                    // shown.
                                                    response.getString("RESP_MSG");
                                                    // Clearing charge and total means another submit
                                                    // from this dialog stops at the charge check, and
                                                    // confirm is hidden after the first charge fetch.
                                                    dmt_charge.getText().clear();
                                                    dmt_total.getText().clear();

                                                    new SweetAlertDialog(RozerInastanCash.this, SweetAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText("Request Accepted")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {


                                                                    // Sends the local broadcast "message_subject_intent"
                                                                    // within the app, then closes both the alert and the
                                                                    // payout dialog.
                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(RozerInastanCash.this).sendBroadcast(intent);
                                                                    sDialog.dismiss();
                                                                    dialogMoneyTransfer.dismiss();


                                                                }
                                                            })
                                                            .show();


                                                } else {
                                                    // On failure the server message becomes the error
                                                    // title. Confirming it sends the same broadcast and
                                                    // closes the payout dialog, so a retry needs a new
                                                    // dialog and a new charge fetch.
                                                    btn_submit_tr_money.setEnabled(true);
                                                    progressDialog.dismiss();
                                                    String msg = response.getString("message");
                                                    new SweetAlertDialog(RozerInastanCash.this, SweetAlertDialog.ERROR_TYPE)
                                                            .setTitleText(msg)
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {


                                                                    Intent intent = new Intent("message_subject_intent");
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                                    LocalBroadcastManager.getInstance(RozerInastanCash.this).sendBroadcast(intent);
                                                                    sDialog.dismiss();
                                                                    dialogMoneyTransfer.dismiss();


                                                                }
                                                            })
                                                            .show();
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onError(ANError error) {
                                            // Network failure leaves the payout dialog open with
                                            // its charge and total, so the user can submit again
                                            // with the same values.
                                            btn_submit_tr_money.setEnabled(true);
                                            progressDialog.dismiss();
                                            Toast.makeText(RozerInastanCash.this, getString(R.string.Something), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        } else {
                            // Shown when the amount parses to less than 100; no request is sent.
                            final AlertDialog alertDialog = new AlertDialog.Builder(RozerInastanCash.this).create();
                            alertDialog.setMessage("Minimum Amount Required 100 and above");
                            alertDialog.setCancelable(false);
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                    }
                });


                // The back arrow only closes the dialog; beneid and the main screen's views stay
                // as they were.
                backpress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMoneyTransfer.dismiss();
                    }
                });

                dialogMoneyTransfer.show();
            }
        });




        delete_bene_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete flow: posts beneid to the delete endpoint and toasts the server's reply.
                final ProgressDialog progress = new ProgressDialog(RozerInastanCash.this);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setMessage("Please wait .....");
                progress.setCancelable(false);
                progress.show();


                // Sends beneid from the last successful lookup with typ fixed to "0".
                AndroidNetworking.post("https://api.rechargehub.example/dashboard/api/user-app-v5/pay-del-cashfree-beneficiary")

                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("beneId",beneid )
                        .addBodyParameter("typ", "0")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    String status = response.getString("status");
                                    // Both outcomes dismiss the spinner and toast the server's
                                    // message. The beneficiary details stay visible after a
                                    // successful delete.
                                    if (status.equals("success")) {
                                        progress.dismiss();
                                        String msg = response.getString("message");
                                        Toast.makeText(RozerInastanCash.this, msg, Toast.LENGTH_SHORT).show();
                                    }else{
                                        progress.dismiss();
                                        String msg = response.getString("message");
                                        Toast.makeText(RozerInastanCash.this, msg, Toast.LENGTH_SHORT).show();

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // A failed request dismisses the spinner and shows the generic
                                // R.string.Something toast.
                                progress.dismiss();
                                Toast.makeText(RozerInastanCash.this, getString(R.string.Something), Toast.LENGTH_SHORT).show();
                            }
                        });
            }

        });



    }



    // Fetches the payout charge and total for the entered amount and shows them in the transfer dialog
    private void getCharge(final String beneficiary_userpfId, String amount) {

        // Old values are cleared before the request, so a charge from an earlier amount cannot
        // pass the submit check while this request is running.
        dmt_charge.getText().clear();
        dmt_total.getText().clear();

        // The parameter beneficiary_userpfId shadows the field of the same name; the value passed
        // in, which is beneid, is what gets sent.
        AndroidNetworking.post("https://api.rechargehub.example/dashboard/api/user-app-v5/check_payout_charge")

                .addBodyParameter("UserId", u_id)
                .addBodyParameter("LoginCode", log_code)
                .addBodyParameter("AddBalance", amount)
                .addBodyParameter("UserProfileId", beneficiary_userpfId)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            String status = response.getString("status");
                            // On success the submit button is enabled and both values are shown.
                            // For example, a reply with charge 5 and total "105" fills the fields
                            // with "5" and "105". Any other status leaves both fields empty, so
                            // submit stops at the charge check.
                            if (status.equals("success")) {
                                btn_submit_tr_money.setEnabled(true);
                                // The charge is read as an int and the total as a string, so the
                                // total is displayed exactly as the server sends it.
                                int charge = response.getInt("charge");
                                String chargewithtotal = response.getString("total");
                                dmt_charge.setText(String.valueOf(charge));
                                dmt_total.setText(chargewithtotal);
                                // Confirm is enabled but hidden, so the charge cannot be fetched
                                // again from this dialog.
                                confm_btn.setEnabled(true);
                                confm_btn.setVisibility(View.GONE);
                                total_section.setVisibility(View.VISIBLE);


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // A failed charge request makes no change on screen: the fields stay empty and
                    // confirm stays disabled.
                    @Override
                    public void onError(ANError error) {

                    }
                });
    }




}
