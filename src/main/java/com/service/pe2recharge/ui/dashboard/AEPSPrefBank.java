/*
 * Lets the user pick one of three AEPS banks, shown as cards, and opens AepsActivity for it. The
 * Transaction_Type extra is read once in onCreate and forwarded unchanged. Each card sends its own
 * bank id as the bank extra in place of the one this screen received.
 */
package com.service.pe2recharge.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.banking.aeps.AepsActivity;

public class AEPSPrefBank extends AppCompatActivity {
    private String mTransactionType;
    private String bankType;
    private String bankid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aeps_bank_pref);
        mTransactionType = getIntent().getStringExtra("Transaction_Type");
        bankType = getIntent().getStringExtra("bank");
        CardView bank_2 = findViewById(R.id.bank_2);
        CardView bank_3 = findViewById(R.id.bank_3);
        CardView bank_4 = findViewById(R.id.bank_4);
        bank_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cards 2, 3 and 4 send the ids "2", "3" and "4"; this screen stays on the back
                // stack beneath AepsActivity.
                bankid = "2";
                Intent mIntent = new Intent(AEPSPrefBank.this, AepsActivity.class);
                mIntent.putExtra("Transaction_Type", mTransactionType);
                mIntent.putExtra("bank", bankid);
                startActivity(mIntent);
            }
        });
        bank_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankid = "3";
                Intent mIntent = new Intent(AEPSPrefBank.this, AepsActivity.class);
                mIntent.putExtra("Transaction_Type", mTransactionType);
                mIntent.putExtra("bank", bankid);
                startActivity(mIntent);
            }
        });
        bank_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankid = "4";
                Intent mIntent = new Intent(AEPSPrefBank.this, AepsActivity.class);
                mIntent.putExtra("Transaction_Type", mTransactionType);
                mIntent.putExtra("bank", bankid);
                startActivity(mIntent);
            }

        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then a new MainActivity is started rather than returning to
        // whatever opened this one.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
