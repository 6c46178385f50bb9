/*
 * Shows a transaction receipt built from one of two sources chosen by the "From" extra: "Current"
 * reads a five-string list from the deposit screen, and any other value reads a parcelable
 * transfer record. The fields, the status icon and the download and share actions are filled from
 * whichever source was passed, while the correspondent's name, shop, mobile and location always
 * come from the session profile. Download and share both screenshot the main layout at tap time,
 * then save it through the file helper once write-storage permission is granted, passing the share
 * flag along.
 */
package com.service.pe2recharge.ui.banking.cashDeposit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.banking.dmt.models.report.MainArrayDMT;
import com.service.pe2recharge.utils.CommonMethods;
import com.service.pe2recharge.utils.FileUtil;
import com.service.pe2recharge.utils.ScreenshotUtil;
import com.service.pe2recharge.utils.SessionManager;

import java.util.ArrayList;

public class CashDepositeReceiptActivity extends AppCompatActivity {

    private TextView tv_dmt_account_no, tv_dmt_trasaction_amount, tv_dmt_trasaction_status, tv_dmt_report_bank_response,
            tv_dmt_mobile;
    private LinearLayout mParentLayout, mStatusLayout, mAccountLayout, mIFSCLayout, layout_trans_id;
    private ImageView mStatusIcon, mBackBtn;
    /**
     * Decides in both onCreate and initViews which data source is read; only the exact value
     * "Current" selects the string list.
     */
    private String mFrom = null;
    private TextView tv_aeps_report_trasaction_id, tv_dmt_date,
            txt_download, txt_share, tv_dmt_report_type;
    private CardView mHelp;
    private MainArrayDMT mainArrayDMT= null;
    private TextView mBCName,mBCShop,mBCMobile,mBCLocation;
    private SessionManager mSessionManager;
    /**
     * Expected to hold five entries in the order the deposit screen adds them: account, amount,
     * status, message, mobile.
     */
    private ArrayList<String> mReceiptData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_deposite_reciept);
        mSessionManager = new SessionManager(this);
        mFrom = getIntent().getStringExtra("From");
        if (mFrom.equals("Current")) {
            mReceiptData = getIntent().getStringArrayListExtra("Data");
        } else {
            mainArrayDMT = getIntent().getParcelableExtra("Data");

        }
        initViews();
    }

    private void initViews() {
        tv_dmt_date = findViewById(R.id.tv_dmt_date);
        tv_dmt_report_type = findViewById(R.id.tv_dmt_report_type);
        tv_dmt_account_no = findViewById(R.id.tv_dmt_account_no);

        mStatusIcon = findViewById(R.id.tv_aeps_report_status_icon);
        mHelp = findViewById(R.id.tv_aeps_report_needHelp);
        txt_download = findViewById(R.id.txt_download);
        txt_share = findViewById(R.id.txt_share);
        mParentLayout = findViewById(R.id.mainLayout);
        mBackBtn = findViewById(R.id.img_back);

        tv_dmt_mobile = findViewById(R.id.tv_dmt_mobile);
        tv_dmt_trasaction_status = findViewById(R.id.tv_dmt_trasaction_status);
        tv_dmt_trasaction_amount = findViewById(R.id.tv_dmt_trasaction_amount);
        tv_dmt_report_bank_response = findViewById(R.id.tv_dmt_report_bank_response);
        mAccountLayout = findViewById(R.id.layout_acount);
        mStatusLayout = findViewById(R.id.layout_status);
        mIFSCLayout = findViewById(R.id.layout_ifsc);
        layout_trans_id = findViewById(R.id.layout_trans_id);
        tv_aeps_report_trasaction_id = findViewById(R.id.tv_aeps_report_trasaction_id);

        mBCName = findViewById(R.id.tv_aeps_bc_name);
        mBCShop = findViewById(R.id.tv_aeps_bc_shop_name);
        mBCMobile = findViewById(R.id.tv_aeps_bc_mobile);
        mBCLocation = findViewById(R.id.tv_aeps_bc_location);

        mBackBtn.setVisibility(View.VISIBLE);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (mFrom.equals("Current")) {
            // The helper's string is split at "#", and the second part is shown above the first on
            // a new line.
            String[] dateTime = CommonMethods.getCurrentDateAndTime().split("#");
            tv_dmt_date.setText(dateTime[1] + "\n" + dateTime[0]);
            // A null or empty list leaves the fields blank and the download and share buttons
            // without listeners; otherwise indexes 0 to 4 are read, so a shorter list would throw.
            if (mReceiptData != null && mReceiptData.size() != 0) {
                tv_dmt_account_no.setText("" + mReceiptData.get(0));
                tv_dmt_trasaction_amount.setText("" + mReceiptData.get(1));
                tv_dmt_trasaction_status.setText("" + mReceiptData.get(2));
                tv_dmt_report_bank_response.setText("" + mReceiptData.get(3));
                tv_dmt_mobile.setText("" + mReceiptData.get(4));

                // Matched ignoring case, so a server status of "success" still shows the tick; any
                // status outside the three groups keeps the layout's default icon.
                if (mReceiptData.get(2).equalsIgnoreCase("Success")) {
                    mStatusIcon.setImageResource(R.drawable.ic_tick);
                } else if (mReceiptData.get(2).equalsIgnoreCase("Error") ||
                        mReceiptData.get(2).equalsIgnoreCase("Failed")) {
                    mStatusIcon.setImageResource(R.drawable.ic_cross);
                } else if (mReceiptData.get(2).equalsIgnoreCase("On process")) {
                    mStatusIcon.setImageResource(R.drawable.ic_pending);
                }
                txt_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The screenshot is taken when tapped, before the permission check. The
                        // current time in milliseconds makes each saved file name different, such
                        // as "OWN_TXN_" followed by that number.
                        requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout),
                                "OWN_TXN_" + System.currentTimeMillis(), false);
                    }
                });
                txt_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout),
                                "OWN_TXN_" + System.currentTimeMillis(), true);
                    }
                });
            }
        } else {
            // The record path hides the account row and shows the transfer-id row instead.
            mAccountLayout.setVisibility(View.GONE);
            if (mainArrayDMT != null) {
                layout_trans_id.setVisibility(View.VISIBLE);
                tv_aeps_report_trasaction_id.setText("" + mainArrayDMT.getTransferId());
                tv_dmt_account_no.setText("" + mainArrayDMT.getTransferToAcccountNo());

                tv_dmt_trasaction_amount.setText("" + mainArrayDMT.getTxnAmount());
                // The admin status fills both the status and the bank-response fields.
                tv_dmt_trasaction_status.setText("" + mainArrayDMT.getAdminStatus());
                tv_dmt_report_bank_response.setText("" + mainArrayDMT.getAdminStatus());

                // Unlike the list path, these comparisons are case-sensitive, so "success" matches
                // none of them and leaves the default icon.
                if (mainArrayDMT.getAdminStatus().equals("Success")) {
                    mStatusIcon.setImageResource(R.drawable.ic_tick);
                } else if (mainArrayDMT.getAdminStatus().equals("Error") ||
                        mainArrayDMT.getAdminStatus().equals("Failed")) {
                    mStatusIcon.setImageResource(R.drawable.ic_cross);
                } else if (mainArrayDMT.getAdminStatus().equals("On process")) {
                    mStatusIcon.setImageResource(R.drawable.ic_pending);
                }
                txt_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout),
                                "OWN_TXN_" + mainArrayDMT.getTransferId(), false);
                    }
                });
                txt_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout),
                                "OWN_TXN_" + mainArrayDMT.getTransferId(), true);
                    }
                });
            }
        }
        setupBCDetails();
    }
    /**
     * Each value is prefixed with "" so a null becomes the text "null". Location joins address,
     * city, district and PIN with commas, for example "Main Road,Pune,Pune,411001".
     */
    private void setupBCDetails(){
        mBCName.setText(""+mSessionManager.getUserProfileDetials().getYourName());
        mBCShop.setText(""+mSessionManager.getUserProfileDetials().getBusinessName());
        mBCMobile.setText(""+mSessionManager.getUserProfileDetials().getMobileNumber());
        mBCLocation.setText(mSessionManager.getUserProfileDetials().getAddress()+","
                +mSessionManager.getUserProfileDetials().getCity()+","+
                mSessionManager.getUserProfileDetials().getDistrict()+","+
                mSessionManager.getUserProfileDetials().getPIN());

    }
    /**
     * Asks for write-storage permission through Dexter. On grant, the bitmap is saved under tid
     * with the share flag passed through, and a null bitmap only shows a retry toast. A permanent
     * denial shows the settings message, and a temporary one shows nothing.
     */
    private void requestPermissionAndSave(final Bitmap bitmap, String tid, boolean isShare) {
        Dexter.withActivity(CashDepositeReceiptActivity.this)
                .withPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        if (bitmap != null) {
                            FileUtil.getInstance().saveImage(CashDepositeReceiptActivity.this, bitmap,
                                    tid, isShare);
                        } else {
                            Toast.makeText(CashDepositeReceiptActivity.this, "Try After Sometime", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            Toast.makeText(CashDepositeReceiptActivity.this, getString(R.string.settings_message), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues straight to the system permission prompt without showing any
                        // rationale to the user.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

}
