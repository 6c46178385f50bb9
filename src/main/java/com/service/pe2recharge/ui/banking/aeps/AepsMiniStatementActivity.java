/*
 * Renders the receipt for an AEPS mini-statement transaction and lets the user save or share it as
 * an image. onCreate reads the response object, Aadhaar number and bank name from the launching
 * intent. initView copies them into the receipt views, choosing a tick or cross icon from the
 * response code and filling the statement list only on success. The download and share buttons
 * both capture the root layout as a bitmap and go through requestPermissionAndSave. That method
 * asks for storage write permission before FileUtil stores the image, passing along a flag that
 * differs between the two buttons.
 */
package com.service.pe2recharge.ui.banking.aeps;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.banking.aeps.adapter.MiniStatementListAdapter;
import com.service.pe2recharge.ui.banking.aeps.model.ministatement.MinStmItem;
import com.service.pe2recharge.ui.banking.aeps.model.ministatement.MiniStatementResponse;
import com.service.pe2recharge.utils.FileUtil;
import com.service.pe2recharge.utils.ScreenshotUtil;

import java.util.List;

public class AepsMiniStatementActivity extends AppCompatActivity {

    private TextView mDate, mType, mAadhar, mRRNNo, mTransID, mStatus, mAmount, mBankResponse, mCustomerNo, mDownload, mShare, mBCName, mBCLocation;
    private ImageView mStatusIcon, mBack;
    private MiniStatementResponse miniStatementResponse;
    private List<MinStmItem> miniStatements;
    LinearLayout mParentLayout;
    private ImageView mBackBtn;
    private TextView mBankName, mTxnAmount;

    private LinearLayout mUTRLayout, mTAmountLayout;
    LinearLayout mBottomLayout;
    LinearLayout mMiniTitles;

