/*
 * Fills the name, IFSC and account fields from the intent extras bankatname, bankifsc and bankac.
 * The user completes phone, email and address, and all six are posted with the saved UserId and
 * LoginCode to add a beneficiary. The button checks only that the name is filled and the phone has
 * exactly ten characters, so email, address, account and IFSC are sent even when empty. Each
 * reply's message is toasted, and the screen closes only on status "success", so a refused entry
 * can be corrected and sent again.
 */
package com.service.pe2recharge.ui.banking.InstantPay;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.pe2recharge.R;
import com.service.pe2recharge.utils.SessionManager;

import org.json.JSONObject;

/**
 * Adds a payout beneficiary for the account checked on RozerInastanCash; the name at the bank, the
 * IFSC and the account number come with the intent.
 */
public class RozerCashzdeposit extends AppCompatActivity {

    private EditText bene_name, bene_phone, bene_email, bene_address, bene_account, bene_ifsc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rozer_cashzdeposit);
        SessionManager mSessionManager = new SessionManager(this);
        bene_name = findViewById(R.id.edt_bene_name);
        bene_phone = findViewById(R.id.edt_bene_phone);
        bene_email = findViewById(R.id.edt_bene_email);
        bene_address = findViewById(R.id.edt_bene_address);
        bene_account = findViewById(R.id.edt_bene_account);
        bene_ifsc = findViewById(R.id.edt_bene_ifsc);
        // A missing extra yields null, and setText(null) shows an empty field, so the screen also
        // works when opened without these extras.
        bene_name.setText(getIntent().getStringExtra("bankatname"));
        bene_ifsc.setText(getIntent().getStringExtra("bankifsc"));
        bene_account.setText(getIntent().getStringExtra("bankac"));
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        findViewById(R.id.btn_add_bene).setOnClickListener(v -> {
            if (bene_name.getText().toString().trim().isEmpty()) {
                bene_name.setError("Field is Empty");
            } else if (bene_phone.getText().toString().trim().length() != 10) {
                bene_phone.setError("Please enter valid mobile no");
            } else {
                // Every value is read again from its field at send time and trimmed, so edits made
                // after the intent filled the fields are what the server receives.
                AndroidNetworking.post("https://api.rechargehub.example/dashboard/api/user-app-v5/add-cashfree-beneficiary")
                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("name", bene_name.getText().toString().trim())
                        .addBodyParameter("phone", bene_phone.getText().toString().trim())
                        .addBodyParameter("email", bene_email.getText().toString().trim())
                        .addBodyParameter("address1", bene_address.getText().toString().trim())
                        .addBodyParameter("account_no", bene_account.getText().toString().trim())
                        .addBodyParameter("ifsc", bene_ifsc.getText().toString().trim())
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // The message is shown on failure and success alike. optString
                                // returns an empty string when the key is missing, so the toast
                                // can be blank.
                                Toast.makeText(RozerCashzdeposit.this, response.optString("message"), Toast.LENGTH_SHORT).show();
                                if ("success".equals(response.optString("status"))) {
                                    finish();
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // Network and parse errors show the generic Something string and
                                // leave the screen open with its input intact.
                                Toast.makeText(RozerCashzdeposit.this, getString(R.string.Something), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }
}
