/*
 * Loads the current user's team members for one level through a form POST and shows them in a
 * list, which swipe and a refresh button can load again. onCreate runs init, which finds the
 * views, takes the "Level" extra and, when online, starts loadTeam; onclick then wires the back,
 * refresh and swipe actions. loadTeam queues the request on OkHttp's worker thread, and every
 * callback switches to the UI thread before it touches views. A success status fills the shared
 * memberList and sets a new MyTeamAdapter on it. An error status, an empty list, a bad reply or a
 * lost connection instead hides the list and shows a message with the refresh button.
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

public class Myteam2 extends AppCompatActivity {
    LinearLayout ly_back,ly_no_data_layout;
    TextView tv_message,tv_refresh,tv_name;
    RecyclerView rv_members;

    /**
     * This list is cleared and refilled on each successful load and handed to each new
     * MyTeamAdapter by reference.
     */
    ArrayList<MyTeamModel> memberList;
    MyTeamAdapter memberAdapter ;

    private SessionManager mSessionManager;

    /**
     * The dialog is shown before a load from onCreate or the refresh button and dismissed by each
     * outcome that reaches the UI thread; setCancelable(true) lets the user close it early.
     */
    CustomProgressBar progressDialog;
    public  SwipeRefreshLayout swipeContainer;
    /**
     * The level comes from the intent; it stays null when the activity starts without extras, and
     * then init starts no load.
     */
    String Level;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_team);
        init();
    }


    public void init() {

        // The session supplies the user id and login code sent with every request.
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

        progressDialog  =new CustomProgressBar(this);
        progressDialog.setCancelable(true);


        tv_name.setText("My Teams");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Level = bundle.getString("Level");

            // isOnline shows the offline state itself when it returns false, so only
            // the spinner and the request are skipped here.
            if (isOnline()) {
                progressDialog.show();
            loadTeam();
            }
        }
        // Listeners are wired after the first load is queued, but the reply is posted to a later
        // UI-thread turn, so they are in place before any result is shown.
        onclick();
    }
    public void onclick() {

        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        // The refresh button clears the message area and hides the list, so only the progress
        // dialog shows until the reply arrives.
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isOnline()) {
                    progressDialog.show();
                    ly_no_data_layout.setVisibility(View.GONE);
                    tv_message.setVisibility(View.GONE);
                    // The hidden message is preset to the offline text, and each result path sets
                    // its own text before showing it again.
                    tv_message.setText(getString(R.string.offline));
                    rv_members.setVisibility(View.GONE);
                    tv_refresh.setVisibility(View.GONE);
                    loadTeam();
                }
            }
        });

        // A swipe keeps the list visible and relies on the swipe spinner instead of the progress
        // dialog; when offline, isOnline stops the spinner.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
     * Sends the form POST asynchronously and returns true once it is queued; it returns false only
     * if building the request throws, such as from a missing level, and then no callback runs, so
     * the failure is shown here with the refresh button.
     */
    public Boolean loadTeam() {
        Log.e("userId", "" + mSessionManager.getLoginData().getUserId());
        // A new client is built for each load, so the protocol and timeout settings below apply
        // only to this call.
        OkHttpClient client = new OkHttpClient();
        try {
            // A multipart form carries three text fields: the session's user id, the session's
            // login code and the level from the intent.
            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId())
                    .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode())
                    .addFormDataPart("Level", Level)
                    .build();
            final Request request = new Request.Builder()
                    .url("https://topup-portal.example/dashboard/api/user-app-v4/my-team")
                    .post(requestBody)
                    .build();
            // The call is limited to HTTP/1.1, and connect, read and write each wait up to 60
            // seconds before onFailure is called.
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            // enqueue returns at once and runs the callbacks on an OkHttp background thread, which
            // is why each one posts its view changes with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A closing activity gets no UI update, so a late failure does not touch its
                    // views.
                    if (Myteam2.this == null || Myteam2.this.isFinishing()) {

                    } else {
                        Myteam2.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                swipeContainer.setRefreshing(false);
                                tv_message.setVisibility(View.VISIBLE);
                                // This literal text, not the offline string resource, is what a
                                // transport failure such as a timeout shows.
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
                    // The body can be read only once, so it is kept as text for both logging and
                    // parsing.
                    String jsonData = response.body().string();
                    Log.e("response team",""+jsonData);
                    Log.e("response", "" + response.code());
                    // Only a 2xx status is parsed; any other code shows the generic failure
                    // without reading the JSON.
                    if (response.isSuccessful()) {
                        try {
                            // A body that is not JSON throws here and the catch below shows the
                            // failure with the refresh button.
                            final JSONObject response_obj = new JSONObject(jsonData);
                            // Parsing has already happened on the background thread; the view work
                            // runs only if the activity is still open.
                            if (Myteam2.this == null || Myteam2.this.isFinishing()) {

                            } else {
                                Myteam2.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            progressDialog.dismiss();
                                            // Clearing first keeps a second load from appending to
                                            // the members of the first.
                                            memberList.clear();
                                            swipeContainer.setRefreshing(false);
                                            tv_message.setVisibility(View.GONE);
                                            tv_message.setText("You're offline!");
                                            rv_members.setVisibility(View.VISIBLE);
                                            tv_refresh.setVisibility(View.GONE);
                                            ly_no_data_layout.setVisibility(View.GONE);

                                            // Only the exact status "success" fills the list; any
                                            // other value, or a missing status read as "", goes to
                                            // the message branch.
                                            if (response_obj.optString("status").equals("success")) {
                                                JSONArray jsonArray = response_obj.optJSONArray("data");
                                                // A missing "data" array throws a
                                                // NullPointerException that the catch below shows
                                                // as a failure; an empty array makes isNull(0) true,
                                                // so it is shown as the empty case.
                                                if (!jsonArray.isNull(0)) {
                                                    // Each element must have all five keys; a missing
                                                    // one makes getString throw, and the catch shows the
                                                    // failure.
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject team = jsonArray.getJSONObject(i);
                                                        MyTeamModel member = new MyTeamModel();

                                                        member.setUser_id(team.getString("user_id"));
                                                        member.setDoj(team.getString("doj"));
                                                        member.setFname(team.getString("fname"));
                                                        member.setMobile(team.getString("mobile"));
                                                        // The server's payment_status becomes the status
                                                        // that MyTeamAdapter shows as Active unless it is
                                                        // "0".
                                                        member.setStatus(team.getString("payment_status"));

                                                        memberList.add(member);
                                                    }

                                                    // A new adapter over the refilled list replaces the
                                                    // one from any earlier load, which redraws the rows.
                                                    memberAdapter = new MyTeamAdapter(Myteam2.this, memberList);
                                                    rv_members.setAdapter(memberAdapter);

                                                }
                                                else {
                                                    progressDialog.dismiss();
                                                    swipeContainer.setRefreshing(false);
                                                    tv_message.setVisibility(View.VISIBLE);
                                                    tv_message.setText("Level list empty");
                                                    rv_members.setVisibility(View.GONE);
                                                    tv_refresh.setVisibility(View.VISIBLE);
                                                    ly_no_data_layout.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                // The server's message field is shown as is, and
                                                // optString gives an empty message when it is
                                                // absent.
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
                            // runOnUiThread is needed here too, since this catch runs on the
                            // background thread.
                            Myteam2.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showFailure();
                                }
                            });
                        }
                    } else {
                        // A non-2xx reply is shown only if the activity is still open.
                        if (Myteam2.this == null || Myteam2.this.isFinishing()) {
                        } else {
                            Myteam2.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showFailure();
                                }
                            });
                        }
                    }
                }
            });
            // Callers ignore this result; true only means the call was queued, not that it
            // succeeded.
            return true;
        } catch (Exception e) {
            showFailure();
            return false;
        }
    }

    /** Closes the progress and shows the failure with the refresh button. */
    private void showFailure() {
        progressDialog.dismiss();
        swipeContainer.setRefreshing(false);
        tv_message.setVisibility(View.VISIBLE);
        // The generic error text comes from the Something string resource and is shared by parse
        // errors, bad status codes and request build errors.
        tv_message.setText(getString(R.string.Something));
        rv_members.setVisibility(View.GONE);
        tv_refresh.setVisibility(View.VISIBLE);
        ly_no_data_layout.setVisibility(View.VISIBLE);
    }


    /**
     * Asks the app-wide network helper; when it reports no connection, it also stops the swipe
     * spinner before returning false.
     */
    private boolean isOnline() {
        try {
            if (OwnPayApp.mNetworkConnection.isConnectingToInternet()) {
                return true;
            }else {
                swipeContainer.setRefreshing(false);
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(getString(R.string.offline));
                rv_members.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.VISIBLE);
                ly_no_data_layout.setVisibility(View.VISIBLE);
                return false;
            }
        } catch (Exception e) {
            // An exception from the helper returns false without changing any view, so the screen
            // keeps its current state and no progress dialog is shown.
            return false;
        }
    }

}