    private RecyclerView mStatementList;
    private String mAadhaarNo;
    private String mBank;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_mini_statement);

        // The extras are read with the keys Data, Aadhaar and Bank; initView dereferences the
        // parcelled response at once, so the caller must supply it.
        miniStatementResponse = getIntent().getParcelableExtra("Data");
        mAadhaarNo = getIntent().getStringExtra("Aadhaar");
        mBank = getIntent().getStringExtra("Bank");
        initView();
    }

    private void initView() {

        mDate = findViewById(R.id.tv_aeps_report_date);
        mType = findViewById(R.id.tv_aeps_report_type);
        mAadhar = findViewById(R.id.tv_aeps_report_aadhar);
        mRRNNo = findViewById(R.id.tv_aeps_report_rrn_no);
        mStatus = findViewById(R.id.tv_aeps_report_trasaction_status);
        mAmount = findViewById(R.id.tv_aeps_report_amount);
        mBankResponse = findViewById(R.id.tv_aeps_report_bank_response);
        mStatusIcon = findViewById(R.id.tv_aeps_report_status_icon);
        mDownload = findViewById(R.id.txt_download);
        mShare = findViewById(R.id.txt_share);
        mParentLayout = findViewById(R.id.mainLayout);
        mBackBtn = findViewById(R.id.img_back);
        mBankName = findViewById(R.id.tv_aeps_report_trasaction_bank);
        mCustomerNo = findViewById(R.id.tv_aeps_report_customer_no);
        mTxnAmount = findViewById(R.id.tv_aeps_report_trasaction_amount);
        mUTRLayout = findViewById(R.id.utr_id_layout);
        mTAmountLayout = findViewById(R.id.transaction_amount_layout);
        mStatementList = findViewById(R.id.ministatementList);
        mMiniTitles = findViewById(R.id.ll_date_title);
        mTransID = findViewById(R.id.tv_aeps_transaction_id);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mStatementList.setLayoutManager(mLayoutManager);

        mBackBtn.setVisibility(View.VISIBLE);

        mType.setText("Mini Statement");

        // The gateway date is split on spaces and the first two parts are shown on two lines, so
        // "A B" displays A above B. A value without a space makes date[1] throw
        // ArrayIndexOutOfBoundsException, and a null value throws on split.
        String[] date = miniStatementResponse.getGaetwayTxnDate().split(" ");
        mDate.setText(date[0] + "\n" + date[1]);
        // The UTR row and the transaction-amount row are hidden for every mini statement.
        mUTRLayout.setVisibility(View.GONE);
        mTAmountLayout.setVisibility(View.GONE);
        // String concatenation renders a missing Aadhaar extra as the text null rather than
        // throwing; the bank, response message and mobile fields behave the same way.
        mAadhar.setText("" + mAadhaarNo);

        // Balance and transaction number fall back to a dash when null, unlike the other fields.
        if (miniStatementResponse.getBalanceAmountActual() != null) {
            mAmount.setText("" + miniStatementResponse.getBalanceAmountActual());
        }else {
            mAmount.setText("-");
        }

        mBankName.setText("" + mBank);
        mBankResponse.setText("" + miniStatementResponse.getRESPMSG());
        mCustomerNo.setText("" + miniStatementResponse.getMobileNumber());

        if (miniStatementResponse.getTxnNo() != null) {
            mTransID.setText("" + miniStatementResponse.getTxnNo());
        } else {
            mTransID.setText("-");
        }

        // Only a response code of exactly "1" counts as success; a null code throws here.
        if (miniStatementResponse.getRESPCODE().equals("1")) {
            mStatusIcon.setImageResource(R.drawable.ic_tick);
            mMiniTitles.setVisibility(View.VISIBLE);

            // Without an adapter the statement list draws nothing, which is what happens even on
            // success when the entries are missing or empty.
            if (miniStatementResponse.getMinStm() != null && miniStatementResponse.getMinStm().size() != 0) {
                MiniStatementListAdapter miniStatementListAdapter = new MiniStatementListAdapter(AepsMiniStatementActivity.this, miniStatementResponse.getMinStm());
                mStatementList.setAdapter(miniStatementListAdapter);
            }

            // The bank RRN is filled only on success; on failure the view keeps the text from its
            // layout.
            mRRNNo.setText("" + miniStatementResponse.getBankrrn());

        } else {
            // On failure the column titles are hidden and the list is left empty.
            mStatusIcon.setImageResource(R.drawable.ic_cross);
            mMiniTitles.setVisibility(View.GONE);

        }

        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screenshot is taken when the button is pressed, before permission is asked,
                // so it captures the receipt as shown at that moment. The file name is OWN_TXN_
                // followed by the current epoch milliseconds.
                requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout), "OWN_TXN_" + (System.currentTimeMillis()), false);
            }
        });

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share uses the same capture and naming and differs only by passing true as
                // isShare.
                requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout), "OWN_TXN_" + (System.currentTimeMillis()), true);
            }
        });


        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE through Dexter and saves the captured bitmap once permission
     * is granted. The bitmap, name and share flag are captured by the listener, so the saved image
     * is the one taken at click time.
     */
    private void requestPermissionAndSave(final Bitmap bitmap, final String tid, final boolean isShare) {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // A null screenshot is not saved; the user is asked to retry instead.
                        if (bitmap != null) {
                            FileUtil.getInstance().saveImage(AepsMiniStatementActivity.this, bitmap, tid, isShare);
                        } else {
                            Toast.makeText(AepsMiniStatementActivity.this, "Try After Sometime", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // A denial that is not permanent shows nothing, so the next tap asks
                        // again; a permanent denial shows a toast pointing the user to settings.
                        if (response.isPermanentlyDenied()) {
                            Toast.makeText(AepsMiniStatementActivity.this, getString(R.string.settings_message), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // No rationale UI is shown; the request simply continues to the system
                        // prompt.
                        token.continuePermissionRequest();
                    }
                }).check();
    }
}
