/*
 * Shows the downline members for one level, whose id arrives in the "LevelId" intent extra. init
 * binds the views, makes the first load if extras exist and the device is online, and onclick
 * wires the back button, the refresh button and the swipe gesture. Each load goes through
 * loadTeam, which posts a multipart form with the session's user id, login code and level, then
 * switches back to the UI thread to refill the shared memberList and attach a new MyTeamAdapter2.
 * If the load fails, the list is hidden and a message with the refresh button is shown instead.
 * The screen therefore moves between two states: the list visible, or the no-data layout with a
 * message and refresh button.
 */
package com.service.pe2recharge.ui.auth;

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
import com.service.pe2recharge.ui.auth.models.MyTeamModel;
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

public class Myteam3 extends AppCompatActivity {

    LinearLayout ly_no_data_layout;
    RecyclerView rv_members;
    public SwipeRefreshLayout swipeContainer;
    TextView tv_message,tv_refresh;
    TextView tv_name;

    /**
     * Cancelable, so the user can close it by hand. Every outcome path of a load also dismisses
     * it.
     */
    CustomProgressBar progressDialog;
    LinearLayout ly_back;

    private SessionManager mSessionManager;
    /**
     * One list instance is kept for the whole activity and handed to each new adapter. It is
     * cleared at the start of each successful response, so repeated loads do not duplicate
     * entries.
     */
    ArrayList<MyTeamModel> memberList;
    MyTeamAdapter2 memberAdapter;
    /**
     * Sent as the "user_name" form field. It stays null when the activity was started without
     * extras.
     */
    String memberUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myteam3);
        init();
    }


    public void init(){
        mSessionManager = new SessionManager(this);

        memberList = new ArrayList<>();
        memberList.clear();

        tv_name = findViewById(R.id.tv_name);
        tv_refresh = findViewById(R.id.tv_refresh);
        swipeContainer = findViewById(R.id.swipeContainer);
        ly_no_data_layout = findViewById(R.id.ly_no_data_layout);
        rv_members = findViewById(R.id.rv_top_bat);
        tv_message = findViewById(R.id.tv_message);
        ly_back = findViewById(R.id.ly_back);

        progressDialog= new CustomProgressBar(this);
        progressDialog.setCancelable(true);

        tv_name.setText("My Teams Downline");

        // Without extras no first request is made. The refresh controls are still wired below, so
        // a later tap or swipe will still call loadTeam.
        Bundle b= getIntent().getExtras();
        if(b!=null){
            memberUserId =b.getString("LevelId");
            // No else is needed here, because isOnline switches the screen to the offline state
            // itself when it returns false.
            if (isOnline()) {
                progressDialog.show();
                loadTeam();
            }
        }

        onclick();
    }


    public void onclick() {
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The button path hides the list and shows the progress dialog. The swipe path below keeps
        // the list visible, because SwipeRefreshLayout shows its own spinner.
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    progressDialog.show();
                    ly_no_data_layout.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    tv_message.setText(getString(R.string.offline));
                    rv_members.setVisibility(View.GONE);
                    tv_refresh.setVisibility(View.GONE);

                    loadTeam();
                }
            }
        });

        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, isOnline stops the swipe spinner and shows the offline message, so
                // the gesture does not spin forever.
                if (isOnline()) {
                    ly_no_data_layout.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    tv_message.setText(getString(R.string.offline));
                    rv_members.setVisibility(View.VISIBLE);
                    tv_refresh.setVisibility(View.GONE);
                    loadTeam();
                }
            }
        });
    }

    /**
     * Returns true once the request is queued, not when it succeeds. False means building the
     * request threw, for example when no level was passed in. In that case the dialog shown by the
     * caller is dismissed and the failure is shown with the refresh button.
     */
    public Boolean loadTeam() {

        RequestBody body;
        Log.e("userId",""+mSessionManager.getLoginData().getUserId());


        // A new client is built for every load, limited to HTTP/1.1 with 60-second connect, read
        // and write timeouts.
        final OkHttpClient client = new OkHttpClient();
        try {
            // Reading the login data twice assumes getLoginData returns a non-null object. If any
            // call here throws, the outer catch shows the failure and returns false.
            body = new MultipartBuilder().type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                    .addFormDataPart("user_name",memberUserId)
                    .build();

            final Request request = new Request.Builder()
                    .url("https://api.example/dashboard/api/user-app-v4/my-upline-downline")
                    .post(body)
                    .build();

            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            // enqueue returns at once and runs the callbacks on an OkHttp worker thread. That is
            // why every view change inside them goes through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Skips all UI work once the activity is finishing, so a late network error
                    // does not touch closing views.
                    if (Myteam3.this != null && !Myteam3.this.isFinishing()) {
                        Myteam3.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                swipeContainer.setRefreshing(false);
                                tv_message.setVisibility(View.VISIBLE);
                                tv_message.setText("You are offline!");
                                rv_members.setVisibility(View.GONE);
                                tv_refresh.setVisibility(View.VISIBLE);
                                ly_no_data_layout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(final Response response) throws IOException {
                    // The body is read before the status code is checked, so error responses are
                    // logged as well. string() consumes the body and can be read only once.
                    final String jsonData = response.body().string();
                    Log.e("response team", "" + jsonData);
                    Log.e("response", "" + response.code());

                    // Any non-2xx code goes straight to showFailure without parsing the body.
                    if (response.isSuccessful()) {
                        try {
                            // The JSON is parsed on the worker thread. Malformed text throws here
                            // and is handled by the outer catch, which shows the failure.
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (Myteam3.this != null && !Myteam3.this.isFinishing()) {
                                Myteam3.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            progressDialog.dismiss();
                                            // First resets to the list state. The empty and
                                            // non-success branches below then override it with the
                                            // message layout.
                                            memberList.clear();
                                            swipeContainer.setRefreshing(false);
                                            tv_message.setVisibility(View.GONE);
                                            tv_message.setText("You're offline!");
                                            rv_members.setVisibility(View.VISIBLE);
                                            tv_refresh.setVisibility(View.GONE);
                                            ly_no_data_layout.setVisibility(View.GONE);

                                            // Only the exact string "success" counts. Any other
                                            // value, or a missing key, shows the server's
                                            // "message" (an empty string if absent, through
                                            // optString).
                                            if (response_obj.optString("status").equals("success")) {
                                                JSONArray jsonArray = response_obj.optJSONArray("data");
                                                // isNull(0) is true both for an empty array and for
                                                // a JSON null at index 0, so an empty team lands in
                                                // the "Level list empty" branch. If "data" is
                                                // missing or not an array, jsonArray is null, the
                                                // call throws, and the catch below shows the
                                                // failure with the refresh button.
                                                if (!jsonArray.isNull(0)) {


                                                    // Each element must carry all four keys read below,
                                                    // otherwise getString throws and the catch shows the
                                                    // failure. Entries added before the failing element
                                                    // stay in memberList until the next successful
                                                    // response clears it.
                                                    for (int i = 0; i < jsonArray.length(); i++) {

                                                        JSONObject object = jsonArray.getJSONObject(i);

                                                        MyTeamModel member = new MyTeamModel();

                                                        // The server keys "user_ids" and "payment_status"
                                                        // map to the model's user id and status.
                                                        member.setUser_id(object.getString("user_ids"));
                                                        member.setDoj(object.getString("doj"));
                                                        member.setFname(object.getString("fname"));
                                                        member.setStatus(object.getString("payment_status"));
                                                        memberList.add(member);
                                                    }
                                                    // A fresh adapter is set on every load, rather than
                                                    // notifying the old one, so the RecyclerView always
                                                    // shows the current memberList contents.
                                                    memberAdapter = new MyTeamAdapter2(Myteam3.this, memberList);
                                                    rv_members.setAdapter(memberAdapter);
                                                } else {
                                                    progressDialog.dismiss();
                                                    swipeContainer.setRefreshing(false);
                                                    tv_message.setVisibility(View.VISIBLE);
                                                    tv_message.setText("Level list empty");
                                                    rv_members.setVisibility(View.GONE);
                                                    tv_refresh.setVisibility(View.VISIBLE);
                                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                progressDialog.dismiss();
                                                swipeContainer.setRefreshing(false);
                                                tv_message.setVisibility(View.VISIBLE);
                                                tv_message.setText("" + response_obj.optString("message"));
                                                rv_members.setVisibility(View.GONE);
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
                            // Unlike the other paths, this one posts without the isFinishing
                            // check.
                            Myteam3.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showFailure();
                                }
                            });
                        }
                    } else {

                        if (Myteam3.this != null && !Myteam3.this.isFinishing()) {

                            Myteam3.this.runOnUiThread(new Runnable() {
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
            // Runs on the caller's thread. Every caller in this class is a UI callback, so
            // touching the views here is allowed.
            showFailure();
            return false;
        }
    }

    /** Closes the progress and shows the failure with the refresh button. */
    private void showFailure() {
        // Shared end state for request-build errors, non-2xx responses and parse errors. It uses
        // the R.string.Something text, unlike the offline and empty-list messages.
        progressDialog.dismiss();
        swipeContainer.setRefreshing(false);
        tv_message.setVisibility(View.VISIBLE);
        tv_message.setText(getString(R.string.Something));
        rv_members.setVisibility(View.GONE);
        tv_refresh.setVisibility(View.VISIBLE);
        ly_no_data_layout.setVisibility(View.VISIBLE);
    }


    /**
     * Asks OwnPayApp.mNetworkConnection whether the device is connected. If the check itself
     * throws, this returns false without changing any view, so the caller silently skips the load.
     */
    private boolean isOnline() {
        try {
            if (OwnPayApp.mNetworkConnection.isConnectingToInternet()) {
                return true;
            } else {
                swipeContainer.setRefreshing(false);
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(getString(R.string.offline));
                rv_members.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.VISIBLE);
                ly_no_data_layout.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
        }
        return false;
    }
}
