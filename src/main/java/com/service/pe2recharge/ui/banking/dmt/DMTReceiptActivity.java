/*
 * Shows the receipt for a money transfer and lets the user save or share it as an image. onCreate
 * reads the "From" extra to pick a source: "Current" means a nine-entry string list built right
 * after a transfer, and anything else means a MainArrayDMT report record. initViews binds the
 * views, fills them from whichever source was loaded, picks a status icon and wires download and
 * share, then setupBCDetails fills the agent block from the session profile. Both buttons capture
 * the main layout as a bitmap when tapped and pass it to requestPermissionAndSave, which writes it
 * only after storage permission is granted.
 */
package com.service.pe2recharge.ui.banking.dmt;

import android.Manifest;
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
import com.service.pe2recharge.utils.FileUtil;
import com.service.pe2recharge.utils.ScreenshotUtil;
import com.service.pe2recharge.utils.SessionManager;

import java.util.ArrayList;

public class DMTReceiptActivity extends AppCompatActivity {

    private TextView tv_dmt_bank,tv_dmt_trasaction_status,tv_dmt_trasaction_amount,tv_dmt_charge,tv_dmt_report_ifsc,tv_dmt_report_customer_no,txt_download,txt_share;
    private TextView tv_dmt_report_bank_response,tv_dmt_date,tv_dmt_report_type, tv_dmt_ben_name,tv_dmt_account_no,tv_aeps_report_trasaction_id;
    private TextView mBCName, mBCShop, mBCMobile, mBCLocation;
    private LinearLayout mParentLayout,mStatusLayout,mIFSCLayout,layout_trans_id;
    private LinearLayout mAccountLayout;
    private CardView mHelp;
    private ImageView mBackBtn, mStatusIcon;
    private SessionManager mSessionManager;
    /**
     * Filled only when From is "Current"; mainArrayDMT is filled otherwise, so only one of the two
     * is loaded and read.
     */
    private ArrayList<String> mReceiptData;
    private String mFrom = null;
    private MainArrayDMT mainArrayDMT = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_reciept);
        mSessionManager = new SessionManager(this);
        // Every caller must pass From, since equals is called on it directly here and again in
        // initViews.
        mFrom = getIntent().getStringExtra("From");

        if (mFrom.equals("Current")) {
            mReceiptData = getIntent().getStringArrayListExtra("Data");
        }else {
            mainArrayDMT = getIntent().getParcelableExtra("Data");
        }
        // Runs after the data is read because it branches on mFrom and fills the views from the
        // loaded fields.
        initViews();
    }

    private void initViews() {
        tv_dmt_date = findViewById(R.id.tv_dmt_date);
        tv_dmt_report_type = findViewById(R.id.tv_dmt_report_type);
        tv_dmt_ben_name = findViewById(R.id.tv_dmt_ben_name);
        tv_dmt_account_no = findViewById(R.id.tv_dmt_account_no);
        mStatusIcon = findViewById(R.id.tv_aeps_report_status_icon);
        mHelp = findViewById(R.id.tv_aeps_report_needHelp);
        txt_download = findViewById(R.id.txt_download);
        txt_share = findViewById(R.id.txt_share);
        mParentLayout = findViewById(R.id.mainLayout);
        mBackBtn = findViewById(R.id.img_back);
        tv_dmt_bank = findViewById(R.id.tv_dmt_bank);
        tv_dmt_trasaction_status = findViewById(R.id.tv_dmt_trasaction_status);
        tv_dmt_trasaction_amount = findViewById(R.id.tv_dmt_trasaction_amount);
        tv_dmt_charge = findViewById(R.id.tv_dmt_charge);
        tv_dmt_report_ifsc = findViewById(R.id.tv_dmt_report_ifsc);
        tv_dmt_report_customer_no = findViewById(R.id.tv_dmt_report_customer_no);
        tv_dmt_report_bank_response = findViewById(R.id.tv_dmt_report_bank_response);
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
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (mFrom.equals("Current")) {
            // The list must hold nine entries in the order PaymentaActivity.showResult adds them:
            // beneficiary name, account, bank, IFSC, amount, charge, status, remitter mobile and
            // status message. The check only guards against null and empty, so a shorter list
            // would fail on get. The ""+ prefix turns each entry into text, so a null entry shows
            // as "null".
            if (mReceiptData != null && mReceiptData.size() != 0) {
                tv_dmt_ben_name.setText(""+mReceiptData.get(0));
                tv_dmt_account_no.setText(""+mReceiptData.get(1));
                tv_dmt_bank.setText(""+mReceiptData.get(2));
                tv_dmt_report_ifsc.setText(""+mReceiptData.get(3));
                tv_dmt_trasaction_amount.setText(""+mReceiptData.get(4));
                tv_dmt_charge.setText(""+mReceiptData.get(5));
                tv_dmt_trasaction_status.setText(""+mReceiptData.get(6));
                tv_dmt_report_customer_no.setText(""+mReceiptData.get(7));
                tv_dmt_report_bank_response.setText(""+mReceiptData.get(8));
                // Matching is case-insensitive on this path, so "SUCCESS" and "success" both give
                // the tick; a status outside the four listed values leaves the icon as the layout
                // defines it.
                if (mReceiptData.get(6).equalsIgnoreCase("Success")) {
                    mStatusIcon.setImageResource(R.drawable.ic_tick);
                } else if (mReceiptData.get(6).equalsIgnoreCase("Error") || mReceiptData.get(6).equalsIgnoreCase("Failed")) {
                    mStatusIcon.setImageResource(R.drawable.ic_cross);
                } else if (mReceiptData.get(6).equalsIgnoreCase("On process")) {
                    mStatusIcon.setImageResource(R.drawable.ic_pending);
                }

                // Download and share differ only in the isShare flag. The file name is OWN_TXN_
                // followed by the current time in milliseconds, so each tap gets a new name.
                txt_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The screenshot is taken when the button is tapped, before the permission
                        // prompt, so the image shows the receipt as it looked at that moment.
                        requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout), "OWN_TXN_"+System.currentTimeMillis(), false);
                    }
                });

                txt_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout), "OWN_TXN_"+System.currentTimeMillis(), true);
                    }
                });
            }
        }else {
            // On the report path the transaction ID row is shown only here, and the charge row is
            // not set, so it keeps whatever the layout gives it.
            if (mainArrayDMT != null) {
                layout_trans_id.setVisibility(View.VISIBLE);
                tv_aeps_report_trasaction_id.setText(""+mainArrayDMT.getTransferId());
                tv_dmt_ben_name.setText(""+mainArrayDMT.getTransferToName());
                tv_dmt_account_no.setText(""+mainArrayDMT.getTransferToAcccountNo());
                tv_dmt_bank.setText(""+mainArrayDMT.getTransferToBankName());
                tv_dmt_report_ifsc.setText(""+mainArrayDMT.getTransferToIfsc());
                tv_dmt_trasaction_amount.setText(""+mainArrayDMT.getTxnAmount());
                // Both the status row and the bank-response row show getAdminStatus on this path.
                tv_dmt_trasaction_status.setText(""+mainArrayDMT.getAdminStatus());
                tv_dmt_report_customer_no.setText(""+mainArrayDMT.getTransferFromMobile());
                tv_dmt_report_bank_response.setText(""+mainArrayDMT.getAdminStatus());

                // Unlike the Current path, these comparisons are case-sensitive, so only the exact
                // spellings pick an icon.
                if (mainArrayDMT.getAdminStatus().equals("Success")) {
                    mStatusIcon.setImageResource(R.drawable.ic_tick);
                } else if (mainArrayDMT.getAdminStatus().equals("Error") || mainArrayDMT.getAdminStatus().equals("Failed")) {
                    mStatusIcon.setImageResource(R.drawable.ic_cross);
                } else if (mainArrayDMT.getAdminStatus().equals("On process")) {
                    mStatusIcon.setImageResource(R.drawable.ic_pending);
                }

                txt_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The name here uses the transfer ID; for example, transfer ID 12345 gives
                        // OWN_TXN_12345, so saving the same report twice reuses the same name.
                        requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout), "OWN_TXN_"+mainArrayDMT.getTransferId(), false);
                    }
                });

                txt_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout), "OWN_TXN_"+mainArrayDMT.getTransferId(), true);
                    }
                });
            }
        }

        // Runs on both paths, even when no receipt data was loaded, so the agent block is filled
        // from the session regardless.
        setupBCDetails();
    }

    /**
     * Reads the stored user profile once per field. The location line joins address, city,
     * district and PIN with commas and no spaces.
     */
    private void setupBCDetails() {
        mBCName.setText(""+mSessionManager.getUserProfileDetials().getYourName());
        mBCShop.setText(""+mSessionManager.getUserProfileDetials().getBusinessName());
        mBCMobile.setText(""+mSessionManager.getUserProfileDetials().getMobileNumber());
        mBCLocation.setText(mSessionManager.getUserProfileDetials().getAddress()+","+mSessionManager.getUserProfileDetials().getCity()+","+mSessionManager.getUserProfileDetials().getDistrict()+","+mSessionManager.getUserProfileDetials().getPIN());
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through Dexter and, once it is granted, hands the bitmap,
     * the file name tid and the isShare flag to FileUtil.saveImage. A null bitmap gets a retry
     * toast instead of a save.
     */
    private void requestPermissionAndSave(Bitmap bitmap, String tid, boolean isShare) {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        if (bitmap != null) {
                            FileUtil.getInstance().saveImage(DMTReceiptActivity.this, bitmap, tid, isShare);
                        } else {
                            Toast.makeText(DMTReceiptActivity.this, "Try After Sometime", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // An ordinary denial does nothing visible; only a permanent denial shows
                        // the message pointing to settings.
                        if (response.isPermanentlyDenied()) {
                            Toast.makeText(DMTReceiptActivity.this, getString(R.string.settings_message), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues straight to the system prompt without showing any explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }
}
