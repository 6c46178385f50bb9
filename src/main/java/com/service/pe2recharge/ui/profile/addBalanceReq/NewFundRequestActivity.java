package com.service.pe2recharge.ui.profile.addBalanceReq;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.service.pe2recharge.R;

/**
 * The fund request screen: only its title and a back control (nothing more of it is known).
 */
public class NewFundRequestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_fund_request);
        findViewById(R.id.ly_back).setOnClickListener(v -> finish());
    }
}
