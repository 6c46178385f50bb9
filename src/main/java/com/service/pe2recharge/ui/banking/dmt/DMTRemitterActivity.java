/*
 * Looks up a remitter by a 10-digit mobile number and lists his beneficiaries from the reply. The
 * check button sends the request through ServiceCall, and the reply arrives in showRemitterResult.
 * That method fills in the name, the list and the empty notice. It then binds row taps to the same
 * reply, so a tapped row opens PaymentaActivity with that beneficiary.
 */
package com.service.pe2recharge.ui.banking.dmt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.pe2recharge.R;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.banking.dmt.models.CheckRemitter.CheckRemitterResponse;
import com.service.pe2recharge.ui.banking.dmt.models.CheckRemitter.DataBeneficiaryItem;
import com.service.pe2recharge.utils.CustomAlert;
import com.service.pe2recharge.utils.SessionManager;

import java.util.ArrayList;

/**
 * Money transfer: the remitter found by his mobile number and his beneficiaries; a beneficiary
 * tapped opens the transfer screen.
 */
public class DMTRemitterActivity extends AppCompatActivity implements ICheckRemitterResult {

    private EditText edt_remitter_mobile;
    private TextView tv_remitter_name, tv_no_beneficiary;
    private ListView lv_beneficiary;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_remitter);
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        edt_remitter_mobile = findViewById(R.id.edt_remitter_mobile);
        tv_remitter_name = findViewById(R.id.tv_remitter_name);
        tv_no_beneficiary = findViewById(R.id.tv_no_beneficiary);
        lv_beneficiary = findViewById(R.id.lv_beneficiary);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_check_remitter).setOnClickListener(v -> {
            // Only the length after trimming is checked, so a 9- or 11-digit number is refused
            // here without any request being sent.
            if (edt_remitter_mobile.getText().toString().trim().length() != 10) {
                edt_remitter_mobile.setError("Please enter valid mobile no");
            } else {
                mServiceCall.checkRemitter(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(),
                        edt_remitter_mobile.getText().toString().trim());
            }
        });
    }

    @Override
    public void showRemitterResult(CheckRemitterResponse mRemitterResponse) {
        // Any status other than the exact text success stops here, and so does a null reply. The
        // alert shows the server's statusMsg when there is a reply and a generic message
        // otherwise. The list from an earlier check stays on screen.
        if (mRemitterResponse == null || !"success".equals(mRemitterResponse.getStatus())) {
            CustomAlert.showErrorAlert(this, "Money Transfer", mRemitterResponse == null ? getString(R.string.Something)
                    : mRemitterResponse.getStatusMsg(), isClick -> { });
            return;
        }
        tv_remitter_name.setText(mRemitterResponse.getFname() + " " + mRemitterResponse.getLname());
        // Each row joins the name, account number and bank into one text, in the same order as
        // getData, so a row position maps straight back to its beneficiary.
        ArrayList<String> rows = new ArrayList<>();
        for (DataBeneficiaryItem item : mRemitterResponse.getData()) {
            rows.add(item.getName() + "\n" + item.getAccno() + " - " + item.getBankname());
        }
        // The notice shows only when the reply lists no beneficiaries.
        tv_no_beneficiary.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        lv_beneficiary.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The listener captures this reply and is replaced along with the adapter after each
        // successful check, so taps always index the list on screen.
        lv_beneficiary.setOnItemClickListener((parent, view, position, id) -> {
            Intent mIntent = new Intent(this, PaymentaActivity.class);
            // Sends the chosen beneficiary, the remitter's mobile as the server returned it, and
            // the whole reply as extras.
            mIntent.putExtra("Data", mRemitterResponse.getData().get(position));
            mIntent.putExtra("Mobile", mRemitterResponse.getMobile());
            mIntent.putExtra("RemitterData", mRemitterResponse);
            startActivity(mIntent);
        });
    }
}
