/*
 * Runs a money transfer to one beneficiary in two server steps. onCreate reads the beneficiary,
 * the remitter mobile and the remitter record from the intent. setupView fills the name and
 * account fields and makes the send button validate amount and remark, then ask ServiceCall for
 * the charge. The charge quote arrives in showChargeResult, which asks the user to confirm and
 * only then calls doDMTTransactions. showResult packs the outcome into the nine-entry list that
 * DMTReceiptActivity reads under From "Current", opens the receipt and closes this screen.
 */
package com.service.pe2recharge.ui.banking.dmt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ajithvgiri.searchdialog.SearchListItem;
import com.ajithvgiri.searchdialog.SearchableDialog;
import com.service.pe2recharge.R;
import com.service.pe2recharge.network.APIServices;
import com.service.pe2recharge.network.RetrofitClient;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.banking.dmt.models.CheckRemitter.CheckRemitterResponse;
import com.service.pe2recharge.ui.banking.dmt.models.CheckRemitter.DataBeneficiaryItem;
import com.service.pe2recharge.ui.banking.dmt.models.DMTChargeResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.pe2recharge.utils.CustomAlert;
import com.service.pe2recharge.utils.IDialogListener;
import com.service.pe2recharge.utils.SessionManager;

import java.util.ArrayList;

//DMT TRANSICATION PAGE

public class PaymentaActivity extends AppCompatActivity implements IDMTChargeResult, ICommonResult {


    private EditText mAccount, mName, mTransType, mAmount, mRemarks;
    private TextView mSendMoney;
    private ImageView mBack;
    private Spinner spnbank;
    /**
     * Text of the chosen spinner entry, sent as the last argument of doDMTTransactions; it stays
     * null until the spinner reports a selection.
     */
    private String limitref;
    private SessionManager mSessionManager;
    private ProgressDialog mProgressDialog;
    private ServiceCall mCallImp;
    private APIServices mApiService = RetrofitClient.getClient().create(APIServices.class);
    /**
     * mDmtCharge keeps the charge confirmed by the user, so the receipt shows that same value.
     */
    private String mRemitterMobile, mFrom, mDmtCharge = "", mSelectedTransType = null;
    /**
     * Beneficiary and remitter records from the intent; the confirm dialog, the transaction
     * request and the receipt list all read them, so both must be present for a send to complete.
     */
    private DataBeneficiaryItem mBeneficiary;
    private CheckRemitterResponse mCheckUserResponse;
    private SearchableDialog searchableDialog;
    private ArrayList<SearchListItem> searchListItems;
    /**
     * Entries for the bank spinner; the selected one becomes limitref.
     */
    String[] filter_limitbank = {"bank1", "bank2", "bank3"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_m_p_s_paymenta);

