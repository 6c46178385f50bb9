/*
 * Collects an AEPS request, checks it, and sends it through ServiceCall together with the result
 * of FingerprintDevice.capture(), then opens a receipt or mini statement screen with the reply.
 * onCreate reads the transaction type and preferred bank from the intent. The bank row starts
 * AepsBankListActivity for a result, and onActivityResult stores the chosen name and IIN in fields
 * that isValid and submit read later. submit picks getMiniStatement or doAepsTransaction by the
 * transaction type. The reply comes back through showAepsResult or showMiniStatementResults, which
 * each open the next screen and finish this one.
 */
package com.service.pe2recharge.ui.banking.aeps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.pe2recharge.R;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.banking.aeps.model.AepsResponse;
import com.service.pe2recharge.ui.banking.aeps.model.ministatement.MiniStatementResponse;
import com.service.pe2recharge.utils.CustomAlert;
import com.service.pe2recharge.utils.SessionManager;

import in.gov.uidai.rdservice.FingerprintDevice;

/**
 * The AEPS request: the customer's Aadhaar, mobile, bank and, for a withdrawal, the amount, sent
 * with the fingerprint captured from the device. The reply opens the receipt or the mini statement.
 */
public class AepsActivity extends AppCompatActivity implements IAepsResults, IMiniStatmentResult {

    /**
     * Request code that ties the AepsBankListActivity result to onActivityResult; a result under
     * any other code is ignored there.
     */
    private static final int PICK_BANK = 1;
    private EditText edt_aeps_aadhaar, edt_aeps_mobile, edt_aeps_amount;
    private TextView tv_aeps_bank;
    /**
     * mTransactionType is the screen title and also decides whether the amount field shows and
     * which request submit makes. mBankIIN stays null until a bank is picked, and isValid uses
     * that null to demand one.
     */
    private String mTransactionType, mPrefBank, mBankName, mBankIIN;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps);
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        mTransactionType = getIntent().getStringExtra("Transaction_Type");
        mPrefBank = getIntent().getStringExtra("bank");

        ((TextView) findViewById(R.id.tv_aeps_title)).setText(mTransactionType);
        edt_aeps_aadhaar = findViewById(R.id.edt_aeps_aadhaar);
        edt_aeps_mobile = findViewById(R.id.edt_aeps_mobile);
        edt_aeps_amount = findViewById(R.id.edt_aeps_amount);
        tv_aeps_bank = findViewById(R.id.tv_aeps_bank);
        // Only the exact text Cash Withdrawal keeps the amount field. For any other type,
        // including a missing extra, the field is hidden, and isValid then skips the amount check
        // because it tests visibility.
        if (!"Cash Withdrawal".equals(mTransactionType)) {
            edt_aeps_amount.setVisibility(View.GONE);
        }
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        tv_aeps_bank.setOnClickListener(v -> startActivityForResult(new Intent(this, AepsBankListActivity.class), PICK_BANK));
        findViewById(R.id.btn_aeps_submit).setOnClickListener(v -> {
            if (isValid()) {
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the bank list returns another result code, so the previous choice, or null,
        // stays in place.
        if (requestCode == PICK_BANK && resultCode == RESULT_OK) {
            mBankName = data.getStringExtra("BankName");
            mBankIIN = data.getStringExtra("BankIIN");
            tv_aeps_bank.setText(mBankName);
            // Clears the Please select bank error that isValid may have put on this view.
            tv_aeps_bank.setError(null);
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one error shows at a time. For
     * example, a 12-digit Aadhaar with a 9-digit mobile flags only the mobile field. Lengths are
     * counted after trimming, and the amount is only checked for being non-empty.
     */
    private boolean isValid() {
        if (edt_aeps_aadhaar.getText().toString().trim().length() != 12) {
            edt_aeps_aadhaar.setError("Please enter valid Aadhaar No");
            return false;
        } else if (edt_aeps_mobile.getText().toString().trim().length() != 10) {
            edt_aeps_mobile.setError("Please enter valid mobile no");
            return false;
        } else if (edt_aeps_amount.getVisibility() == View.VISIBLE && edt_aeps_amount.getText().toString().trim().isEmpty()) {
            edt_aeps_amount.setError("Please enter Amount");
            return false;
        } else if (mBankIIN == null) {
            tv_aeps_bank.setError("Please select bank");
            return false;
        }
        return true;
    }

    /**
     * The capture runs before the loader call and before either request, and its string goes to
     * the server unchanged as the last argument.
     */
    private void submit() {
        String pidData = FingerprintDevice.capture();
        String aadhaar = edt_aeps_aadhaar.getText().toString().trim();
        String mobile = edt_aeps_mobile.getText().toString().trim();
        mServiceCall.showLoader(this, false);
        // Any type other than Mini Statement, such as Cash Withdrawal, goes to doAepsTransaction
        // with the amount text, which the user cannot fill while the field is hidden.
        if ("Mini Statement".equals(mTransactionType)) {
            mServiceCall.getMiniStatement(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(),
                    aadhaar, mobile, mBankIIN, mPrefBank, pidData);
        } else {
            mServiceCall.doAepsTransaction(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(),
                    mTransactionType, aadhaar, mobile, edt_aeps_amount.getText().toString().trim(), mBankIIN, mPrefBank, pidData);
        }
    }

    @Override
    public void showAepsResult(AepsResponse aepsResponse, String aadhar) {
        // The flag is true here and false in submit, pairing the two showLoader calls around one
        // request.
        mServiceCall.showLoader(this, true);
        // A null reply shows a generic error and returns before finish, so this screen stays open
        // and the submit button still works.
        if (aepsResponse == null) {
            CustomAlert.showErrorAlert(this, mTransactionType, getString(R.string.Something), isClick -> { });
            return;
        }
        Intent mIntent = new Intent(this, AepsTransactionReceipt.class);
        // From, Data, Bank, Aadhaar and Service_Type are the keys this screen hands to the
        // receipt. The Aadhaar here comes from the callback's argument, not from the field.
        mIntent.putExtra("From", "Current");
        mIntent.putExtra("Data", aepsResponse);
        mIntent.putExtra("Bank", mBankName);
        mIntent.putExtra("Aadhaar", aadhar);
        mIntent.putExtra("Service_Type", mTransactionType);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void showMiniStatementResults(MiniStatementResponse miniStatementResponse) {
        mServiceCall.showLoader(this, true);
        if (miniStatementResponse == null) {
            CustomAlert.showErrorAlert(this, mTransactionType, getString(R.string.Something), isClick -> { });
            return;
        }
        Intent mIntent = new Intent(this, AepsMiniStatementActivity.class);
        mIntent.putExtra("Data", miniStatementResponse);
        // Unlike the receipt, the Aadhaar here is read back from the field, which still holds the
        // submitted value.
        mIntent.putExtra("Aadhaar", edt_aeps_aadhaar.getText().toString().trim());
        mIntent.putExtra("Bank", mBankName);
        startActivity(mIntent);
        finish();
    }
}
