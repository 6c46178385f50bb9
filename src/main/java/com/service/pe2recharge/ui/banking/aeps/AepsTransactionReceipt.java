/*
 * Shows a receipt for one AEPS transaction, taken either from a just-finished transaction ("From"
 * equal to "Current", data is an AepsResponse) or from a report entry (data is a MainArrayItem).
 * onCreate reads the intent extras into fields, then initView binds the views and calls
 * setupReceiptView. That method fills the agent details from the session profile, then runs one of
 * two branches that fill the transaction rows and pick the status icon. In both branches, Download
 * and Share capture mParentLayout as a bitmap and pass it to requestPermissionAndSave, which asks
 * for storage permission through Dexter before FileUtil saves or shares the image.
 */
package com.service.pe2recharge.ui.banking.aeps;

import android.Manifest;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.banking.aeps.model.AepsResponse;
import com.service.pe2recharge.ui.banking.aeps.model.aepsReport.MainArrayItem;
import com.service.pe2recharge.utils.FileUtil;
import com.service.pe2recharge.utils.ScreenshotUtil;
import com.service.pe2recharge.utils.SessionManager;

public class AepsTransactionReceipt extends AppCompatActivity {

    private TextView mAadhar, mRRNNo,mBCName, mBCShop,mBankName, mCustomerNo,mTxnAmount, mBCMobile,mBCLocation,mTransID, mDate, mStatus, mAmount, mBankResponse,mDownload,mShare,mType, mRefresh;
    /**
     * mfrom picks the branch in setupReceiptView; mAadhaar and mBank are only displayed on the
     * "Current" branch, where the response object supplies neither.
     */
    private String mfrom, mAadhaar, mBank, Service_Type;
    /**
     * Only one of these two is assigned in onCreate, depending on mfrom; the other stays null.
     */
    private AepsResponse mAepsResponse;
    private MainArrayItem mainArrayItem;
    private ImageView mStatusIcon, mBackBtn;
    private LinearLayout mParentLayout, mTransactionIDLayout, mUTRLayout, mTAmountLayout;
    private SessionManager mSessionManager;
    private String maskAadhar;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_transaction_receipt);
        mSessionManager = new SessionManager(AepsTransactionReceipt.this);
        // The "From" extra must be present because equals is called on it; any value other than
        // "Current" is treated as a report entry.
        mfrom = getIntent().getStringExtra("From");
        mBank = getIntent().getStringExtra("Bank");
        mAadhaar = getIntent().getStringExtra("Aadhaar");
        Service_Type = getIntent().getStringExtra("Service_Type");
        if (mfrom.equals("Current")) {
            mAepsResponse = getIntent().getParcelableExtra("Data");
        } else {
            mainArrayItem = getIntent().getParcelableExtra("Data");
        }
        // Must run after the extras are read, since setupReceiptView reads mfrom, Service_Type and
        // the data object.
        initView();
    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Refreshing...");
        mDate = (TextView) findViewById(R.id.tv_aeps_report_date);
        mType = (TextView) findViewById(R.id.tv_aeps_report_type);
        mAadhar = (TextView) findViewById(R.id.tv_aeps_report_aadhar);
        mRRNNo = (TextView) findViewById(R.id.tv_aeps_report_rrn_no);
        mStatus = (TextView) findViewById(R.id.tv_aeps_report_trasaction_status);
        mAmount = (TextView) findViewById(R.id.tv_aeps_report_amount);
        mBankResponse = (TextView) findViewById(R.id.tv_aeps_report_bank_response);
        mStatusIcon = (ImageView) findViewById(R.id.tv_aeps_report_status_icon);
        mDownload = (TextView)findViewById(R.id.txt_download);
        mShare = (TextView)findViewById(R.id.txt_share);
        mParentLayout = (LinearLayout)findViewById(R.id.mainLayout);
        mTransactionIDLayout = (LinearLayout)findViewById(R.id.ll_transaction_id);
        mBankName = (TextView)findViewById(R.id.tv_aeps_report_trasaction_bank);
        mCustomerNo = (TextView)findViewById(R.id.tv_aeps_report_customer_no);
        mTxnAmount = (TextView)findViewById(R.id.tv_aeps_report_trasaction_amount);
        mBCName = (TextView)findViewById(R.id.tv_aeps_bc_name);
        mBCShop = (TextView)findViewById(R.id.tv_aeps_bc_shop_name);
        mBCMobile = (TextView)findViewById(R.id.tv_aeps_bc_mobile);
        mBCLocation = (TextView)findViewById(R.id.tv_aeps_bc_location);
        mUTRLayout = (LinearLayout)findViewById(R.id.utr_id_layout);
        mTAmountLayout = (LinearLayout)findViewById(R.id.transaction_amount_layout);
        mTransID =(TextView)findViewById(R.id.tv_aeps_transaction_id);
        // Runs last, because it writes into every view looked up above.
        setupReceiptView();
    }

    private void setupReceiptView() {
        // Agent details come from the session profile and are filled the same way for both
        // sources.
        setupBCDetails();
        if (mfrom.equals("Current")) {
            // Matched exactly against these three strings; any other value leaves the type text
            // and both row visibilities as the layout defines them.
            switch (Service_Type) {
                case "Cash Withdrawal":
                    mType.setText("Cash Withdrawal");
                    // The UTR row is hidden here and shown again further down if the response
                    // carries an RRN.
                    mUTRLayout.setVisibility(View.GONE);
                    mTAmountLayout.setVisibility(View.VISIBLE);
                    // The null check matters because "" + null would display the text "null"; a
                    // null amount shows "-" instead.
                    if (mAepsResponse.getGaetwayPaidAmount() != null) {
                        mTxnAmount.setText(""+mAepsResponse.getGaetwayPaidAmount());
                    } else {
                        mTxnAmount.setText("-");
                    }
                    break;
                case "Balance Inquiry":
                    mType.setText("Balance Inquiry");
                    mUTRLayout.setVisibility(View.GONE);
                    mTAmountLayout.setVisibility(View.GONE);
                    break;
                case "MS":
                    mType.setText("Mini Statement");
                    mUTRLayout.setVisibility(View.GONE);
                    mTAmountLayout.setVisibility(View.GONE);
                    break;
            }
            // Concatenation turns a missing "Aadhaar" extra into the text "null" rather than
            // throwing.
            mAadhar.setText(""+mAadhaar);
            if (mAepsResponse.getBalanceAmountActual() != null) {
                mAmount.setText(""+mAepsResponse.getBalanceAmountActual());
            } else {
                mAmount.setText("-");
            }
            mBankName.setText(""+mBank);
            mBankResponse.setText(""+mAepsResponse.getrESPMSG());
            mCustomerNo.setText(""+mAepsResponse.getMobileNumber());
            // On this branch the transaction ID row is hidden; only the report branch fills
            // mTransID.
            mTransactionIDLayout.setVisibility(View.GONE);
            if (mAepsResponse.getRrn() != null) {
                mUTRLayout.setVisibility(View.VISIBLE);
                mRRNNo.setText(""+mAepsResponse.getRrn());
            }
            // A response code of exactly 1 shows the tick; any other code, for example 0 or 2,
            // shows the cross.
            if (mAepsResponse.getrESPCODE() == 1){
                mStatusIcon.setImageResource(R.drawable.ic_tick);
            } else {
                mStatusIcon.setImageResource(R.drawable.ic_cross);
            }
            mDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The screenshot is taken at click time, so it captures the rows as they were
                    // filled above.
                    Bitmap bitmap = ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout);
                    // The name uses the current time in milliseconds, so downloading the same
                    // receipt twice yields two different names.
                    String tid = "OWN_TXN_" + System.currentTimeMillis() ;
                    requestPermissionAndSave(bitmap,tid, false);
                }
            });
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout);
                    String tid = "OWN_TXN_" + System.currentTimeMillis();
                    requestPermissionAndSave(bitmap,tid, true);
                }
            });
        }else {
            // The date row is filled only on this branch.
            mDate.setText(""+mainArrayItem.getTxnDateTime());
            // Report entries use upper-case type codes, which are mapped here to the same display
            // labels as the live branch, plus Aadhar Pay.
            switch (mainArrayItem.getTxnType()) {
                case "BALANCEINFO":
                    mType.setText("Balance Inquiry");
                    mUTRLayout.setVisibility(View.GONE);
                    mTAmountLayout.setVisibility(View.GONE);
                    break;
                case "MINISTATEMENT":
                    mType.setText("Mini Statement");
                    mUTRLayout.setVisibility(View.GONE);
                    mTAmountLayout.setVisibility(View.GONE);
                    break;
                case "CASHWITHDRAWAL":
                    mType.setText("Cash Withdrawal");
                    mUTRLayout.setVisibility(View.GONE);
                    mTAmountLayout.setVisibility(View.VISIBLE);
                    // Report entries carry no AepsResponse, so the amount may be unavailable
                    if (mAepsResponse != null && mAepsResponse.getGaetwayPaidAmount() != null) {
                        mTxnAmount.setText(""+mAepsResponse.getGaetwayPaidAmount());
                    } else {
                        mTxnAmount.setText("-");
                    }
                    break;
                case "AADHARPAY":
                    mType.setText("Aadhar Pay");
                    mUTRLayout.setVisibility(View.GONE);
                    mTAmountLayout.setVisibility(View.VISIBLE);
                    if (mAepsResponse != null && mAepsResponse.getGaetwayPaidAmount() != null) {
                        mTxnAmount.setText(""+mAepsResponse.getGaetwayPaidAmount());
                    } else {
                        mTxnAmount.setText("-");
                    }
                    break;
            }
            // This runs after the switch, as on the live path, so a present RRN shows the UTR row
            // again even though each case hid it.
            if (mainArrayItem.getRrn() != null) {
                mUTRLayout.setVisibility(View.VISIBLE);
                mRRNNo.setText(""+mainArrayItem.getRrn());
            }
            // Unlike the live branch, the Aadhaar number and bank name here come from the report
            // entry itself, not from intent extras.
            mAadhar.setText(""+mainArrayItem.getReqAadharNumber());
            if (mainArrayItem.getAmount() != null) {
                mAmount.setText(""+mainArrayItem.getAmount());
            } else {
                mAmount.setText("-");
            }
            mBankName.setText(""+mainArrayItem.getBankName());
            mBankResponse.setText(""+mainArrayItem.getRESPMSG());
            mCustomerNo.setText(""+mainArrayItem.getMobileNo());
            mTransID.setText(""+mainArrayItem.getTxnNo());
            // Compared ignoring case, so "SUCCESS" or "success" show the tick and anything else,
            // for example "Failed", shows the cross; the value must not be null.
            if (mainArrayItem.getAdminStatus().equalsIgnoreCase("Success")) {
                mStatusIcon.setImageResource(R.drawable.ic_tick);
            } else {
                mStatusIcon.setImageResource(R.drawable.ic_cross);
            }
            mDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout);
                    // The name is built from the entry's transaction number, so saving the same
                    // entry twice gives the same name.
                    String tid = "OWNPAY_TXN_" + mainArrayItem.getTxnNo() ;
                    requestPermissionAndSave(bitmap,tid, false);
                }
            });
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout);
                    String tid = "OWNPAY_TXN_" + mainArrayItem.getTxnNo();
                    requestPermissionAndSave(bitmap,tid, true);
                }
            });
        }
    }

    /**
     * Profile details are fetched again for each field; nothing is cached between calls.
     */
    private void setupBCDetails() {
        mBCName.setText(""+mSessionManager.getUserProfileDetials().getYourName());
        mBCShop.setText(""+mSessionManager.getUserProfileDetials().getBusinessName());
        mBCMobile.setText(""+mSessionManager.getUserProfileDetials().getMobileNumber());
        // Address, city, district and PIN are joined with plain commas, e.g. parts "A", "B", "C",
        // "D" give "A,B,C,D"; a null part appears as "null".
        mBCLocation.setText(mSessionManager.getUserProfileDetials().getAddress()
                +","+mSessionManager.getUserProfileDetials().getCity()
                +","+mSessionManager.getUserProfileDetials().getDistrict()
                +","+mSessionManager.getUserProfileDetials().getPIN());
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through Dexter; only when it is granted is the bitmap handed
     * to FileUtil, with isShare choosing between a plain save and a share.
     */
    private void requestPermissionAndSave(Bitmap bitmap, String tid, boolean isShare) {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // The screenshot helper may give no bitmap, in which case the user is
                        // asked to retry and nothing is written.
                        if (bitmap != null) {
                            FileUtil.getInstance().saveImage(AepsTransactionReceipt.this,bitmap,tid, isShare);
                        } else {
                            Toast.makeText(AepsTransactionReceipt.this, "Try After Sometime", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // A one-time denial does nothing; only a permanent denial shows the
                        // message that points the user to settings.
                        if (response.isPermanentlyDenied()) {
                            Toast.makeText(AepsTransactionReceipt.this, getString(R.string.settings_message), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues straight to the system prompt without showing any explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }
}