        mBeneficiary = getIntent().getParcelableExtra("Data");
        mRemitterMobile = getIntent().getStringExtra("Mobile");
        mCheckUserResponse = getIntent().getParcelableExtra("RemitterData");
        // initView must run first because setupView sets text and listeners on the views it finds.
        initView();
        setupView();
    }

    private void initView() {
        mSessionManager = new SessionManager(this);
        mProgressDialog = new ProgressDialog(this);
        mCallImp = new ServiceCall(this);

        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("Please Wait");
        mProgressDialog.setMessage("Sending Money...");

        mName = findViewById(R.id.edt_imps_userName);
        mAccount = findViewById(R.id.edt_imps_account);
        mAmount = findViewById(R.id.edt_imps_amount);
        mRemarks = findViewById(R.id.edt_imps_remark);
        mSendMoney = findViewById(R.id.imps_pay);
        mTransType = findViewById(R.id.edt_imps_transType);
        mBack = findViewById(R.id.img_back);
        spnbank = (Spinner) findViewById(R.id.spnbank);
        mBack.setVisibility(View.VISIBLE);

        ArrayAdapter bankAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, filter_limitbank);
        bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnbank.setAdapter(bankAdapter);


        // Only onItemSelected updates limitref; clearing the selection leaves the last value in
        // place.
        spnbank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                limitref = spnbank.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    private void setupView() {

        // Without a beneficiary the send button gets no listener, so taps do nothing, while the
        // back button still works.
        if (mBeneficiary != null) {
            mName.setText(mBeneficiary.getName());
            mAccount.setText(mBeneficiary.getAccno());
            mSendMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isValidField()) {
                        // The first step only requests the charge for the trimmed amount;
                        // doDMTTransactions is called later, from showChargeResult.
                        mCallImp.checkDMTCharges(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), mAmount.getText().toString().trim());
                    }
                }
            });
        }

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Checks only that amount and remark are non-blank after trimming, amount first. When both are
     * blank, only the amount field gets focus and an error, so the remark error appears on the
     * next tap.
     */
    private boolean isValidField() {
        String amount = mAmount.getText().toString().trim();
        String remark = mRemarks.getText().toString().trim();
        boolean isValid = true;

        if (amount.isEmpty()) {
            isValid = false;
            mAmount.requestFocus();
            mAmount.setError("Please enter valid amount");
        } else if (remark.isEmpty()) {
            isValid = false;
            mRemarks.requestFocus();
            mRemarks.setError("Please enter Remark");
        }

        return isValid;
    }

    @Override
    public void showChargeResult(DMTChargeResponse mDmtChargeResponse) {
        // The status must equal "success" exactly, case included. A null response or any other
        // status shows no dialog, and nothing further happens.
        if (mDmtChargeResponse != null && mDmtChargeResponse.getStatus().equals("success")) {
            // The dialog shows the server's amount, charge and total, not the typed amount.
            CustomAlert.showConfirmationDialog(this, "DMT", "Are you sure you want to make transaction" +
                    "\nBeneficiary Name : " + mBeneficiary.getName() +
                    "\nAccount No : " + mBeneficiary.getAccno() +
                    "\nAmount : " + mDmtChargeResponse.getDmtAmt() +
                    "\nCharge : " + mDmtChargeResponse.getDmtCharge() +
                    "\nTotal : " + mDmtChargeResponse.getDmtTotalAmt(), "Proceed", new IDialogListener() {
                @Override
                public void showDialogResult(boolean isClick) {
                    // Nothing is sent when the dialog closes with isClick false.
                    if (isClick)
                    {
                        mDmtCharge = String.valueOf(mDmtChargeResponse.getDmtCharge());
                        // The remitter's full name is the first and last name joined by one space,
                        // and the remitter mobile is passed twice. The amount, charge and total
                        // come from the quote, with charge and total turned into strings by
                        // String.valueOf.
                        mCallImp.doDMTTransactions(mSessionManager.getLoginData().getUserId(),
                                mSessionManager.getLoginData().getLoginCode(),
                                mCheckUserResponse.getMobile(), mCheckUserResponse.getFname() + " " + mCheckUserResponse.getLname(), mCheckUserResponse.getMobile(), mCheckUserResponse.getFname(), mCheckUserResponse.getLname(),
                                mBeneficiary.getBeneId(), mBeneficiary.getBankname(), mBeneficiary.getName(), mBeneficiary.getIfsc(), mBeneficiary.getAccno(), mDmtChargeResponse.getDmtAmt(), String.valueOf(mDmtChargeResponse.getDmtCharge()), String.valueOf(mDmtChargeResponse.getDmtTotalAmt()), mRemarks.getText().toString().trim(),limitref);
                    }
                }
            });
        }
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        // Any non-null response opens the receipt, whatever its status; the receipt picks its icon
        // from the status string at index 6.
        if (mCommonResponse != null) {

            // Order matters: DMTReceiptActivity reads these nine entries by position, from the
            // beneficiary name at index 0 to the status message at index 8. The amount is the
            // trimmed text of the amount field, not the quoted amount.
            ArrayList<String> mResults = new ArrayList<>();
            mResults.add(mBeneficiary.getName());
            mResults.add(mBeneficiary.getAccno());
            mResults.add(mBeneficiary.getBankname());
            mResults.add(mBeneficiary.getIfsc());
            mResults.add(mAmount.getText().toString().trim());
            mResults.add(mDmtCharge);
            mResults.add(mCommonResponse.getStatus());
            mResults.add(mCheckUserResponse.getMobile());
            mResults.add(mCommonResponse.getStatusmsg());

            Intent mIntent = new Intent(this, DMTReceiptActivity.class);
            mIntent.putExtra("Data", mResults);
            mIntent.putExtra("From", "Current");
            startActivity(mIntent);
            // finish removes the form from the back stack, so going back from the receipt does not
            // return to it.
            finish();
        }

    }
}
