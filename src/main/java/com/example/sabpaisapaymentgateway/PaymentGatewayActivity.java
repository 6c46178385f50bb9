/*
 * Runs one payment inside a WebView and hands the outcome back as the activity result. The payment
 * configuration from the launching Intent is turned into a key=value string, encrypted, and
 * auto-submitted as a form POST to the stage or prod gateway page. Navigations are then watched
 * for the callback URL, whose encrypted parameter is decrypted, parsed into a PaymentResponse and
 * returned. In prod, a background JSON POST runs first, and a reply with status_code 400 swaps in
 * a blocked screen and a synthetic FAILED response. Every exit calls setResult and then finish.
 * The main-thread handler carries both the page-load timeout and the blocked-screen delay.
 */
package com.example.sabpaisapaymentgateway;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Callers start this activity with a parcelable config under EXTRA_PAYMENT_CONFIG. RESULT_OK
 * always carries a PaymentResponse under EXTRA_PAYMENT_RESPONSE. Every failure path, including
 * back navigation, ends with RESULT_CANCELED.
 */
public class PaymentGatewayActivity extends AppCompatActivity {

    /**
     * Intent extra key for the parcelable payment configuration. If this extra is absent on a
     * first launch, onCreate cancels and finishes before anything else runs.
     */
    public static final String EXTRA_PAYMENT_CONFIG = "sabPaisaPaymentGateway";
    /**
     * Result extra key for the parsed PaymentResponse. It is only put on the result Intent when
     * parsing produced an object.
     */
    public static final String EXTRA_PAYMENT_RESPONSE = "paymentResponse";
    /**
     * Gateway init page for every env value other than "prod". The env comparison ignores case.
     */
    private static final String STAGE_URL = "https://stage-securepay.sabpaisa.in/SabPaisa/sabPaisaInit?v=1";
    private static final String PROD_URL = "https://securepay.sabpaisa.in/SabPaisa/sabPaisaInit?v=1";
    /**
     * Endpoint for the JSON pre-check. It is contacted only when env is "prod", and only on a
     * first launch, not when the activity is recreated.
     */
    private static final String PROD_FRAUD_CHECK_URL = "https://mobile-prodpoc.sabpaisa.in/admin/addRecord";
    /**
     * 15 seconds. The timeout is armed by loadPaymentPage and removed by onPageFinished, by a
     * main-frame onReceivedError, or by onPause.
     */
    private static final int TIMEOUT_DELAY_MS = 15000;
    /**
     * 7 seconds. This is how long the blocked screen stays visible before the synthetic FAILED
     * result is delivered and the activity finishes.
     */
    private static final long BLOCKED_SCREEN_DELAY_MS= 7000;
    /**
     * This prefix, unless the merchant set its own callback URL, marks the end of the payment flow.
     * The WebView never actually loads it, because shouldOverrideUrlLoading catches it first.
     */
    private static final String DEFAULT_CALLBACK_URL = "http://localhost:8080/response.html";
    private static final String TAG = "PaymentGatewayActivity";

