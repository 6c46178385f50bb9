/*
 * Activity that opens the URL passed in the "url_value" extra inside a WebView with JavaScript and
 * DOM storage on. A non-cancelable spinner shows until a page finishes loading. The page can call
 * back through a JavaScript bridge named "Interface", which logs the ids and shows a toast for a
 * payment or an error. Links stay inside the view, and pressing back returns to MainActivity.
 */
package com.service.pe2recharge.ui.banking;

import static android.content.ContentValues.TAG;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.dashboard.MainActivity;

public class CMS extends AppCompatActivity {

    private WebView cms_view;
    private String link_url;
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms);

        // Null if the starting Intent has no "url_value" extra.
        link_url = getIntent().getStringExtra("url_value");

        cms_view = (WebView) findViewById(R.id.cms_view);
        cms_view.getSettings().setDomStorageEnabled(true);
        // Static call that affects every WebView in the process; remote debugging turns on only
        // when the app is built with the debuggable flag.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        cms_view.getSettings().setJavaScriptEnabled(true);

        mDialog = new ProgressDialog(CMS.this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage("Please wait .....");
        mDialog.setCancelable(false);
        // Because the dialog cannot be cancelled, only the dismiss calls in the page callbacks or
        // in onDestroy close it.
        mDialog.show();

        cms_view.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mDialog.dismiss();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                mDialog.dismiss();
            }
        });


        // Keep navigation inside this WebView
        cms_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //we call loadUrl over the webView for our Url
                view.loadUrl(url);

                //then return true, false by default
                //this willl make webView not to open Url in default browser
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each page loaded in place also ends here, so this dismiss can run again after
                // the first page has already closed the dialog.
                mDialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the loader's error text in a short toast, prefixed with "Error:".
                Toast.makeText(CMS.this, "Error:" + description, Toast.LENGTH_SHORT).show();
            }
        });
        cms_view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Uses a cached copy even when it is stale, and goes to the network only when nothing is
        // cached.
        cms_view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        cms_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        cms_view.getSettings().setUseWideViewPort(true);
        cms_view.getSettings().setEnableSmoothTransition(true);
        // Registered before loadUrl so the first page can already reach the bridge as
        // window.Interface.
        cms_view.addJavascriptInterface(new WebviewInterface(), "Interface");
        cms_view.loadUrl(link_url);
    }

    public class WebviewInterface
    {
        /**
         * Called from page JavaScript; logs both ids under TAG, shows a confirmation toast and
         * returns nothing to the page.
         */
        @JavascriptInterface
        public void paymentResponse(String client_txn_id, String txn_id)
        {
            Log.i(TAG, txn_id);
            Log.i(TAG, client_txn_id);
            Toast.makeText(CMS.this, "Payment has been Done.", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void errorResponse()
        {
            Toast.makeText(CMS.this, "Transaction Error.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog so its window is not left attached if the activity ends while a page
        // is still loading.
        mDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity, and MainActivity is then started as a new
        // launch.
        super.onBackPressed();
        startActivity(new Intent(CMS.this, MainActivity.class));
    }
}
