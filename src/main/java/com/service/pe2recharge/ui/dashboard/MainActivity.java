/*
 * Dashboard screen with the main and AEPS wallet balances above a three-column grid of banking
 * services. onCreate builds the grid from mServices and routes each tap to a screen, choosing by
 * position or by the tapped label. onResume asks ServiceCall for the wallet and the profile, and
 * the replies come back through the two interface methods: showWalletResult fills the balance
 * texts and Result stores the profile in SessionManager. Back asks for confirmation before
 * closing.
 */
package com.service.pe2recharge.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.pe2recharge.R;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.banking.InstantPay.RozerInastanCash;
import com.service.pe2recharge.ui.banking.accountOpen.AccountOpenningActivity;
import com.service.pe2recharge.ui.banking.cashDeposit.CashDepositeActivity;
import com.service.pe2recharge.ui.banking.dmt.DMTRemitterActivity;
import com.service.pe2recharge.ui.dashboard.adapters.DashboardServiceListAdapter;
import com.service.pe2recharge.ui.eWallet.IWalletResult;
import com.service.pe2recharge.ui.eWallet.model.WalletResponse;
import com.service.pe2recharge.ui.profile.IProfileDetailsResult;
import com.service.pe2recharge.ui.profile.model.ProfileDetailsResponse;
import com.service.pe2recharge.utils.CustomAlert;
import com.service.pe2recharge.utils.RecyclerTouchListener;
import com.service.pe2recharge.utils.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main account's dashboard: its two wallet balances and the banking services grid.
 */
public class MainActivity extends AppCompatActivity implements IWalletResult, IProfileDetailsResult {

    /**
     * Order matters: the click handler sends positions 0 to 2 (Cash Withdrawal, Balance Inquiry,
     * Mini Statement) to AEPSPrefBank and matches the rest by exact text, so reordering or
     * renaming an entry changes where it leads.
     */
    private final ArrayList<String> mServices = new ArrayList<>(Arrays.asList("Cash Withdrawal", "Balance Inquiry",
            "Mini Statement", "Cash Deposit", "Money Transfer", "Account Opening", "Bank Payout"));
    private TextView tv_main_wallet, tv_aeps_wallet;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The ServiceCall gets this activity, so the wallet and profile replies it produces reach
        // the callbacks below. Both helpers must exist before onResume, which uses them.
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        tv_main_wallet = findViewById(R.id.tv_main_wallet);
        tv_aeps_wallet = findViewById(R.id.tv_aeps_wallet);
        // Given by the login and the splash only; CMS and AEPSPrefBank open this screen without it.
        if (getIntent().hasExtra("KYC_STATUS") && Long.valueOf(0).equals(getIntent().getSerializableExtra("KYC_STATUS"))) {
            findViewById(R.id.tv_kyc_status).setVisibility(View.VISIBLE);
        }

        RecyclerView rv_main_services = findViewById(R.id.rv_main_services);
        rv_main_services.setLayoutManager(new GridLayoutManager(this, 3));
        // One icon per service, all the same bank drawable. The array length must match mServices
        // because the adapter indexes both arrays by position.
        int[] icons = new int[mServices.size()];
        Arrays.fill(icons, R.drawable.ic_bank_);
        rv_main_services.setAdapter(new DashboardServiceListAdapter(mServices, this, icons));
        rv_main_services.addOnItemTouchListener(new RecyclerTouchListener(this, rv_main_services, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                String service = mServices.get(position);
                Intent mIntent;
                // The first three positions share one screen and tell it which one was tapped
                // through the label passed as Transaction_Type.
                if (position < 3) {
                    mIntent = new Intent(MainActivity.this, AEPSPrefBank.class);
                    mIntent.putExtra("Transaction_Type", service);
                } else if (service.equals("Cash Deposit")) {
                    mIntent = new Intent(MainActivity.this, CashDepositeActivity.class);
                } else if (service.equals("Money Transfer")) {
                    mIntent = new Intent(MainActivity.this, DMTRemitterActivity.class);
                } else if (service.equals("Account Opening")) {
                    mIntent = new Intent(MainActivity.this, AccountOpenningActivity.class);
                } else {
                    // Bank Payout, the only entry not matched above, ends here.
                    mIntent = new Intent(MainActivity.this, RozerInastanCash.class);
                }
                startActivity(mIntent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Balances move after a withdrawal, a deposit or a transfer, so they are read on every return.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        // The receipts print the agent's details from the saved profile.
        mServiceCall.getUserDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    /**
     * The profile is saved only when a reply arrived. A null reply leaves the saved profile as it
     * was.
     */
    @Override
    public void Result(ProfileDetailsResponse mResponse) {
        if (mResponse != null) {
            mSessionManager.saveUserProfileDetails(mResponse);
        }
    }

    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        // The balances are updated only on a "success" status. A null reply or any other status
        // keeps the texts as they were.
        if (mWalletResponse != null && "success".equals(mWalletResponse.getStatus())) {
            // Each balance string is put into a string resource with one placeholder. For example,
            // a MainWallet of "150.00" fills main_wallet_balance.
            tv_main_wallet.setText(getString(R.string.main_wallet_balance, mWalletResponse.getMainWallet()));
            tv_aeps_wallet.setText(getString(R.string.aeps_wallet_balance, mWalletResponse.getAepsWallet()));
        }
    }

    @Override
    public void onBackPressed() {
        // The screen finishes only when the dialog reports true; any other answer leaves it open.
        CustomAlert.showConfirmationDialog(this, "Exit", "Are you sure you want to Exit?", "Yes", isClick -> {
            if (isClick) {
                finish();
            }
        });
    }
}
