/*
 * Loads the URL passed in the url_value intent extra into a JavaScript-enabled WebView. It exposes
 * a bridge object named Interface that page scripts can call to report a payment result or an
 * error. Each report is shown as a short toast.
 */
package com.service.pe2recharge.ui;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.service.pe2recharge.R;

public class POLICYWEBVIEW extends AppCompatActivity {
    private WebView upi_view;
    private String link_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policywebview);
        // Null if the starting intent has no url_value extra.
        link_url = getIntent().getStringExtra("url_value");
        upi_view = (WebView) findViewById(R.id.upi_view);
        // A bitwise test on the app's flags: web content debugging is on only when FLAG_DEBUGGABLE
        // is set, which is the case for debug builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        upi_view.getSettings().setJavaScriptEnabled(true);
        upi_view.setWebChromeClient(new WebChromeClient());
        // Page scripts reach these methods as Interface.paymentResponse(...) and
        // Interface.errorResponse(). Only methods annotated @JavascriptInterface are callable from
        // the page.
        upi_view.addJavascriptInterface(new WebviewInterface(), "Interface");
        upi_view.loadUrl(link_url);


    }

    public class WebviewInterface {
        @JavascriptInterface
        public void paymentResponse(String client_txn_id, String txn_id) {
            Log.i("ContentValues", txn_id);
            Log.i("ContentValues", client_txn_id);
            Toast.makeText(getApplicationContext(), "Payment has been Done.", Toast.LENGTH_SHORT).show();


        }

        @JavascriptInterface
        public void errorResponse() {
            Toast.makeText(getApplicationContext(), "Transaction Error.", Toast.LENGTH_SHORT).show();

        }
    }
}
