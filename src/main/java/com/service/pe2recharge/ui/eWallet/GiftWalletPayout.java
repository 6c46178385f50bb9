package com.service.pe2recharge.ui.eWallet;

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
import com.google.gson.reflect.TypeToken;
import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.SettleToBankADD;
import com.service.pe2recharge.ui.eWallet.model.SettlementBankModel;
import com.service.pe2recharge.utils.Constrain;
import com.service.pe2recharge.utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Opened when "Settle to Bank" is chosen: the member picks the bank the settlement goes to.
 */
public class GiftWalletPayout extends AppCompatActivity {
    private SessionManager mSessionManager;
    private RecyclerView rv_bank_list;
    private TextView tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_wallet_payout);
        mSessionManager = new SessionManager(this);
        rv_bank_list = findViewById(R.id.rv_bank_list);
        tv_message = findViewById(R.id.tv_message);
        rv_bank_list.setLayoutManager(new LinearLayoutManager(this));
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
                        ArrayList<SettlementBankModel> banks = new ArrayList<>();
                        if (response.optString("status").equals("success")) {
                            banks = new Gson().fromJson(response.optString("main_array"), new TypeToken<ArrayList<SettlementBankModel>>() {
                            }.getType());
                        }
                        tv_message.setVisibility(banks.isEmpty() ? View.VISIBLE : View.GONE);
                        rv_bank_list.setAdapter(new SettlementBankAdapter(banks, GiftWalletPayout.this));
                    }

                    @Override
                    public void onError(ANError error) {
                        tv_message.setVisibility(View.VISIBLE);
                        tv_message.setText(R.string.offline);
                    }
                });
    }
}
