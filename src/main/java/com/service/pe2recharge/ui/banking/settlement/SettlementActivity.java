/*
 * Lists the member's settlement banks and routes a row action to the matching screen. onCreate
 * only sets up the views and the add button. The list is fetched in onResume with the session's
 * UserId and LoginCode, so it reloads each time the screen comes back, for example after a bank is
 * added in SettleToBankADD. The parsed banks are held in mBanks and handed to a new
 * SettlementBankListAdapter. Its clicks return here through onBenClick with a row position into
 * that same list.
 */
package com.service.pe2recharge.ui.banking.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.SettleToBankADD;
import com.service.pe2recharge.ui.banking.settlement.adapter.SettlementBankListAdapter;
import com.service.pe2recharge.ui.banking.settlement.model.MainArrayItem;
import com.service.pe2recharge.ui.banking.settlement.model.SettlementBankResponse;
import com.service.pe2recharge.ui.eWallet.GiftWalletRequest;
import com.service.pe2recharge.ui.referralUser.ViewBankDetails;
import com.service.pe2recharge.utils.Constrain;
import com.service.pe2recharge.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The member's settlement banks. A row's Send opens the settlement request for that bank, Change
 * adds the new details, Verify and Upload show the bank details with their status; the add control
 * opens SettleToBankADD. The "Settlement" extra, when given, is the title.
 */
public class SettlementActivity extends AppCompatActivity implements SettlementBankListAdapter.OnBeneficiaryClickListener {
    private SessionManager mSessionManager;
    private RecyclerView rv_settlement_bank;
    private TextView tv_message;
    /**
     * Starts empty and is replaced, not changed, on each load. onBenClick reads it by position, so
     * it must be the list the current adapter shows.
     */
    private List<MainArrayItem> mBanks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        mSessionManager = new SessionManager(this);
        TextView tv_title = findViewById(R.id.tv_title);
        // Without the extra, the title from the layout stays.
        if (getIntent().getStringExtra("Settlement") != null)
            tv_title.setText(getIntent().getStringExtra("Settlement"));
        tv_message = findViewById(R.id.tv_message);
        rv_settlement_bank = findViewById(R.id.rv_settlement_bank);
        rv_settlement_bank.setLayoutManager(new LinearLayoutManager(this));
        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(v -> finish());
        Button btn_add_bank = findViewById(R.id.btn_add_bank);
        btn_add_bank.setOnClickListener(v -> startActivity(new Intent(this, SettleToBankADD.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidNetworking.post(Constrain.API_SETTLE_BANK_LIST)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        SettlementBankResponse banks = new Gson().fromJson(response.toString(), SettlementBankResponse.class);
                        // A status other than success, or a missing MainArray, gives an empty
                        // list. In that case the message shows and the new adapter has no rows, so
                        // nothing from an earlier load stays clickable.
                        mBanks = "success".equals(banks.getStatus()) && banks.getMainArray() != null ? banks.getMainArray() : new ArrayList<>();
                        tv_message.setVisibility(mBanks.isEmpty() ? View.VISIBLE : View.GONE);
                        // A fresh adapter per load, built on the new mBanks, keeps the positions
                        // given to onBenClick in step with the rows shown.
                        rv_settlement_bank.setAdapter(new SettlementBankListAdapter(mBanks, SettlementActivity.this, SettlementActivity.this));
                    }

                    @Override
                    public void onError(ANError error) {
                        // On a network error the old adapter and mBanks stay, so rows from the
                        // last good load still work under the offline text.
                        tv_message.setVisibility(View.VISIBLE);
                        tv_message.setText(R.string.offline);
                    }
                });
    }

    @Override
    public void onBenClick(int position, String mKey) {
        // Send and Change are compared exactly, case included. Every other key, not only Verify
        // and Upload, opens ViewBankDetails without any bank data.
        if (mKey.equals("Send")) {
            Intent i = new Intent(this, GiftWalletRequest.class);
            // Only the id of the chosen bank is passed; the request screen gets nothing else from
            // this list.
            i.putExtra("id", mBanks.get(position).getId());
            startActivity(i);
        } else if (mKey.equals("Change")) {
            startActivity(new Intent(this, SettleToBankADD.class));
        } else {
            startActivity(new Intent(this, ViewBankDetails.class));
        }
    }
}
