/*
 * Shows the user's team earnings per level, loaded from a server endpoint on create and on each
 * refresh. A load first checks connectivity, shows the progress dialog, and posts the user id and
 * login code as a multipart form. OkHttp delivers the reply off the main thread; the JSON is
 * parsed there and every view change is posted through runOnUiThread. On success the list of level
 * rows is rebuilt, active counts and earnings are summed into the totals, and a new adapter is
 * attached. Every other outcome shows the message panel with a refresh button.
 */
package com.service.pe2recharge.ui.report;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.service.pe2recharge.OwnPayApp;
import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.auth.CustomProgressBar;
import com.service.pe2recharge.ui.report.adapters.EarningReportAdapter;
import com.service.pe2recharge.utils.SessionManager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class EarningReport extends AppCompatActivity {

    LinearLayout lyCopy , lyShare ,ly_back, ly_no_data_layout;
    TextView tvReferralCode,tvTotalActive,tvTotalEarning;
    /**
     * Running sums that are reset before each request and accumulated on the UI thread while the
     * response rows are read.
     */
    double totalEarning = 0.0;
    int totalActive = 0;
    RecyclerView rv_levels;
    EarningReportAdapter earningAdapter;
    /**
     * Rows backing the adapter; it is cleared before each refill so repeated refreshes do not
     * duplicate levels.
     */
    ArrayList<EarningReportModel> levelList;
    private SessionManager mSessionManager;
    CustomProgressBar progressDialog;
    TextView tv_message, tv_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.earning_report);
        init();
    }

    /**
     * Views must be looked up before isOnline runs, because on no connection isOnline writes to
     * tv_message, rv_levels, tv_refresh and ly_no_data_layout.
     */
    public void init() {
        totalEarning = 0.0;
        totalActive = 0;
        mSessionManager = new SessionManager(this);
        levelList=new ArrayList<EarningReportModel>();
        levelList.clear();
        tvTotalActive = findViewById(R.id.tvTotalActive);
        tvTotalEarning = findViewById(R.id.tvTotalEarning);
        tv_refresh = findViewById(R.id.tv_refresh);
        tvReferralCode = findViewById(R.id.tvReferralCode);
        ly_no_data_layout = findViewById(R.id.ly_no_data_layout);
        lyCopy = findViewById(R.id.lyCopy);
        lyShare = findViewById(R.id.lyShare);
        rv_levels = findViewById(R.id.rv_top_bat);
        tv_message = findViewById(R.id.tv_message);
        ly_back=findViewById(R.id.ly_back);
        progressDialog=new CustomProgressBar(this);
        // Cancelable, so the user can dismiss the spinner with back while the request keeps
        // running.
        progressDialog.setCancelable(true);
        // The referral code shown is the logged-in user name; the copy and share actions reuse it.
        tvReferralCode.setText(""+mSessionManager.getLoginData().getUserName());
        if (isOnline()) {
            progressDialog.show();
            loadTeamEarning();
        }
        onclick();
    }

    public void onclick() {

        // Copies the trimmed text currently in the view rather than reading the session again.
        lyCopy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", tvReferralCode.getText().toString().trim());
            clipboard.setPrimaryClip(clip);
        });

        lyShare.setOnClickListener(v -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The share text is a store link whose referrer parameter is the user name taken from
            // the session.
            String shareBody = "https://play.google.com/store/apps/details?id=com.service.ownpay_"+"&referrer="+mSessionManager.getLoginData().getUserName();
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        });

        ly_back.setOnClickListener(v -> {
            finish();
        });

        // Refresh only acts when online. It hides every result view while loading; the offline
        // text written here stays hidden unless a later outcome shows or replaces it.
        tv_refresh.setOnClickListener(v -> {
            if (isOnline()) {
                progressDialog.show();
                ly_no_data_layout.setVisibility(View.GONE);
                tv_message.setVisibility(View.GONE);
                tv_message.setText(getString(R.string.offline));
                rv_levels.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.GONE);
                loadTeamEarning();
            }
        });
    }

    /**
     * Returns true once the call is queued and false only if building or queueing it throws. The
     * server result arrives later in the callback, so the return value says nothing about it.
     */
    public Boolean loadTeamEarning(){
        // Resetting here keeps a refresh from adding new sums onto the previous load's totals.
        totalEarning = 0.0;
        totalActive = 0;
        Log.e("userId" , ""+mSessionManager.getLoginData().getUserId());
        // A new client is built for every load, limited to HTTP/1.1, with 60-second connect, read
        // and write timeouts.
        OkHttpClient client = new OkHttpClient();
        try {
            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", ""+mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", ""+mSessionManager.getLoginData().getLoginCode())
                    .build();
            Request request = new Request.Builder()
                    .url("https://api.example/dashboard/api/user-app-v4/my-team-earning")
                    .post(requestBody)
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            // The callback runs on an OkHttp background thread, so views are touched only inside
            // runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Skips UI updates once the activity is finishing, so a late failure does not
                    // write to a screen that is closing.
                    if (EarningReport.this != null && !EarningReport.this.isFinishing()) {
                        EarningReport.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                tv_message.setVisibility(View.VISIBLE);
                                tv_message.setText("You are offline!");
                                rv_levels.setVisibility(View.GONE);
                                tv_refresh.setVisibility(View.VISIBLE);
                                ly_no_data_layout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    // The body can be read only once, so it is read before the status check and
                    // logged for both successful and failed replies.
                    String jsonData = response.body().string();
                    Log.e("response", "" + jsonData);
                    Log.e("response", "" + response.code());
                    if (response.isSuccessful()) {
                        try {
                            // Malformed JSON throws here, off the main thread; the outer catch
                            // then posts showFailure.
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (EarningReport.this != null && !EarningReport.this.isFinishing()) {
                                EarningReport.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            progressDialog.dismiss();
                                            levelList.clear();
                                            tv_message.setVisibility(View.GONE);
                                            tv_message.setText("You're offline!");
                                            rv_levels.setVisibility(View.VISIBLE);
                                            tv_refresh.setVisibility(View.GONE);
                                            ly_no_data_layout.setVisibility(View.GONE);
                                            // The status must be exactly "success"; any other
                                            // value shows the server's own message instead.
                                            if (response_obj.optString("status").equals("success")) {
                                                JSONArray jsonArray = response_obj.optJSONArray("data");
                                                // Only a null first element is treated as empty; a
                                                // missing "data" key makes jsonArray null, and the
                                                // exception is caught below, which shows the
                                                // failure with the refresh button.
                                                if(!jsonArray.isNull(0)){
                                                    // Each element needs "Level", "Active" and
                                                    // "Earning"; a missing or non-numeric value throws
                                                    // into the inner catch, which shows the failure. For
                                                    // example, rows with Active "3" and "2" and Earning
                                                    // "10.5" and "4" give totalActive 5 and totalEarning
                                                    // 14.5.
                                                    for (int i = 0; i < jsonArray.length(); i++){
                                                        JSONObject levelJson = jsonArray.getJSONObject(i);
                                                        EarningReportModel level = new EarningReportModel();
                                                        level.setLevel(levelJson.getString("Level"));
                                                        level.setActive(levelJson.getString("Active"));
                                                        level.setEarning(levelJson.getString("Earning"));
                                                        levelList.add(level);
                                                        // Earnings are summed as a double, so the label
                                                        // prints Java's double text, for example "20.0" for
                                                        // a whole sum.
                                                        totalEarning +=levelJson.getDouble("Earning");
                                                        totalActive +=levelJson.getInt("Active");
                                                    }
                                                    // A new adapter is attached on every successful load
                                                    // rather than notifying the old one.
                                                    earningAdapter = new EarningReportAdapter(EarningReport.this, levelList);
                                                    rv_levels.setAdapter(earningAdapter);
                                                    tvTotalActive.setText("Total Active : "+totalActive);
                                                    tvTotalEarning.setText("Total Earning : "+totalEarning);
                                                } else {
                                                    progressDialog.dismiss();
                                                    tv_message.setVisibility(View.VISIBLE);
                                                    tv_message.setText("Level list empty");
                                                    rv_levels.setVisibility(View.GONE);
                                                    tv_refresh.setVisibility(View.VISIBLE);
                                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                // optString returns an empty string when "message"
                                                // is absent, so the panel can show a blank message.
                                                progressDialog.dismiss();
                                                tv_message.setVisibility(View.VISIBLE);
                                                tv_message.setText("" + response_obj.optString("message"));
                                                rv_levels.setVisibility(View.GONE);
                                                tv_refresh.setVisibility(View.VISIBLE);
                                                ly_no_data_layout.setVisibility(View.VISIBLE);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showFailure();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EarningReport.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showFailure();
                                }
                            });
                        }
                    } else {
                        // A non-2xx reply shows the generic failure panel with refresh instead of
                        // parsing the body.
                        if (EarningReport.this != null && !EarningReport.this.isFinishing()) {
                            EarningReport.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showFailure();
                                }
                            });
                        }
                    }
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /** Closes the progress and shows the failure with the refresh button. */
    private void showFailure() {
        progressDialog.dismiss();
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setText(getString(R.string.Something));
        rv_levels.setVisibility(View.GONE);
        tv_refresh.setVisibility(View.VISIBLE);
        ly_no_data_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the app-wide connection helper. With no connection it switches the screen to the
     * offline panel with refresh as a side effect. If the check itself throws, false is returned
     * and the views are left unchanged.
     */
    private boolean isOnline() {
        try {
            if (OwnPayApp.mNetworkConnection.isConnectingToInternet()) {
                return true;
            } else {
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(getString(R.string.offline));
                rv_levels.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.VISIBLE);
                ly_no_data_layout.setVisibility(View.VISIBLE);
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
