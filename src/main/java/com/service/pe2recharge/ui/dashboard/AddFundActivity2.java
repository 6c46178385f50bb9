/*
 * Offers UPI payment through a web page and through links to three UPI apps. The PhonePe, Paytm
 * and GPay links come from intent extras and open with ACTION_VIEW from a bottom sheet that the
 * more button shows; each tap closes the sheet whether or not an app opened. The web view loads
 * AddFundActivity.upiUrl with JavaScript on and exposes WebviewInterface to the page as Interface,
 * through which the page reports the payment result.
 */
package com.service.pe2recharge.ui.dashboard;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.service.pe2recharge.R;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.auth.CustomProgressBar;
import com.service.pe2recharge.ui.eWallet.model.AddWalletResponse;
import com.service.pe2recharge.utils.SessionManager;

public class AddFundActivity2 extends AppCompatActivity {
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;
    private Button more_fragment;
    private ImageView img_back;
    private ImageView sheet_close;
    private LinearLayout layout_Phonepe, bottom_sheet_layer, layout_paytm, layout_Gpay;
    private String link_urlphonepe;
    private String link_urlpaytm;
    private String link_urlgpay;
    private AddWalletResponse mAddWalletResponse_;
    CustomProgressBar mProgressBar;
    private String link_url;
    private WebView upi_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.float_payout_upi);

        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        mProgressBar = new CustomProgressBar(this);
        mProgressBar.setCancelable(true);
        initViews();

    }

    private void initViews() {
        // The links come from intent extras.
        link_urlphonepe = getIntent().getStringExtra("PhonePeLink");
        link_urlpaytm = getIntent().getStringExtra("PaytmLink");
        link_urlgpay = getIntent().getStringExtra("GpayLink");
        upi_view = findViewById(R.id.upi_view);
        more_fragment = findViewById(R.id.more_fragment);
        // One dialog is built here and reused on every tap of the more button; its own listeners
        // close it.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);

        @SuppressLint("InflateParams")
        View view = View.inflate(this, R.layout.bottom_sheet_layer, null);
        sheet_close = view.findViewById(R.id.sheet_close);
        layout_Phonepe = view.findViewById(R.id.layout_Phonepe);
        layout_paytm = view.findViewById(R.id.layout_paytm);
        layout_Gpay = view.findViewById(R.id.layout_Gpay);

        dialog.setContentView(view);
        layout_Phonepe.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NonConstantResourceId")
            public void onClick(View view) {
                // No installed app for the link, or no link, gets a message instead of a crash.
                try {
                    Uri uri = Uri.parse(link_urlphonepe);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException | NullPointerException e) {
                    Toast.makeText(AddFundActivity2.this, "PhonePe is not installed.", Toast.LENGTH_SHORT).show();
                }
                // Dismissed after the try, so the sheet closes on both success and failure.
                dialog.dismiss();
            }
        });
        layout_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NonConstantResourceId")
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(link_urlpaytm);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException | NullPointerException e) {
                    Toast.makeText(AddFundActivity2.this, "Paytm is not installed.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        layout_Gpay.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NonConstantResourceId")
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(link_urlgpay);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException | NullPointerException e) {
                    Toast.makeText(AddFundActivity2.this, "GPay is not installed.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });


        sheet_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        more_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.show();
            }
        });

        // Remote debugging of the web view is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        upi_view.getSettings().setJavaScriptEnabled(true);
        upi_view.getSettings().setDomStorageEnabled(true);
        // Lets page script open windows without a user gesture.
        upi_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        upi_view.setWebChromeClient(new WebChromeClient());

        // Added before loadUrl so the object exists when the page's scripts first run; page script
        // calls Interface.paymentResponse(...) or Interface.errorResponse().
        upi_view.addJavascriptInterface(new WebviewInterface(), "Interface");
        upi_view.loadUrl(AddFundActivity.upiUrl);
    }

    /**
     * Its methods are called from page JavaScript, not from Java; only those marked with
     * JavascriptInterface are visible to the page.
     */
    public class WebviewInterface {
        @JavascriptInterface
        public void paymentResponse(String client_txn_id, String txn_id) {
            Log.e(ContentValues.TAG, txn_id);
            Log.e(ContentValues.TAG, client_txn_id);
            finish();
        }

        @JavascriptInterface
        public void errorResponse() {
            Toast.makeText(AddFundActivity2.this, "Transaction Error.", Toast.LENGTH_SHORT).show();
        }
    }
}
