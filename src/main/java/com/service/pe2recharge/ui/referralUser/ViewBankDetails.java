/*
 * Fetches the logged-in user's settlement bank details from a server and lists them, with
 * swipe-to-refresh and a refresh button for retries. init binds views and, when isOnline reports a
 * connection, shows a progress dialog and calls loadBankDetails; onclick then wires back, refresh
 * and swipe. loadBankDetails posts the session's user id and login code as a multipart form
 * through OkHttp and receives the reply on a background thread, moving every view change onto the
 * UI thread with runOnUiThread. The screen switches among list, empty, offline and failure states
 * by setting the visibility of the list, message, refresh button and no-data layout together.
 */
package com.service.pe2recharge.ui.referralUser;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.service.pe2recharge.OwnPayApp;
import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.auth.CustomProgressBar;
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

public class ViewBankDetails extends AppCompatActivity {
    CustomProgressBar progressDialog;
    ViewBankDetailsAdapter bankAdapter;
    /**
     * One list for the activity's lifetime; each successful load clears and refills it, and every
     * adapter is built over this same list.
     */
    ArrayList<ViewBankDetailsModel> bankList;
    RecyclerView rv_banks;
    private SessionManager mSessionManager;
    /**
     * Its spinner is stopped in every outcome branch, so a swipe never stays stuck refreshing
     * after a reply or failure.
     */
    public SwipeRefreshLayout swipeContainer;
    TextView tv_message,tv_name,tv_refresh;
    LinearLayout ly_back,ly_no_data_layout;
    String Level;
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_bank_details);
     init();
}
  
    public void init()
    {
        mSessionManager = new SessionManager(this);
        bankList = new ArrayList<>();
        bankList.clear();
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        ly_no_data_layout = (LinearLayout) findViewById(R.id.ly_no_data_layout);
        rv_banks = (RecyclerView) findViewById(R.id.rv_top_bat);
        tv_message = (TextView) findViewById(R.id.tv_message);
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        progressDialog=new CustomProgressBar(this);
        // Cancelable, so the user can dismiss the progress dialog with back while the request is
        // still running.
        progressDialog.setCancelable(true);
        // The spinner is shown and the request is sent only when connected. When offline,
        // isOnline has already switched the screen to the offline state.
        if (isOnline()) {
            progressDialog.show();
            loadBankDetails();
        }
        onclick();
    }

    /**
     * Back closes the screen. The refresh button shows the progress dialog and hides the list; the
     * swipe relies on its own spinner and keeps the list visible. Both hide the message and the
     * refresh button before loading, and when offline isOnline has already drawn the offline
     * state.
     */
    public void onclick(){
    ly_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    });

    tv_refresh.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isOnline()) {
                progressDialog.show();
                ly_no_data_layout.setVisibility(View.GONE);
                tv_message.setVisibility(View.GONE);
                tv_message.setText(getString(R.string.offline));
                rv_banks.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.GONE);
                loadBankDetails();
            }
        }
    });

    swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (isOnline())
            {
                ly_no_data_layout.setVisibility(View.GONE);
                tv_message.setVisibility(View.GONE);
                tv_message.setText(getString(R.string.offline));
                // Unlike the refresh button, a swipe keeps the old rows on screen until the reply
                // replaces them.
                rv_banks.setVisibility(View.VISIBLE);
                tv_refresh.setVisibility(View.GONE);
                loadBankDetails();
            }
        }
    });



}
    /**
     * Returns true once the call is enqueued, not when it finishes; false only if building the
     * request throws. The screen is updated later by the callbacks below.
     */
    public Boolean loadBankDetails() {
        Log.e("userId",""+mSessionManager.getLoginData().getUserId());
        Log.e("url","https://portal.example/dashboard/api/user-app-v4/view-settlement-bank-detail-pan");
        // A new client is created for every load, so the protocol and timeout settings below apply
        // to this call only.
        OkHttpClient client = new OkHttpClient();
        try {
            RequestBody formBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", "" + mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode",""+mSessionManager.getLoginData().getLoginCode())
                    .build();

            Request request = new Request.Builder()
                    .url("https://portal.example/dashboard/api/user-app-v4/view-settlement-bank-details-view-pan")
                    .post(formBody)
                    .build();

            // Restricted to HTTP/1.1, with 60-second limits each for connecting, reading and
            // writing.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS); // connect timeout
            client.setReadTimeout(60, TimeUnit.SECONDS); // socket timeout
            client.setWriteTimeout(60, TimeUnit.SECONDS); // socket timeout

            // enqueue runs the callbacks on an OkHttp background thread, which is why each view
            // change is posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Network failures such as timeouts land here; the isFinishing check skips
                    // view updates for a screen that is closing.
                    if (ViewBankDetails.this != null && !isFinishing()) {
                        runOnUiThread(new Runnable()
                        {
                            public void run()
                            {
                                progressDialog.dismiss();
                                swipeContainer.setRefreshing(false);
                                tv_message.setVisibility(View.VISIBLE);
                                tv_message.setText("You are offline!");
                                rv_banks.setVisibility(View.GONE);
                                tv_refresh.setVisibility(View.VISIBLE);
                                ly_no_data_layout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
                @Override
                public void onResponse(Response response) throws IOException {
                    // The body is read before checking the status code. The body can be read only
                    // once. It holds account details, so only its length is logged.
                    final String jsonData = response.body().string();
                    Log.e(  "response team", "" + jsonData.length());
                    Log.e("response code", "" + response.code());
                    // A non-2xx code goes to showFailure in the else branch; a 2xx body that is
                    // not a JSON object fails in the outer catch and also ends in showFailure.
                    if (response.isSuccessful()) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (ViewBankDetails.this != null && !isFinishing()) {
                                runOnUiThread(new Runnable()
                                {
                                    public void run()
                                    {
                                        try {
                                            progressDialog.dismiss();
                                            // Cleared before parsing so a refresh replaces the
                                            // rows instead of appending duplicates.
                                            bankList.clear();
                                            swipeContainer.setRefreshing(false);
                                            tv_message.setVisibility(View.GONE);
                                            tv_message.setText("You're offline!");
                                            rv_banks.setVisibility(View.VISIBLE);
                                            tv_refresh.setVisibility(View.GONE);
                                            ly_no_data_layout.setVisibility(View.GONE);
                                            // Any status other than "success" is shown the same
                                            // way as an empty list.
                                            if (response_obj.optString("status").equals("success"))
                                            {
                                                JSONArray jsonArray = response_obj.optJSONArray("main_array");
                                                // A null first element is treated as an empty list.
                                                // Each row needs every key below, and getString
                                                // throws if one is missing. In that case the catch
                                                // below shows the failure with the refresh button.
                                                if (!jsonArray.isNull(0))
                                                {
                                                    // Rows are added in server order; a missing key in
                                                    // any row aborts the whole load through the catch
                                                    // below, leaving no adapter change.
                                                    for (int i = 0; i < jsonArray.length(); i++)
                                                    {
                                                        JSONObject bankJson = jsonArray.getJSONObject(i);
                                                        ViewBankDetailsModel bank = new ViewBankDetailsModel();
                                                        bank.setAccountHolder(bankJson.getString("account_holder"));
                                                        bank.setAccountNo(bankJson.getString("account_no"));
                                                        bank.setBankName(bankJson.getString("bank_name"));
                                                        bank.setBranchName(bankJson.getString("branch_name"));
                                                        bank.setIfsc(bankJson.getString("ifsc"));
                                                        bank.setTnxDateTime(bankJson.getString("txnDateTime"));
                                                        bank.setMobile(bankJson.getString("Mobile"));
                                                        bank.setEmail(bankJson.getString("Email"));
                                                        bank.setAccountStatus(bankJson.getString("accountStatus"));
                                                        bank.setPanNo(bankJson.getString("panno"));
                                                        bank.setId(bankJson.getString("id"));
                                                        bankList.add(bank);
                                                        Log.e("id",""+bankJson.getString("id"));
                                                    }
                                                    // A new adapter is attached on each load, over the
                                                    // shared bankList filled just above.
                                                    bankAdapter = new ViewBankDetailsAdapter(ViewBankDetails.this, bankList);
                                                    rv_banks.setAdapter(bankAdapter);
                                                }
                                                else
                                                {
                                                    // Empty-list state: message and refresh button
                                                    // shown, list hidden.
                                                    progressDialog.dismiss();
                                                    swipeContainer.setRefreshing(false);
                                                    tv_message.setVisibility(View.VISIBLE);
                                                    tv_message.setText("Bank list empty");
                                                    rv_banks.setVisibility(View.GONE);
                                                    tv_refresh.setVisibility(View.VISIBLE);
                                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            else
                                            {
                                                progressDialog.dismiss();
                                                swipeContainer.setRefreshing(false);
                                                tv_message.setVisibility(View.VISIBLE);
                                                tv_message.setText("Bank list empty");
                                                rv_banks.setVisibility(View.GONE);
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
                            // Reached when the body cannot be parsed as a JSON object; the failure
                            // state is posted to the UI thread.
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    showFailure();
                                }
                            });
                        }
                    } else {
                        // Non-2xx status: the body was already read above, and only the failure
                        // state is shown.
                        if (ViewBankDetails.this != null && !isFinishing()) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    showFailure();
                                }

                            });
                        }
                    }
                }
            });
            return true;
        }catch (Exception ex){
            return false;
        }
    }

    /** Closes the progress and shows the failure with the refresh button. */
    private void showFailure() {
        progressDialog.dismiss();
        swipeContainer.setRefreshing(false);
        tv_message.setVisibility(View.VISIBLE);
        // The failure message comes from the R.string.Something resource, not a literal.
        tv_message.setText(getString(R.string.Something));
        rv_banks.setVisibility(View.GONE);
        tv_refresh.setVisibility(View.VISIBLE);
        ly_no_data_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the connection flag from OwnPayApp.mNetworkConnection. When it is false it also
     * switches the screen to the offline state as a side effect, so callers need no else branch.
     * If the check throws, it returns false without changing any view.
     */
    private boolean isOnline() {
        try {
            if (OwnPayApp.mNetworkConnection.isConnectingToInternet()) {
                return true;
            } else {
                swipeContainer.setRefreshing(false);
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(getString(R.string.offline));
                rv_banks.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.VISIBLE);
                ly_no_data_layout.setVisibility(View.VISIBLE);
                return false;
            }

        } catch (Exception e) {

        }


        return false;
    }
}
