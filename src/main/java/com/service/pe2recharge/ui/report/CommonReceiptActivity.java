/*
 * Shows a transaction receipt built from a string list passed in the launching intent under
 * "Data", stamped with the current date and time. Fields are filled by list position, and the
 * status icon is picked by matching the exact status text. The download and share buttons differ
 * only in the share flag. Both capture the main layout as a bitmap through ScreenshotUtil, request
 * storage write permission through Dexter, and then hand the bitmap to FileUtil under a name built
 * from the current milliseconds.
 */
package com.service.pe2recharge.ui.report;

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
import com.service.pe2recharge.utils.FileUtil;
import com.service.pe2recharge.utils.ScreenshotUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CommonReceiptActivity extends AppCompatActivity {
    
    private TextView mDate, mType, mReferenceNo, mStatus,mCustomerNo, mTxnAmount, mAccountNoLabel,
            mBankResponse, mOperatorName, mAccountNo, mIFSCCode, mLabelCustomer, mLabelTxtType, mLabelTxtId,
            mLabelTxtStatus,mLabelTxtAmount, mLabelRemarks, mDownload, mShare;
    private ImageView mBackBtn,mStatusIcon;
    private CardView mHelp;
    private LinearLayout mParentLayout,mAccountLayout,mIFSCLayout,mStatusLayout;
    private ArrayList<String> mReceiptData;
    private TextView mBCLocation,mBCName,mServices;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_reciept);
        // Null when the intent carries no "Data" extra; initViews checks for that before reading
        // any entry.
        mReceiptData=getIntent().getStringArrayListExtra("Data");
        
        // Must run after setContentView, because every findViewById call in initViews searches the
        // layout inflated there.
        initViews();
    }
    
    //Method Init Views
    private void initViews() {
        mDate = findViewById(R.id.tv_aeps_report_date);
        mType = findViewById(R.id.tv_aeps_report_type);
        mReferenceNo= findViewById(R.id.tv_aeps_report_reference_no);
        mStatus = findViewById(R.id.tv_aeps_report_trasaction_status);
        mStatusIcon=findViewById(R.id.tv_aeps_report_status_icon);
        mHelp=findViewById(R.id.tv_aeps_report_needHelp);
        mDownload=findViewById(R.id.txt_download);
        mShare=findViewById(R.id.txt_share);
        mParentLayout=findViewById(R.id.mainLayout);
        mBackBtn=findViewById(R.id.img_back);
        mCustomerNo= findViewById(R.id.tv_aeps_report_customer_no);
        mTxnAmount= findViewById(R.id.tv_aeps_report_trasaction_amount);
        
        mLabelCustomer=findViewById(R.id.label_customer);
        mLabelTxtType=findViewById(R.id.label_txt_type);
        mLabelTxtId=findViewById(R.id.label_txt_id);
        mLabelTxtStatus=findViewById(R.id.label_status);
        mLabelTxtAmount=findViewById(R.id.label_txt_amount);
        
        mAccountLayout=findViewById(R.id.layout_acount);
        mAccountNo=findViewById(R.id.tv_aeps_report_trasaction_account);
        mStatusLayout=findViewById(R.id.layout_status);
        mIFSCLayout=findViewById(R.id.layout_ifsc);
        mIFSCCode=findViewById(R.id.tv_aeps_report_ifsc);
        
        mAccountNoLabel=findViewById(R.id.label_txt_acount);
        mOperatorName=findViewById(R.id.tv_aeps_report_aadhar);
        mBankResponse=findViewById(R.id.tv_aeps_report_bank_response);
        
        {
            // The back image is made visible here, and a tap behaves exactly like the system back
            // button.
            mBackBtn.setVisibility(View.VISIBLE);
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        
        {
    
            // The date uses the default locale, and the one-argument constructor below also
            // formats with the default locale. The pattern "hh:mm a" is a 12-hour clock with an
            // AM/PM marker, so 14:05 shows as "02:05 PM". The two values come from two Date
            // objects made moments apart.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String date = df.format(new Date());
    
            Date d= new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            String currentDateTimeString = sdf.format(d);
            
            mDate.setText("Date :"+date+"\nTime:"+currentDateTimeString);
            
            // Expects at least six entries: 0 type, 1 status, 2 amount, 3 operator name, 4
            // customer number, 5 bank response. The check only rules out a null or empty list.
            if(mReceiptData!=null&&mReceiptData.size()!=0) {
                
                // Concatenating with "" turns a null entry into the text "null" instead of failing
                // on setText.
                mType.setText("" + mReceiptData.get(0));
                mStatus.setText("" + mReceiptData.get(1));
                mTxnAmount.setText("" + mReceiptData.get(2));
                mOperatorName.setText("" + mReceiptData.get(3));
                mCustomerNo.setText("" + mReceiptData.get(4));
                mBankResponse.setText(""+mReceiptData.get(5));
                
                // Matching is exact and case-sensitive, so a status such as "success" or "Pending"
                // leaves whatever icon the layout sets.
                if (mReceiptData.get(1).equals("Success")) {
                    mStatusIcon.setImageResource(R.drawable.ic_tick);
                } else if (mReceiptData.get(1).equals("Error") || mReceiptData.get(1).equals("Failed")) {
                    mStatusIcon.setImageResource(R.drawable.ic_cross);
                } else if (mReceiptData.get(1).equals("On process")) {
                    mStatusIcon.setImageResource(R.drawable.ic_pending);
                }
   
            }
        }
        
        // The screenshot is taken at click time, before any permission prompt, so it captures what
        // is on screen at that moment. The millisecond suffix gives each click its own file name.
        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout),"OWN_TXN_"+System.currentTimeMillis(),false);
            }
        });
        
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermissionAndSave(ScreenshotUtil.getInstance().takeScreenshotForView(mParentLayout),"OWN_TXN_"+System.currentTimeMillis(),true);
            }
        });
    
    }
    
    /**
     * A granted permission saves the bitmap under tid, with isShare passed through to FileUtil. A
     * null bitmap shows a retry toast instead. A plain denial does nothing, and a permanent denial
     * shows the settings message.
     */
    private void requestPermissionAndSave(final Bitmap bitmap, final String tid, final boolean isShare) {
        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        
        Dexter.withActivity(this)
                .withPermission(permission)
                .withListener(new PermissionListener() {
                    @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                        if (bitmap != null) {
                            FileUtil.getInstance().saveImage(CommonReceiptActivity.this, bitmap, tid,isShare);
                        } else {
                            Toast.makeText(CommonReceiptActivity.this, "Try After Sometime", Toast.LENGTH_LONG).show();
                        }
                    }
                    
                    @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            Toast.makeText(CommonReceiptActivity.this, getString(R.string.settings_message), Toast.LENGTH_LONG).show();
                        }
                    }
                    
                    @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continuing the request shows the system dialog again rather than an
                        // explanation; Dexter leaves the request pending until the token is used.
                        token.continuePermissionRequest();
                    }
                }).check();
    }
    
    /**
     * Re-measures the view at exactly its current width and height, lays it out at its current
     * position, then copies its drawing cache. The view must already be laid out with a non-zero
     * size, because the measure specs reuse that size.
     */
    public Bitmap takeScreenshotForView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout((int) view.getX(), (int) view.getY(), (int) view.getX() + view.getMeasuredWidth()
                , (int) view.getY() + view.getMeasuredHeight());
        
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // Copying the cache into a new bitmap keeps the image valid after the cache is released on
        // the next line.
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        
        return b;
    }
    
}
