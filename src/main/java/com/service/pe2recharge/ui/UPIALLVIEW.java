/*
 * Shows a payment page in a WebView and offers UPI app links in a bottom sheet. onCreate sets up
 * the service helper and progress bar. initViews then reads three deep links from the launching
 * intent, builds the sheet once, and loads the page from LevelPackageAdapter.upiUrl with
 * JavaScript enabled. The page reports back through the WebviewInterface object registered as
 * "Interface": an error shows a toast, and a completed payment logs both ids and closes this
 * screen.
 */
package com.service.pe2recharge.ui;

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
import com.service.pe2recharge.ui.profile.LevelPackageAdapter;
import com.service.pe2recharge.utils.SessionManager;

public class UPIALLVIEW extends AppCompatActivity {

    private WebView upi_view;
    private String link_url,link_urlphonepe,link_urlpaytm,link_urlgpay;
    private ImageView sheet_close;
    private LinearLayout layout_Gpay,layout_Phonepe,layout_paytm;
    private ServiceCall mServiceCall;
    CustomProgressBar mProgressBar;
    private SessionManager mSessionManager;
    private Button more_fragment;
    private ImageView img_back;
    private LinearLayout bottom_sheet_layer;
    private AddWalletResponse mAddWalletResponse_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.float_payout_upi);

        mServiceCall = new ServiceCall(this);
        mProgressBar = new CustomProgressBar(this);
        mProgressBar.setCancelable(true);

        initViews();

    }

    private void initViews() {


        upi_view = findViewById(R.id.upi_view);

        // The extras are read once here, so the sheet always uses the links given when this screen
        // was launched.
        link_urlphonepe = getIntent().getStringExtra("PhonePeLink");
        link_urlpaytm = getIntent().getStringExtra("PaytmLink");
        link_urlgpay = getIntent().getStringExtra("GpayLink");

        more_fragment=findViewById(R.id.more_fragment);


        // One sheet instance is built here and reused. The More button shows it, and the close
        // icon or a successful app launch dismisses it.
        final BottomSheetDialog dialog = new BottomSheetDialog(UPIALLVIEW.this);
        final View view = View.inflate(UPIALLVIEW.this, R.layout.bottom_sheet_layer, null);

        sheet_close=view.findViewById(R.id.sheet_close);
        layout_Phonepe=view.findViewById(R.id.layout_Phonepe);
        layout_paytm=view.findViewById(R.id.layout_paytm);
        layout_Gpay=view.findViewById(R.id.layout_Gpay);
        dialog.setContentView(view);

        layout_Phonepe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_VIEW hands the link to whatever app claims it; if none does, or the link
                // is absent, the user is told and the sheet stays open.
                try {
                    Uri uri = Uri.parse(link_urlphonepe);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                    dialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(UPIALLVIEW.this, "There are no clients installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Same launch pattern as the PhonePe row, using the Paytm link.
        layout_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    Uri uri = Uri.parse(link_urlpaytm);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                    dialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(UPIALLVIEW.this, "There are no clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same launch pattern, using the Gpay link.
        layout_Gpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    Uri uri = Uri.parse(link_urlgpay);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                    dialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(UPIALLVIEW.this, "There are no clients installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        sheet_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        more_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });

        // Remote debugging of web content is switched on only when the app is built debuggable.
        // This is tested by masking FLAG_DEBUGGABLE out of the application flags.
        WebView.setWebContentsDebuggingEnabled(
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        upi_view.getSettings().setJavaScriptEnabled(true);
        upi_view.setWebChromeClient(new WebChromeClient());
        // Page script reaches the @JavascriptInterface methods below through a global named
        // Interface, e.g. Interface.paymentResponse(clientId, txnId). This relies on JavaScript
        // being enabled just above.
        upi_view.addJavascriptInterface(new WebviewInterface(), "Interface");

        // The page address comes from a static field on LevelPackageAdapter, so whatever value
        // that field holds when this screen opens is what gets loaded.
        upi_view.loadUrl(LevelPackageAdapter.upiUrl);

    }

    public class WebviewInterface {
        @JavascriptInterface
        public void errorResponse() {
            Toast.makeText(UPIALLVIEW.this, "Transaction Error.", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void paymentResponse(String client_txn_id, String txn_id) {

            Log.e("ContentValues", txn_id);
            Log.e("ContentValues", client_txn_id);
            finish();

        }
    }

}