    /**
     * Taken from the layout in onCreate. Its history is written in onSaveInstanceState, restored
     * on recreation, and destroyed in onDestroy.
     */
    private WebView webView;
    /**
     * Bound to the main looper, so runnables posted on it (the timeout and the blocked-result
     * delay) run on the UI thread and may touch views.
     */
    private Handler handler;
    private ProgressBar loader;
    private TextView errorMessageTextView;
    private ImageView errorIcon;
    /**
     * Read from the Intent in onCreate and used by every later step. It is also read from the
     * background thread in checkTransactionStatus.
     */
    private SabPaisaPaymentGateway paymentConfig;
    /**
     * Stays null until loadPaymentPage assigns it. Each call to loadPaymentPage replaces it and
     * posts it once.
     */
    private Runnable timeoutRunnable;
    private ImageView image;
    /**
     * Sent in the pre-check payload, and also passed to the installer lookup.
     */
    private String packageName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway);

        webView = findViewById(R.id.webView);
        // The main-looper handler lets delayed work update the UI without runOnUiThread.
        handler = new Handler(Looper.getMainLooper());
        loader = findViewById(R.id.loader);
        errorMessageTextView = findViewById(R.id.errorMessage);
        errorIcon = findViewById(R.id.errorIcon);
        packageName = getPackageName(); // Use this to get the package name
        Log.d(TAG, "Client application package name: " + packageName);

        // On recreation the WebView history is restored, after paymentConfig is read again and the
        // client that intercepts the callback is installed again, so the decrypt step still works.
        if (savedInstanceState != null) {
            // On recreation the config is read again from the same Intent. The pre-check and the
            // form submission are not repeated; the restored WebView history takes their place.
            paymentConfig = getIntent().getParcelableExtra(EXTRA_PAYMENT_CONFIG);
            setupWebView();
            webView.restoreState(savedInstanceState);
            Log.d(TAG, "Restored WebView state from savedInstanceState");
        } else {
            paymentConfig = getIntent().getParcelableExtra(EXTRA_PAYMENT_CONFIG);
            // With no config nothing can be built. The caller gets RESULT_CANCELED with no data,
            // and the return keeps the rest of onCreate from touching a null config.
            if (paymentConfig == null) {
                Log.e(TAG, "Payment configuration missing");
                Toast.makeText(this, "Payment configuration is missing", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
                return;
            }

            // Only prod runs the pre-check, and its allowed branch is what shows the payment page
            // there. Because the comparison ignores case, "PROD" and "Prod" also count as prod.
            if (paymentConfig.getEnv().equalsIgnoreCase("prod")) {
                checkTransactionStatus();
            } else {
                Log.d(TAG, "Skipping transaction status check for stage environment");
                // Stage makes the same container switch as the allowed branch of the pre-check,
                // but without waiting on the network.
                findViewById(R.id.errorContainer).setVisibility(View.GONE);
                findViewById(R.id.paymentContainer).setVisibility(View.VISIBLE);
                // The client must be installed before loading. Otherwise the callback URL would
                // not be intercepted and the result could not be decrypted.
                setupWebView();
                loadPaymentPage();
            }
        }
    }

    /**
     * Picks the prod URL only for env "prod" (any case). The same value is used as the form action
     * and sent as baseUrl in the pre-check payload.
     */
    private String getSabPaisaUrl() {
        return paymentConfig.getEnv().equalsIgnoreCase("prod") ? PROD_URL : STAGE_URL;
    }

    /**
     * Runs on a new thread because Android forbids network I/O on the main thread. The reply
     * decides the path: {"status_code":400} leads to the blocked screen and a delayed FAILED
     * result. A missing status_code, which optInt turns into -1, or any other code leads to the
     * payment page. Any exception, such as a connect failure, an empty body or non-JSON text,
     * leads to a toast and RESULT_CANCELED.
     */
    private void checkTransactionStatus() {
        new Thread(() -> {
            try {
                URL url = new URL(PROD_FRAUD_CHECK_URL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json; utf-8");
                conn.setRequestProperty("Accept", "application/json");
                conn.setDoOutput(true);

                // The installer name is sent as the fromPlayStore field.
                String installerName = FraudDataCollector.getInstallerPackageName(this, packageName);

                String uniqueAssets = FraudDataCollector.getUniqueAssets(this);
                FraudDataCollector.getOpPackageName(this);
                String packageResourcePath = FraudDataCollector.getPackageResourcePath(this);

                JSONObject jsonInput = new JSONObject();
                jsonInput.put("packageName", packageName);
                jsonInput.put("uniqueAssets", uniqueAssets);
                jsonInput.put("opPackageName", "ANDROID");
                jsonInput.put("clientCode", paymentConfig.getClientCode());
                jsonInput.put("amount", paymentConfig.getAmount());
                jsonInput.put("packageResourcePath", packageResourcePath);
                jsonInput.put("baseUrl", getSabPaisaUrl());
                jsonInput.put("version", "1.0.0");
                jsonInput.put("transactionId", paymentConfig.getClientTxnId());
                jsonInput.put("fromPlayStore", installerName);
                // message and status_code go out empty. The reply fields with the same names are
                // the ones read back below.
                jsonInput.put("message", "");
                jsonInput.put("status_code", "");

                Log.d(TAG, "Fraud detection request payload:\n" + jsonInput.toString(4));

                // Closing the stream through try-with-resources finishes the request body before
                // getResponseCode waits for the reply.
                try (OutputStream os = conn.getOutputStream()) {
                    byte[] input = jsonInput.toString().getBytes(StandardCharsets.UTF_8);
                    os.write(input, 0, input.length);
                }

                // getResponseCode sends the request if needed and blocks until the status line
                // arrives.
                int responseCode = conn.getResponseCode();
                StringBuilder response = new StringBuilder();
                // A 2xx status reads the normal body; any other status reads the error stream. So
                // an HTTP error whose body carries status_code 400 still blocks the transaction.
                try (BufferedReader br = new BufferedReader(new InputStreamReader(responseCode >= 200 && responseCode < 300 ? conn.getInputStream() : conn.getErrorStream(), StandardCharsets.UTF_8))) {
                    String responseLine;
                    while ((responseLine = br.readLine()) != null) {
                        // Each line is trimmed and joined with no separator, and the whole body is
                        // then parsed as a single JSON object.
                        response.append(responseLine.trim());
                    }
                }

                JSONObject jsonResponse = new JSONObject(response.toString());
                // optInt also converts numeric strings, so both "status_code":"400" and
                // "status_code":400 block. An absent or non-numeric value gives -1, which is
                // treated as allowed.
                int statusCode = jsonResponse.optInt("status_code", -1);
                String message = jsonResponse.optString("message", "Unknown error");

                // Views may only be changed on the UI thread, so the outcome is applied through
                // runOnUiThread.
                runOnUiThread(() -> {
                    // Only exactly 400 blocks. Codes such as 401 or 500 fall through to the
                    // payment page.
                    if (statusCode == 400) {
                        Log.e(TAG, "Transaction blocked: " + message);
                        String blockedMessage = "Transaction Blocked. Please connect the Sabpaisa Admin";
                        findViewById(R.id.errorContainer).setVisibility(View.VISIBLE);
                        findViewById(R.id.paymentContainer).setVisibility(View.GONE);

                        // Update the error message

                        TextView errorMessage = findViewById(R.id.errorMessage);
                        errorMessage.setText(blockedMessage);

                        // Create PaymentResponse object
                        PaymentResponse paymentResponse = new PaymentResponse();
                        // The synthetic response copies the payer and transaction fields from the
                        // config. This gives the caller the same shape as a gateway reply, with
                        // status FAILED and sabpaisaErrorCode BLOCK marking a blocked transaction.
                        paymentResponse.setPayerName(paymentConfig.getPayerName());
                        paymentResponse.setPayerEmail(paymentConfig.getPayerEmail());
                        paymentResponse.setPayerMobile(paymentConfig.getPayerMobile());
                        paymentResponse.setClientTxnId(paymentConfig.getClientTxnId());
                        paymentResponse.setPayerAddress("NA");
                        paymentResponse.setAmount(paymentConfig.getAmount());
                        paymentResponse.setClientCode(paymentConfig.getClientCode());
                        paymentResponse.setPaidAmount(null);
                        paymentResponse.setPaymentMode(null);
                        paymentResponse.setBankName(null);
                        // INR is the same default that createEncryptedData sends when amountType
                        // is blank.
                        paymentResponse.setAmountType(paymentConfig.getAmountType() != null ? paymentConfig.getAmountType() : "INR");
                        paymentResponse.setStatus("FAILED");
                        paymentResponse.setStatusCode("0200");
                        paymentResponse.setChallanNumber(null);
                        paymentResponse.setSabpaisaTxnId(null);
                        paymentResponse.setSabpaisaMessage(blockedMessage);

                        paymentResponse.setBankMessage(null);
                        paymentResponse.setBankErrorCode(null);
                        paymentResponse.setSabpaisaErrorCode("BLOCK");
                        paymentResponse.setBankTxnId(null);
                        // A fixed English locale keeps the weekday and month names independent of
                        // the device language. The pattern gives weekday, month, day, time, zone
                        // and year.
                        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
                        paymentResponse.setTransDate(sdf.format(new Date()));
                        paymentResponse.setUdf1("NA");
                        paymentResponse.setUdf2("NA");
                        paymentResponse.setUdf3("NA");
                        paymentResponse.setUdf4("NA");
                        paymentResponse.setUdf5("NA");
                        paymentResponse.setUdf6("NA");
                        paymentResponse.setUdf7("NA");
                        paymentResponse.setUdf8("NA");
                        paymentResponse.setUdf9(null);
                        paymentResponse.setUdf10(null);
                        paymentResponse.setUdf11(null);
                        paymentResponse.setUdf12(null);
                        paymentResponse.setUdf13(null);
                        paymentResponse.setUdf14(null);
                        paymentResponse.setUdf15(null);
                        paymentResponse.setUdf16(null);
                        paymentResponse.setUdf17(null);
                        paymentResponse.setUdf18(null);
                        paymentResponse.setUdf19(null);
                        paymentResponse.setUdf20(null);
                        paymentResponse.setRrn(null);

                        // The object is serialized and then parsed again by handlePaymentResponse,
                        // so blocked and gateway results share one delivery path. Fields set to
                        // null come back as the literal string "null"; for example, paidAmount
                        // becomes "null", not null.
                        String responseString = buildResponseString(paymentResponse);

                        // Deliver the blocked result after the error screen has been shown for a while
                        handler.postDelayed(() -> {
                            handlePaymentResponse(responseString);
                        }, BLOCKED_SCREEN_DELAY_MS);


                    } else {
                        Log.d(TAG, "Transaction allowed");
                        // Same container switch and load sequence as the stage branch of onCreate.
                        findViewById(R.id.errorContainer).setVisibility(View.GONE);
                        findViewById(R.id.paymentContainer).setVisibility(View.VISIBLE);
                        setupWebView();
                        loadPaymentPage();
                    }
                });

                // disconnect runs after the UI work has been posted, so that work may begin before
                // the connection is released.
                conn.disconnect();
            } catch (Exception e) {
                // Any failure in building, sending or parsing ends the payment with
                // RESULT_CANCELED rather than opening the page.
                Log.e(TAG, "API call failed: " + e.getMessage(), e);
                runOnUiThread(() -> {
                    Toast.makeText(this, "Failed to verify transaction", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_CANCELED);
                    finish();
                });
            }
        }).start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView back/forward list. onCreate restores it on recreation instead of
        // submitting the form again.
        webView.saveState(outState);
        Log.d(TAG, "Saved WebView state");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the timeout while paused stops it from finishing the activity while another
        // app, such as one opened for a non-HTTP link, is in front. It is not posted again on
        // resume.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            Log.d(TAG, "Removed timeout callbacks on pause");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the WebView. It is not used after this point, since pending handler work
            // only sets the result and finishes.
            webView.destroy();
            Log.d(TAG, "Destroyed WebView");
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation finishes the activity with whatever result was last set. If none was
        // set, the caller receives RESULT_CANCELED with no data.
        super.onBackPressed();
    }

    /**
     * Must run before any load, and again after recreation, because the client below is what
     * catches the callback. JavaScript is required because the bootstrap page submits its form
     * from body onload. LOAD_NO_CACHE makes every page come from the network.
     */
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG, "Page started loading: " + url);
                // The loader is shown on every page start and hidden by onPageFinished,
                // onReceivedError or an SSL error.
                loader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Here the parameter handler is the SslErrorHandler, which shadows the activity's
                // Handler field. Any certificate problem cancels the request and ends the whole
                // payment with RESULT_CANCELED.
                Log.e(TAG, "SSL error: " + error.toString());
                loader.setVisibility(View.GONE);
                Toast.makeText(PaymentGatewayActivity.this, "SSL error occurred", Toast.LENGTH_SHORT).show();
                handler.cancel();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.e(TAG, "WebView error: " + error.getDescription());
                // Only the payment page itself failing ends the payment, not a failed image or
                // script on it.
                if (!request.isForMainFrame()) {
                    return;
                }
                loader.setVisibility(View.GONE);
                // Dropping the timeout keeps it from firing again after this path has already
                // finished the activity.
                handler.removeCallbacks(timeoutRunnable);
                Toast.makeText(PaymentGatewayActivity.this, "Failed to load payment page", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "Page finished loading: " + url);
                loader.setVisibility(View.GONE);
                // Any page finishing cancels the pending timeout, whichever page it was.
                handler.removeCallbacks(timeoutRunnable);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.d(TAG, "Navigating to: " + url);

                // Uses a prefix match against the same value sent as callbackUrl in
                // createEncryptedData, so the two must stay identical. Everything after the
                // prefix, including the query, is passed to handleCallbackUrl.
                if (url.startsWith(getOrDefault(paymentConfig.getCallBackUrl(), DEFAULT_CALLBACK_URL))) {
                    handleCallbackUrl(url);
                    return true;
                }

                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // With the BROWSABLE category and no component or selector, the intent
                        // resolves only by action, data and category, the way a link in a browser
                        // would.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        Log.d(TAG, "Handled non-HTTP URL: " + url);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "No app to handle URL: " + url, e);
                        Toast.makeText(PaymentGatewayActivity.this, "Cannot open URL", Toast.LENGTH_SHORT).show();
                    }
                    // Returns true in both outcomes so the WebView never tries to load a scheme it
                    // cannot handle.
                    return true;
                }

                // Returning false lets the WebView load ordinary web pages itself, including the
                // gateway's own redirects.
                return false;
            }
        });

        Log.d(TAG, "WebView setup completed");
    }

    /**
     * WebView loads a small HTML page whose body onload submits a hidden form by POST to the
     * gateway. This is how the encrypted payload and clientCode reach the init URL as form fields.
     */
    private void loadPaymentPage() {
        String encData = createEncryptedData();
        // A null result means createEncryptedData caught an exception. The payment cannot start,
        // so the caller is cancelled.
        if (encData == null) {
            Log.e(TAG, "Failed to encrypt payment data");
            Toast.makeText(this, "Payment setup failed", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        String postData = String.format(
                "<html><body onload='document.forms[0].submit()'>" +
                        "<form action='%s' method='POST'>" +
                        "<input type='hidden' name='encData' value='%s'/>" +
                        "<input type='hidden' name='clientCode' value='%s'/>" +
                        "</form></body></html>",
                getSabPaisaUrl(),
                encData,
                paymentConfig.getClientCode()
        );

        // With a null base URL the bootstrap page has no origin of its own. The form action is
        // absolute, so the submission target is unaffected.
        webView.loadDataWithBaseURL(null, postData, "text/html", "UTF-8", null);
        Log.d(TAG, "Loaded payment page with POST data");

        // The runnable finishes with RESULT_CANCELED if it is still queued after TIMEOUT_DELAY_MS.
        // Page-finish, main-frame error and onPause remove it first.
        timeoutRunnable = () -> {
            Log.w(TAG, "Page load timeout");
            Toast.makeText(PaymentGatewayActivity.this, "Payment page timed out", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        };
        handler.postDelayed(timeoutRunnable, TIMEOUT_DELAY_MS);
    }

    /**
     * Joins the config fields as key=value pairs separated by &, in a fixed order, then encrypts
     * the whole string with the config's key and IV. Values are inserted as-is. Null or blank
     * values become empty, except amountType (INR), channelId (mobile) and callbackUrl. For
     * example, amount "100" with no email gives "...&payerEmail=&...&amount=100&...".
     * browserDetails always uses the fixed default, since null is passed. Any exception yields
     * null.
     */
    private String createEncryptedData() {
        try {
            // Without a merchant callback URL, the local callback URL is used.
            // shouldOverrideUrlLoading intercepts the same URL.
            String callbackUrl = getOrDefault(paymentConfig.getCallBackUrl(), DEFAULT_CALLBACK_URL);
            String data = "payerName=" + getOrDefault(paymentConfig.getPayerName(), "") +
                    "&payerEmail=" + getOrDefault(paymentConfig.getPayerEmail(), "") +
                    "&payerMobile=" + getOrDefault(paymentConfig.getPayerMobile(), "") +
                    "&clientTxnId=" + getOrDefault(paymentConfig.getClientTxnId(), "") +
                    "&amount=" + getOrDefault(paymentConfig.getAmount(), "") +
                    "&clientCode=" + getOrDefault(paymentConfig.getClientCode(), "") +
                    "&transUserName=" + getOrDefault(paymentConfig.getTransUserName(), "") +
                    "&transUserPassword=" + getOrDefault(paymentConfig.getTransUserPassword(), "") +
                    "&callbackUrl=" + callbackUrl +
                    "&amountType=" + getOrDefault(paymentConfig.getAmountType(), "INR") +
                    "&channelId=" + getOrDefault(paymentConfig.getChannelId(), "mobile") +
                    "&udf1=" + getOrDefault(paymentConfig.getUdf1(), "") +
                    "&udf2=" + getOrDefault(paymentConfig.getUdf2(), "") +
                    "&udf3=" + getOrDefault(paymentConfig.getUdf3(), "") +
                    "&udf4=" + getOrDefault(paymentConfig.getUdf4(), "") +
                    "&udf5=" + getOrDefault(paymentConfig.getUdf5(), "") +
                    "&udf6=" + getOrDefault(paymentConfig.getUdf6(), "") +
                    "&udf7=" + getOrDefault(paymentConfig.getUdf7(), "") +
                    "&udf8=" + getOrDefault(paymentConfig.getUdf8(), "") +
                    "&udf9=" + getOrDefault(paymentConfig.getUdf9(), "") +
                    "&udf10=" + getOrDefault(paymentConfig.getUdf10(), "") +
                    "&udf11=" + getOrDefault(paymentConfig.getUdf11(), "") +
                    "&udf12=" + getOrDefault(paymentConfig.getUdf12(), "") +
                    "&udf13=" + getOrDefault(paymentConfig.getUdf13(), "") +
                    "&udf14=" + getOrDefault(paymentConfig.getUdf14(), "") +
                    "&udf15=" + getOrDefault(paymentConfig.getUdf15(), "") +
                    "&udf16=" + getOrDefault(paymentConfig.getUdf16(), "") +
                    "&udf17=" + getOrDefault(paymentConfig.getUdf17(), "") +
                    "&udf18=" + getOrDefault(paymentConfig.getUdf18(), "") +
                    "&udf19=" + getOrDefault(paymentConfig.getUdf19(), "") +
                    "&udf20=" + getOrDefault(paymentConfig.getUdf20(), "") +
                    "&browserDetails=" + getOrDefault(null, "English|24-bit|1080|1920|UTC+2") +
                    "&cardHolderName=" + getOrDefault(paymentConfig.getCardHolderName(), "") +
                    "&pan=" + getOrDefault(paymentConfig.getPan(), "") +
                    "&cardExpMonth=" + getOrDefault(paymentConfig.getCardExpMonth(), "") +
                    "&cardExpYear=" + getOrDefault(paymentConfig.getCardExpYear(), "") +
                    "&cvv=" + getOrDefault(paymentConfig.getCvv(), "") +
                    "&cardType=" + getOrDefault(paymentConfig.getCardType(), "") +
                    "&modeTransfer=" + getOrDefault(paymentConfig.getModeTransfer(), "") +
                    "&byPassFlag=" + getOrDefault(paymentConfig.getByPassFlag(), "") +
                    "&payerVpa=" + getOrDefault(paymentConfig.getPayerVpa(), "") +
                    "&bankId=" + getOrDefault(paymentConfig.getBankId(), "");
            Log.d(TAG, "Payment data prepared");
            // The same key and IV are used in handleCallbackUrl to decrypt the reply.
            return Encryptor.encrypt(paymentConfig.getAuthKey(), paymentConfig.getAuthIV(), data);
        } catch (Exception e) {
            Log.e(TAG, "Encryption failed: " + e.getMessage(), e);
            return null;
        }
    }

    private void handleCallbackUrl(String url) {
        // Uri.getQueryParameter percent-decodes the value and turns '+' into a space. The replace
        // calls below undo that, so a value sent as "ab+c=" and read as "ab c=" becomes "ab+c="
        // again before decryption.
        Uri uri = Uri.parse(url);
        String encResponse = uri.getQueryParameter("encResponse");
        String encData = uri.getQueryParameter("encData");

        // Check if either encResponse or encData is present
        if ((encResponse != null && !encResponse.isEmpty()) || (encData != null && !encData.isEmpty())) {
            String encryptedValue = null;
            if (encResponse != null && !encResponse.isEmpty()) {
                encryptedValue = encResponse.replace(" ", "+");
            } else if (encData != null && !encData.isEmpty()) {
                encryptedValue = encData.replace(" ", "+");
            }

            if (encryptedValue != null) {
                try {
                    // Decrypts with the same key and IV used by createEncryptedData. Any exception
                    // here cancels the payment with a toast.
                    String decryptedResponse = Encryptor.decrypt(paymentConfig.getAuthKey(), paymentConfig.getAuthIV(), encryptedValue);
                    Log.d(TAG, "decryped response"+decryptedResponse);
                    // A null result cancels without a toast. A non-null result goes through the
                    // same parse and delivery path as the blocked response.
                    if (decryptedResponse != null) {
                        handlePaymentResponse(decryptedResponse);
                    } else {
                        Log.e(TAG, "Decrypted response is null");
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Decryption error: " + e.getMessage(), e);
                    Toast.makeText(PaymentGatewayActivity.this, "Payment processing error", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            } else {
                Log.e(TAG, "No valid encrypted parameter found (encResponse or encData)");
                Toast.makeText(PaymentGatewayActivity.this, "Missing encrypted data", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        } else {
            // The callback was reached but carried neither parameter, so no result can be
            // recovered.
            Log.e(TAG, "encResponse or encData missing in callback URL");
            Toast.makeText(PaymentGatewayActivity.this, "Payment response invalid", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * RESULT_OK only means the string was parsed. A payment the gateway reported as failed, or a
     * blocked one, also arrives as RESULT_OK, so callers must check the response status. The
     * activity finishes on both paths.
     */
    private void handlePaymentResponse(String decryptedResponse) {
        PaymentResponse response = parseResponseToObject(decryptedResponse);
        Intent resultIntent = new Intent();
        if (response != null) {
            resultIntent.putExtra(EXTRA_PAYMENT_RESPONSE, response);
            setResult(RESULT_OK, resultIntent);
            Log.d(TAG, "Payment response processed: " + response.getStatus());
        } else {
            Log.e(TAG, "Failed to parse payment response");
            // The cancel path still attaches an empty Intent, with no response extra.
            setResult(RESULT_CANCELED, resultIntent);
        }
        finish();
    }

    /**
     * Produces the same key=value&... format that parseResponseToObject reads. Null or blank
     * fields are written as the literal text "null"; for example, a null bankName gives
     * "bankName=null". Values are not encoded.
     */
    private String buildResponseString(PaymentResponse response) {
        StringBuilder sb = new StringBuilder();
        sb.append("payerName=").append(getOrDefault(response.getPayerName(), "null"))
                .append("&payerEmail=").append(getOrDefault(response.getPayerEmail(), "null"))
                .append("&payerMobile=").append(getOrDefault(response.getPayerMobile(), "null"))
                .append("&clientTxnId=").append(getOrDefault(response.getClientTxnId(), "null"))
                .append("&payerAddress=").append(getOrDefault(response.getPayerAddress(), "null"))
                .append("&amount=").append(getOrDefault(response.getAmount(), "null"))
                .append("&clientCode=").append(getOrDefault(response.getClientCode(), "null"))
                .append("&paidAmount=").append(getOrDefault(response.getPaidAmount(), "null"))
                .append("&paymentMode=").append(getOrDefault(response.getPaymentMode(), "null"))
                .append("&bankName=").append(getOrDefault(response.getBankName(), "null"))
                .append("&amountType=").append(getOrDefault(response.getAmountType(), "null"))
                .append("&status=").append(getOrDefault(response.getStatus(), "null"))
                .append("&statusCode=").append(getOrDefault(response.getStatusCode(), "null"))
                .append("&challanNumber=").append(getOrDefault(response.getChallanNumber(), "null"))
                .append("&sabpaisaTxnId=").append(getOrDefault(response.getSabpaisaTxnId(), "null"))
                .append("&sabpaisaMessage=").append(getOrDefault(response.getSabpaisaMessage(), "null"))
                .append("&bankMessage=").append(getOrDefault(response.getBankMessage(), "null"))
                .append("&bankErrorCode=").append(getOrDefault(response.getBankErrorCode(), "null"))
                .append("&sabpaisaErrorCode=").append(getOrDefault(response.getSabpaisaErrorCode(), "null"))
                .append("&bankTxnId=").append(getOrDefault(response.getBankTxnId(), "null"))
                .append("&transDate=").append(getOrDefault(response.getTransDate(), "null"))
                .append("&udf1=").append(getOrDefault(response.getUdf1(), "null"))
                .append("&udf2=").append(getOrDefault(response.getUdf2(), "null"))
                .append("&udf3=").append(getOrDefault(response.getUdf3(), "null"))
                .append("&udf4=").append(getOrDefault(response.getUdf4(), "null"))
                .append("&udf5=").append(getOrDefault(response.getUdf5(), "null"))
                .append("&udf6=").append(getOrDefault(response.getUdf6(), "null"))
                .append("&udf7=").append(getOrDefault(response.getUdf7(), "null"))
                .append("&udf8=").append(getOrDefault(response.getUdf8(), "null"))
                .append("&udf9=").append(getOrDefault(response.getUdf9(), "null"))
                .append("&udf10=").append(getOrDefault(response.getUdf10(), "null"))
                .append("&udf11=").append(getOrDefault(response.getUdf11(), "null"))
                .append("&udf12=").append(getOrDefault(response.getUdf12(), "null"))
                .append("&udf13=").append(getOrDefault(response.getUdf13(), "null"))
                .append("&udf14=").append(getOrDefault(response.getUdf14(), "null"))
                .append("&udf15=").append(getOrDefault(response.getUdf15(), "null"))
                .append("&udf16=").append(getOrDefault(response.getUdf16(), "null"))
                .append("&udf17=").append(getOrDefault(response.getUdf17(), "null"))
                .append("&udf18=").append(getOrDefault(response.getUdf18(), "null"))
                .append("&udf19=").append(getOrDefault(response.getUdf19(), "null"))
                .append("&udf20=").append(getOrDefault(response.getUdf20(), "null"))
                .append("&rrn=").append(getOrDefault(response.getRrn(), "null"));
        return sb.toString();
    }

    /**
     * Splits on & and then on the first =, so "a=b=c" sets a to "b=c" and "x=" sets x to "". Pairs
     * without '=' and unknown keys are ignored. A repeated key keeps its last value. Values are
     * not URL-decoded. The result is null only when an exception occurs, for example when the
     * input is null.
     */
    private PaymentResponse parseResponseToObject(String response) {
        PaymentResponse paymentResponse = new PaymentResponse();
        try {
            String[] pairs = response.split("&");
            for (String pair : pairs) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    String key = keyValue[0];
                    String value = keyValue[1];
                    // Keys match case-sensitively. With no default branch, unexpected keys leave
                    // the object unchanged.
                    switch (key) {
                        case "payerName":
                            paymentResponse.setPayerName(value);
                            break;
                        case "payerEmail":
                            paymentResponse.setPayerEmail(value);
                            break;
                        case "payerMobile":
                            paymentResponse.setPayerMobile(value);
                            break;
                        case "clientTxnId":
                            paymentResponse.setClientTxnId(value);
                            break;
                        case "payerAddress":
                            paymentResponse.setPayerAddress(value);
                            break;
                        case "amount":
                            paymentResponse.setAmount(value);
                            break;
                        case "clientCode":
                            paymentResponse.setClientCode(value);
                            break;
                        case "paidAmount":
                            paymentResponse.setPaidAmount(value);
                            break;
                        case "paymentMode":
                            paymentResponse.setPaymentMode(value);
                            break;
                        case "bankName":
                            paymentResponse.setBankName(value);
                            break;
                        case "amountType":
                            paymentResponse.setAmountType(value);
                            break;
                        case "status":
                            paymentResponse.setStatus(value);
                            break;
                        case "statusCode":
                            paymentResponse.setStatusCode(value);
                            break;
                        case "challanNumber":
                            paymentResponse.setChallanNumber(value);
                            break;
                        case "sabpaisaTxnId":
                            paymentResponse.setSabpaisaTxnId(value);
                            break;
                        case "sabpaisaMessage":
                            paymentResponse.setSabpaisaMessage(value);
                            break;
                        case "bankMessage":
                            paymentResponse.setBankMessage(value);
                            break;
                        case "bankErrorCode":
                            paymentResponse.setBankErrorCode(value);
                            break;
                        case "sabpaisaErrorCode":
                            paymentResponse.setSabpaisaErrorCode(value);
                            break;
                        case "bankTxnId":
                            paymentResponse.setBankTxnId(value);
                            break;
                        case "transDate":
                            paymentResponse.setTransDate(value);
                            break;
                        case "udf1":
                            paymentResponse.setUdf1(value);
                            break;
                        case "udf2":
                            paymentResponse.setUdf2(value);
                            break;
                        case "udf3":
                            paymentResponse.setUdf3(value);
                            break;
                        case "udf4":
                            paymentResponse.setUdf4(value);
                            break;
                        case "udf5":
                            paymentResponse.setUdf5(value);
                            break;
                        case "udf6":
                            paymentResponse.setUdf6(value);
                            break;
                        case "udf7":
                            paymentResponse.setUdf7(value);
                            break;
                        case "udf8":
                            paymentResponse.setUdf8(value);
                            break;
                        case "udf9":
                            paymentResponse.setUdf9(value);
                            break;
                        case "udf10":
                            paymentResponse.setUdf10(value);
                            break;
                        case "udf11":
                            paymentResponse.setUdf11(value);
                            break;
                        case "udf12":
                            paymentResponse.setUdf12(value);
                            break;
                        case "udf13":
                            paymentResponse.setUdf13(value);
                            break;
                        case "udf14":
                            paymentResponse.setUdf14(value);
                            break;
                        case "udf15":
                            paymentResponse.setUdf15(value);
                            break;
                        case "udf16":
                            paymentResponse.setUdf16(value);
                            break;
                        case "udf17":
                            paymentResponse.setUdf17(value);
                            break;
                        case "udf18":
                            paymentResponse.setUdf18(value);
                            break;
                        case "udf19":
                            paymentResponse.setUdf19(value);
                            break;
                        case "udf20":
                            paymentResponse.setUdf20(value);
                            break;
                        case "rrn":
                            paymentResponse.setRrn(value);
                            break;
                    }
                }
            }
            // An input with no recognised keys still returns an object, with every field left
            // unset.
            return paymentResponse;
        } catch (Exception e) {
            Log.e(TAG, "Parsing error: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Null, empty and whitespace-only values all give the default. Any other value is returned
     * untrimmed, so " 100 " stays " 100 " while "   " becomes the default.
     */
    private String getOrDefault(String value, String defaultValue) {
        return (value == null || value.trim().isEmpty()) ? defaultValue : value;
    }
}
