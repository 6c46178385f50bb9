/*
 * Collects a top-up amount, asks the server for a payment request, and hands that request to the
 * Sabpaisa screen. A click validates the amount, shows the progress bar and calls
 * requestPaymentToken(), which posts the user id, login code and amount. On success every field
 * under req is copied into intent extras, Sabpaisa is started with a fade, and this screen
 * finishes. upiUrl is static so that AddFundActivity2 can read it without a reference to this
 * activity.
 */
package com.service.pe2recharge.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.pe2recharge.R;
import com.service.pe2recharge.Sabpaisa;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.auth.CustomProgressBar;
import com.service.pe2recharge.ui.eWallet.model.AddWalletResponse;
import com.service.pe2recharge.utils.Constrain;
import com.service.pe2recharge.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFundActivity extends AppCompatActivity {
    CustomProgressBar mProgressBar;
    private static final String TAG = "AddFundActivity";
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private EditText edt_wallet_amount;
    private TextView btn_add_wallet;
    private TextView tv_wallet_balance;
    private AddWalletResponse mAddWalletResponse_;
    private String mTxnID;
    private ImageView img_back;

    /**
     * Read by AddFundActivity2 when it loads its web view; it starts empty and nothing in this
     * class assigns it.
     */
    public static String upiUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_fund_new);

        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);

        mProgressBar = new CustomProgressBar(this);
        // Cancelable, so the user can close the dialog if no reply ever dismisses it.
        mProgressBar.setCancelable(true);

        initViews();

    }

    private void initViews() {

        edt_wallet_amount = findViewById(R.id.edt_wallet_amount);
        tv_wallet_balance = findViewById(R.id.tv_wallet_balance);
        btn_add_wallet = findViewById(R.id.btn_add_wallet);
        img_back = findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_add_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is refused before any parsing.
                if (!edt_wallet_amount.getText().toString().trim().isEmpty()) {
                    // Requires a whole number of at least 1000. Non-digit text, decimals or values
                    // above the int range parse as 0 and fall under the minimum.
                    int amount;
                    try {
                        amount = Integer.parseInt(edt_wallet_amount.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                    if (amount >= 1000) {
                        // The progress bar closes on a failed or refused request; on success it
                        // goes with the finished activity.
                        mProgressBar.show();
                        requestPaymentToken();
                    } else {
                        edt_wallet_amount.setError("Please enter amount equal or more then 1000");
                        edt_wallet_amount.requestFocus();
                    }
                } else {
                    edt_wallet_amount.setError("Please enter amount");
                    edt_wallet_amount.requestFocus();
                }
            }
        });
    }

    /**
     * Always returns false; the outcome arrives later in the listener, so callers cannot read the
     * result from the return value.
     */
    public Boolean requestPaymentToken() {
        // The amount is read from the field again at send time, so it is the same trimmed text
        // that passed validation, for example "1500".
        AndroidNetworking.post(Constrain.SABPAISA_TOKENRESPONSE)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId() + "")
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode() + "")
                .addBodyParameter("Amount", edt_wallet_amount.getText().toString().trim() + "")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status = response.getString("status");
                            // Any status other than "success" closes the progress bar and shows
                            // the server's message.
                            if (status.equals("success")) {
                                // A success reply must contain req with all eleven keys below; one
                                // missing key throws JSONException, which is only logged and
                                // leaves the progress bar open.
                                JSONObject jsonObject = response.getJSONObject("req");
                                String payName = jsonObject.getString("payerName");
                                String payEmail = jsonObject.getString("payerEmail");
                                String payMobile = jsonObject.getString("payerMobile");
                                String payaddress = jsonObject.getString("payerAddress");
                                String amt = jsonObject.getString("amount");
                                String clienTxnId = jsonObject.getString("clientTxnId");
                                String authIV = jsonObject.getString("authIV");
                                String authKey = jsonObject.getString("authKey");
                                String clientCode = jsonObject.getString("clientCode");
                                String username = jsonObject.getString("username");
                                String pass = jsonObject.getString("password");
                                Intent i = new Intent(AddFundActivity.this, Sabpaisa.class);


                                // Several extra names differ from the JSON keys, for example
                                // clientTxnId goes out as clienTxnId and password as pass, so the
                                // receiving screen has to use these exact names.
                                i.putExtra("Amount", amt);
                                i.putExtra("payName", payName);
                                i.putExtra("payEmail", payEmail);
                                i.putExtra("payMobile", payMobile);
                                i.putExtra("payaddress", payaddress);
                                i.putExtra("clienTxnId", clienTxnId);
                                i.putExtra("authIV", authIV);
                                i.putExtra("authKey", authKey);
                                i.putExtra("clientCode", clientCode);
                                i.putExtra("username", username);
                                i.putExtra("pass", pass);
                                startActivity(i);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                // Finishing removes this screen, so going back from Sabpaisa does
                                // not return here.
                                finish();
                            } else {
                                mProgressBar.dismiss();
                                // Shows the server's statusmsg when present, otherwise the generic
                                // Something string.
                                Toast.makeText(AddFundActivity.this, response.optString("statusmsg", getString(R.string.Something)), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Network failures close the progress bar so the user can try again.
                        mProgressBar.dismiss();
                        Toast.makeText(AddFundActivity.this, getString(R.string.Something), Toast.LENGTH_LONG).show();
                    }
                });
        return false;
    }
}
