/*
 * Collects a settlement destination (a bank account or a UPI ID) and registers it with the server
 * in two steps guarded by a one-time password. onCreate binds the form, fills the type spinner
 * from uType and wires three handlers. The spinner shows or hides the IFSC and branch rows. The
 * OTP button posts the session's user id and login code, then reveals the OTP row on success. The
 * submit button posts the form with the chosen type and OTP. Every network reply ends in one of
 * the two dialog helpers, and pressing back reopens the settlement screen.
 */
package com.service.pe2recharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.banking.settlement.SettlementActivity;
import com.service.pe2recharge.utils.Constrain;
import com.service.pe2recharge.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SettleToBankADD extends AppCompatActivity {

    /**
     * Supplies the logged-in user's id and login code, which are sent with both requests.
     */
    private SessionManager mSessionManager;
    private Spinner spnOperator,spnMode;
    /**
     * Holds the text of the selected spinner entry, "Bank" or "UPI". It is set only by the
     * selection listener and is sent as the typ parameter.
     */
    private String typ;
    private EditText ac_holder,td_id,td_date,td_remak,ac_number,ifsc_code,bank_name,amt_text;
    private Button cancel_btn, recharge_btn;
    private Button sendotp_btn;
    private LinearLayout otp_layout;
    private EditText bank_addotp;
    RelativeLayout branch_layout,ifsc_layout;

    /**
     * Spinner choices. The listener compares the selected text with "UPI" exactly, so renaming
     * that entry changes which rows get hidden.
     */
    String[] uType = {
            "Bank",
            "UPI",
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_to_bank);

        mSessionManager = new SessionManager(this);



        spnOperator = findViewById(R.id.spnOperator);

        ac_holder = findViewById(R.id.ac_holder);
        ac_number = findViewById(R.id.ac_number);
        ifsc_code = findViewById(R.id.ifsc_code);
        bank_name = findViewById(R.id.bank_name);

        recharge_btn = findViewById(R.id.recharge_btn);


        spnOperator = findViewById(R.id.spnOperator);
        sendotp_btn = findViewById(R.id.sendotp_btn);
        otp_layout = findViewById(R.id.otp_layout);
        bank_addotp = findViewById(R.id.bank_addotp);
        branch_layout = findViewById(R.id.branch_layout);
        ifsc_layout = findViewById(R.id.ifsc_layout);



        // simple_spinner_item draws the closed spinner and simple_spinner_dropdown_item draws the
        // open list, each showing uType's strings.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, uType);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnOperator.setAdapter(adapter);

        spnOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Reads the choice back as text rather than by position. For example, position 1
                // gives "UPI", which hides both bank-only rows, while "Bank" shows them again.
                typ= spnOperator.getSelectedItem().toString();
                if (typ.equals("UPI")) {
                    ifsc_layout.setVisibility(View.GONE);
                    branch_layout.setVisibility(View.GONE);
                } else {
                    ifsc_layout.setVisibility(View.VISIBLE);
                    branch_layout.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sendotp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requests an OTP for the signed-in user. Only the user id and login code are
                // sent, with no account details, so this works before the form is filled.
                AndroidNetworking.post(Constrain.ADDSETTLE_BANK_OTP)
                        .addBodyParameter("UserId",mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode",mSessionManager.getLoginData().getLoginCode())
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response)
                            {
                                try {
                                    // getString throws JSONException if status is missing. That is
                                    // caught below and leaves the button and OTP row as they were.
                                    if(response.getString("status").equals("success"))
                                    {
                                        sendotp_btn.setVisibility(View.GONE);
                                        otp_layout.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        // Any other status keeps the button available for another
                                        // try and keeps the OTP row hidden.
                                        sendotp_btn.setVisibility(View.VISIBLE);
                                        otp_layout.setVisibility(View.GONE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onError(ANError error) {
                                // Network or parse failures of the request itself show the generic
                                // failure dialog.
                                ShowErrorDialog();
                            }
                        });
            }
        });




        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the holder name and account number are checked, one at a time. The first
                // blank one gets an inline error and nothing is sent.
                if(ac_holder.getText().toString().isEmpty()){
                    ac_holder.setError("Field Should not be blank");
                }
                else if(ac_number.getText().toString().isEmpty()){
                    ac_number.setError("Field Should not be blank");
                }
                else
                {
                    // Every field is sent as typed, along with typ and whatever is in the OTP box,
                    // which may be empty. This includes the IFSC code and bank name even when the
                    // UPI choice has hidden their rows.
                    AndroidNetworking.post(Constrain.ADDSETTLE_BANK)
                            .addBodyParameter("UserId",mSessionManager.getLoginData().getUserId())
                            .addBodyParameter("LoginCode",mSessionManager.getLoginData().getLoginCode())
                            .addBodyParameter("BankName", bank_name.getText().toString())
                            .addBodyParameter("BankACName",ac_holder.getText().toString())
                            .addBodyParameter("BankACNo", ac_number.getText().toString())
                            .addBodyParameter("IFSCCode",ifsc_code.getText().toString())
                            .addBodyParameter("typ",typ)
                            .addBodyParameter("otp",bank_addotp.getText().toString())
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response)
                                {
                                    try {
                                        // On success the four account fields are cleared before
                                        // the success dialog, so an immediate second tap fails the
                                        // blank checks. The OTP box and typ keep their values.
                                        if(response.getString("status").equals("success"))
                                        {
                                            ac_holder.getText().clear();
                                            ac_number.getText().clear();
                                            ifsc_code.getText().clear();
                                            bank_name.getText().clear();
                                            ShowSuccessDialog();
                                            recharge_btn.setEnabled(true);
                                        }
                                        else {
                                            // A non-success status shows the same failure dialog
                                            // as a network error, without the server's message.
                                            ShowErrorDialog();
                                            recharge_btn.setEnabled(true);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void onError(ANError error) {
                                    ShowErrorDialog();
                                }
                            });
                }
            }
        });



    }
    /**
     * Inflates the success layout against the content root only for layout params, without
     * attaching it. It then wraps the view in an AlertDialog whose OK button just dismisses it.
     */
    private void ShowSuccessDialog() {

        ViewGroup viewGroup = findViewById(android.R.id.content);


        View dialogView = getLayoutInflater().inflate(R.layout.sucess_dialog, viewGroup, false);

        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        TextView retun_msg = dialogView.findViewById(R.id.retun_msg);
        retun_msg.setText("'Request Done!!");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
    /**
     * Built the same way as ShowSuccessDialog, but with the failure layout and a fixed failure
     * text. Every error path of both requests calls it.
     */
    private void ShowErrorDialog() {


        ViewGroup viewGroup = findViewById(android.R.id.content);


        View dialogView = getLayoutInflater().inflate(R.layout.fail_dialog, viewGroup, false);

        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        TextView retun_msg = dialogView.findViewById(R.id.retun_msg);
        retun_msg.setText("Request Not Done!!");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss the dialog

                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first, then SettlementActivity is started explicitly.
        super.onBackPressed();
        Intent intent=new Intent(SettleToBankADD.this, SettlementActivity.class);
        startActivity(intent);
    }

}
