/*
 * Runs one payment through the SabPaisa gateway using payer details, transaction id and
 * credentials passed in as intent extras. onCreate copies the extras into fields, and
 * initiatePayment packs those fields into a gateway config and starts the gateway activity for a
 * result. onActivityResult either hands a returned PaymentResponse to showResponseScreen, which
 * fills the status card and posts the result to the backend, or goes straight to
 * resetToPaymentScreen. Both the try-again button and every failure path leave for
 * ReferralDashboard and close this screen.
 */
package com.service.pe2recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.example.sabpaisapaymentgateway.PaymentGatewayActivity;
import com.example.sabpaisapaymentgateway.PaymentResponse;
import com.example.sabpaisapaymentgateway.SabPaisaPaymentGateway;
import com.service.pe2recharge.ui.auth.ReferralDashboard;
import com.service.pe2recharge.utils.Constrain;
import com.service.pe2recharge.utils.SessionManager;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Sabpaisa extends AppCompatActivity {

    /**
     * onActivityResult compares against this value to pick out the gateway's result; any other
     * request code is only logged.
     */
    private static final int PAYMENT_REQUEST_CODE = 100;
    /**
     * The payment fields below are filled only from the launching intent in onCreate and are read
     * by initiatePayment.
     */
    private String amt = "";
    private String payName;
    private String payEmail;
    private String payMobile;
    private String payaddress;
    private String clienTxnId;
    private String authIV;
    private String authKey;
    private String clientCode;
    private String username;
    private String pass;
    private SessionManager mSessionManager;
    /**
     * Shown by showResponseScreen and hidden again by resetToPaymentScreen.
     */
    private CardView responseContainer;
    private LinearLayout paymentContainer;
    /**
     * Reads all payment extras before anything else, because initiatePayment builds its config
     * straight from these fields.
     */
    @SuppressLint({"MissingInflatedId", "WrongViewCast"})

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_sabpaisa);
        mSessionManager = new SessionManager(Sabpaisa.this);

         // getStringExtra returns null for an absent extra, so the "" initial value is replaced by
         // null when no "Amount" is sent.
         amt = getIntent().getStringExtra("Amount");
        payName = getIntent().getStringExtra("payName");
        payEmail = getIntent().getStringExtra("payEmail");
        payMobile = getIntent().getStringExtra("payMobile");
        payaddress = getIntent().getStringExtra("payaddress");
        clienTxnId = getIntent().getStringExtra("clienTxnId");
        authIV = getIntent().getStringExtra("authIV");
        authKey = getIntent().getStringExtra("authKey");
         clientCode = getIntent().getStringExtra("clientCode");
         username = getIntent().getStringExtra("username");
         pass = getIntent().getStringExtra("pass");







        // Initialize views

        Button tryAgainButton = findViewById(R.id.try_again_button);
        responseContainer = findViewById(R.id.response_container);


        // Try again does not restart the payment; it leaves for the dashboard and finishes this
        // screen.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToPaymentScreen();
            }
        });

        // Automatically launch payment SDK on first create; a recreated screen waits for its result
        if (savedInstanceState == null) {
            initiatePayment();
        }
    }

    /**
     * Must run after onCreate has read the extras, since every setter takes its value from those
     * fields.
     */
    private void initiatePayment() {
        SabPaisaPaymentGateway config = new SabPaisaPaymentGateway();

        // Set required fields
        config.setPayerName(payName);
        config.setPayerEmail(payEmail);
        config.setPayerMobile(payMobile);
        config.setClientTxnId(clienTxnId);
        config.setAmount(amt);
        config.setClientCode(clientCode);
        config.setTransUserName(username);
        config.setTransUserPassword(pass);
        // The gateway environment is fixed here rather than taken from the intent.
        config.setEnv("prod");
        config.setAuthKey(authKey);
        config.setAuthIV(authIV);

        Log.d("ContentValues", "Initiating payment for client txn: " + clienTxnId);


        // Start payment gateway
        Intent intent = new Intent(this, PaymentGatewayActivity.class);
        // The config travels as an intent extra, so the gateway activity receives its own
        // serialized copy.
        intent.putExtra(PaymentGatewayActivity.EXTRA_PAYMENT_CONFIG, config);
        // The result comes back through onActivityResult tagged with PAYMENT_REQUEST_CODE.
        startActivityForResult(intent, PAYMENT_REQUEST_CODE);
    }

    /**
     * Has three outcomes: RESULT_OK with a parcelled response shows the card; RESULT_OK without
     * one, or any other result code, toasts and leaves for the dashboard. For example, a cancelled
     * gateway returning RESULT_CANCELED with null data takes the outer else branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("ContentValues", "onActivityResult called with requestCode: " + requestCode +
                ", resultCode: " + resultCode);

        if (requestCode == PAYMENT_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {

                // getParcelableExtra yields null when the gateway set no response extra, which the
                // check below handles.
                PaymentResponse response = data.getParcelableExtra(PaymentGatewayActivity.EXTRA_PAYMENT_RESPONSE);

                if (response != null) {
                    Log.d("ContentValues", "Payment response received: " + response.toString());
                    showResponseScreen(response);
                } else {
                    Log.e("ContentValues", "Payment response is null despite RESULT_OK");
                    Toast.makeText(this, "Payment response is null", Toast.LENGTH_LONG).show();
                    resetToPaymentScreen();
                }
            } else {
                // Handle error or cancellation
                Log.e("ContentValues", "Payment failed or canceled. ResultCode: " + resultCode +
                        ", Data: " + (data != null ? "present" : "null"));
                Toast.makeText(this, "Payment response is null", Toast.LENGTH_LONG).show();
                resetToPaymentScreen();
            }
        } else {
            Log.w("ContentValues", "Unexpected requestCode: " + requestCode);
        }
    }

    /**
     * Updates the card first and then sends the result to the backend, so the screen shows the
     * outcome whether or not that request succeeds.
     */
    private void showResponseScreen(PaymentResponse response) {
        Log.d("ContentValues", "Showing response screen for: " + response.toString());

        responseContainer.setVisibility(View.VISIBLE);

        // Get views
        ImageView statusIcon = findViewById(R.id.status_icon);
        TextView statusTitle = findViewById(R.id.status_title);
        TextView txnId = findViewById(R.id.txn_id);
        TextView amount = findViewById(R.id.amount);
        TextView payerName = findViewById(R.id.payer_name);
        TextView dateTime = findViewById(R.id.tstatus);

        // Set status icon and title
        if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
            statusIcon.setImageResource(android.R.drawable.checkbox_on_background);
            statusTitle.setText("Payment Successful");
            statusTitle.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
            Log.d("ContentValues", "Payment status: SUCCESS");
        } else {
            statusIcon.setImageResource(android.R.drawable.stat_notify_error);
            statusTitle.setText("Payment Failed");
            statusTitle.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            Log.d("ContentValues", "Payment status: " + response.getStatus());
        }

        // Set transaction details
        txnId.setText("Transaction ID: " + response.getClientTxnId());
        amount.setText("Amount: \u20b9" + response.getAmount());
        payerName.setText("Payer: " + response.getPayerName());
        dateTime.setText("Status: " + response.getStatus());


        // Sends the gateway's result along with the session's user id and login code; the request
        // is asynchronous and its listener does not change the screen.
        AndroidNetworking.post(Constrain.SABPAISA_SDKRESPONSE)
                .addBodyParameter("UserId",mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode" ,mSessionManager.getLoginData().getLoginCode())
                .addBodyParameter("Transaction ID",response.getClientTxnId().toString())
                .addBodyParameter("Amount",response.getAmount().toString())
                .addBodyParameter("Payer",response.getPayerName().toString())
                .addBodyParameter("Status",response.getStatus().toString())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    // Only the "status" key is read; if it is missing, the JSONException is caught
                    // and printed.
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            if (response.getString("status").equals("success")){

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
        // Logged as soon as the request is queued, before the server has answered.
        Log.d("ContentValues", "Response UI updated - TxnID: " + response.getClientTxnId() +
                ", Amount: " + response.getAmount());
    }

    /**
     * finish() removes this screen after the dashboard starts, so Back does not return to a
     * finished payment.
     */
    private void resetToPaymentScreen() {
        Log.d("ContentValues", "Resetting to payment screen");

        responseContainer.setVisibility(View.GONE);
        Intent i = new Intent(this, ReferralDashboard.class);
        startActivity(i);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        finish();
    }

    /**
     * Drops the four hyphens from a random UUID's 32 hex digits and keeps the first 16; for
     * example "123e4567-e89b-12d3-a456-426614174000" gives "123e4567e89b12d3".
     */
    private String generateShortUUID() {
        String shortUUID = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        Log.d("ContentValues", "Generated short UUID: " + shortUUID);
        return shortUUID;
    }

}
