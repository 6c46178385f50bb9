/*
 * Runs the home screen for referral users. It binds the dashboard views, fills three service grids
 * and, while starting, sends requests for wallet details, payment status, the subscription charge,
 * banners and a news line. Wallet and profile data go through mServiceCall, and this activity
 * implements the matching result interfaces. The other requests are built inline with OkHttp or
 * AndroidNetworking, and the OkHttp ones hand view changes back through runOnUiThread. The charge
 * loaded by FetchPaymentAmount is kept in OwnPayApp.payment_charges and sent later by UpiPaymeny,
 * and an immediate Play in-app update check also starts in onCreate.
 */
package com.service.pe2recharge.ui.auth;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.service.pe2recharge.OwnPayApp;
import com.service.pe2recharge.R;
import com.service.pe2recharge.network.APIServices;
import com.service.pe2recharge.network.RetrofitClient;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.banking.settlement.SettlementActivity;
import com.service.pe2recharge.ui.dashboard.AddFundActivity;
import com.service.pe2recharge.ui.dashboard.AddFundActivity2;
import com.service.pe2recharge.ui.dashboard.CustomSlider;
import com.service.pe2recharge.ui.dashboard.adapters.DashboardServiceListAdapter;
import com.service.pe2recharge.ui.eWallet.GiftWalletRequest;
import com.service.pe2recharge.ui.eWallet.IWalletResult;
import com.service.pe2recharge.ui.eWallet.model.WalletResponse;
import com.service.pe2recharge.ui.profile.IProfileDetailsResult;
import com.service.pe2recharge.ui.profile.ProfileActivityReferral;
import com.service.pe2recharge.ui.profile.addBalanceReq.NewFundRequestActivity;
import com.service.pe2recharge.ui.profile.model.ProfileDetailsResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.LPGManual;
import com.service.pe2recharge.ui.rechargebbpsServices.ReferralElectricitymManual;
import com.service.pe2recharge.ui.rechargebbpsServices.bbps.BillerListActivity;
import com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.DTHRechargeReferral;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.MobileRechargeActivity;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.pe2recharge.ui.referralUser.SettlementReportActivityRefer;
import com.service.pe2recharge.ui.report.EarningReport;
import com.service.pe2recharge.ui.report.ReferralReportList;
import com.service.pe2recharge.utils.AddBalanceOptionDialog;
import com.service.pe2recharge.utils.CommonMethods;
import com.service.pe2recharge.utils.Constrain;
import com.service.pe2recharge.utils.CustomAlert;
import com.service.pe2recharge.utils.IDialogListener;
import com.service.pe2recharge.utils.ILogout;
import com.service.pe2recharge.utils.MyUplineDialog;
import com.service.pe2recharge.utils.RecyclerTouchListener;
import com.service.pe2recharge.utils.ReferralAddBalanceOptionDialog;
import com.service.pe2recharge.utils.ReferralPaymentDialog;
import com.service.pe2recharge.utils.SessionManager;
import com.service.pe2recharge.utils.SettlementOptionDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as its own click listener for the add-fund icon, the settlement button and the bottom-bar
 * items. It also receives wallet, common-status and profile results and the logout signal. All
 * network work starts from this activity's own methods. Most OkHttp callbacks check isFinishing
 * before posting view changes, so a closing screen is not redrawn.
 */
public class ReferralDashboard extends AppCompatActivity implements View.OnClickListener, IWalletResult,
        ICommonResult, IProfileDetailsResult, ILogout {

    /**
     * Holds the logged-in user's data. Every request in this activity reads UserId and LoginCode
     * from getLoginData, so this field must be set before initView sends anything.
     */
    private SessionManager mSessionManager;
    /**
     * Sends the wallet and user-detail requests. It is built with this activity, which implements
     * IWalletResult and IProfileDetailsResult; showWalletResult and Result are the methods of
     * those interfaces here.
     */
    private ServiceCall mServiceCall;
    /**
     * Shows the main wallet balance text set in showWalletResult. The numeric value parsed from
     * the same string is kept in wbalance.
     */
    private TextView main_wallet_bal;
    /**
     * Shows the AEPS wallet amount, written in the same showWalletResult step as main_wallet_bal.
     */
    private TextView tv_aeps_amount;
    private ImageView add_fund_id;
    private APIServices mApiServices;
    /**
     * Opens SettlementOptionDialog when tapped; the click is dispatched in onClick.
     */
    private TextView btn_settlement;
    /**
     * Service grids. rv_bbps_list, rv_other_service_list and rv_travel_list each get a
     * GridLayoutManager and an adapter in setupRechargeBBPS and the two methods it chains to.
     */
    private RecyclerView rv_finance_list, rv_bbps_list, rv_travel_list, rv_other_service_list;
    /**
     * The first seven are bottom-bar items, dispatched in onClick by reference comparison.
     * lyBanner is shown or hidden by FetchBanner depending on the banner response status.
     */
    private LinearLayout home, history, e_wallet, profile, help, team, whatsapp, lyBanner;

    /**
     * Holds one slide per banner entry returned by FetchBanner. Auto-cycling starts ten seconds
     * after the slides are added.
     */
    private SliderLayout banner_slider;
    GifImageView gifImageView;
    /**
     * activelite shows the subscription charge text from FetchPaymentAmount and cycles its colour.
     * mywidget shows the news message from ViewNews.
     */
    private TextView activelite, mywidget;
    /**
     * One dialog shared by FetchPaymentAmount, MyUpline, PaymentStatus and FetchBanner, each of
     * which calls show on it. Whichever response arrives first dismisses it, so at start-up it can
     * close while other requests are still in flight.
     */
    CustomProgressBar mProgressBar;
    public static String upiUrl = "";
    private Button go_charge;
    /**
     * Covers the activation area. PaymentStatus hides it when the login-check status is not
     * success, and setupViews toggles it by payment_status.
     */
    private FrameLayout activation_layer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referral_dashboard);
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        // Any local broadcast with the action "message_subject_intent" triggers a wallet refresh
        // through mMessageReceiver. The receiver field is initialised before onCreate runs, so
        // registering it here is valid; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("message_subject_intent"));
        // The session, service call and Retrofit API must exist before initView. initView reads
        // the login data at once and sends the wallet request through mServiceCall.
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        mApiServices = RetrofitClient.getClient().create(APIServices.class);
        initView();

        // Reacts to install progress reported by appUpdateManager. A finished download prompts the
        // user to install, a completed install drops this listener, and every other status is
        // shown as a long toast naming that status.
        installStateUpdatedListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackBarForCompleteUpdate();
                } else if (state.installStatus() == InstallStatus.INSTALLED) {
                    removeInstallStateUpdateListener();
                } else {
                    Toast.makeText(getApplicationContext(), "InstallStateUpdatedListener: state: " + state.installStatus(), Toast.LENGTH_LONG).show();
                }
            }
        };
        // Registered before checkUpdate, so the listener is already in place when the update flow
        // starts reporting install status.
        appUpdateManager.registerListener(installStateUpdatedListener);
        checkUpdate();
    }

    /**
     * Main wallet balance as a number, parsed in showWalletResult. It stays at 0.00 until the
     * first wallet response with a value arrives.
     */
    double wbalance = 0.00;

    /**
     * Binds the views, wires the listeners, starts the colour animation and then sends all
     * start-up requests. It runs once, from onCreate after setContentView, because every
     * findViewById depends on the layout set there.
     */
    private void initView() {
        mProgressBar = new CustomProgressBar(this);
        // Cancelable, so the user can close the progress dialog with Back while requests are
        // pending. The later dismiss calls then have nothing on screen to close.
        mProgressBar.setCancelable(true);
        main_wallet_bal = findViewById(R.id.tv_main_wallet_amount);
        add_fund_id = findViewById(R.id.add_fund_id);
        tv_aeps_amount = findViewById(R.id.tv_aeps_amount);
        btn_settlement = findViewById(R.id.btn_settlement);
        rv_finance_list = findViewById(R.id.rv_finance_list);
        rv_bbps_list = findViewById(R.id.rv_bbps_list);
        home = findViewById(R.id.home);
        lyBanner = findViewById(R.id.lyBanner);
        history = findViewById(R.id.history);
        e_wallet = findViewById(R.id.e_wallet);
        profile = findViewById(R.id.profile);
        help = findViewById(R.id.help);
        team = findViewById(R.id.team);
        whatsapp = findViewById(R.id.whatsapp);
        rv_travel_list = findViewById(R.id.rv_travel_list);
        rv_other_service_list = findViewById(R.id.rv_other_service_list);
        banner_slider = findViewById(R.id.relative_banner);
        gifImageView = (GifImageView) findViewById(R.id.go_plan);
        go_charge = (Button) findViewById(R.id.go_charge);
        mywidget = (TextView) findViewById(R.id.mywidget);
        activelite = (TextView) findViewById(R.id.activelite);
        activation_layer = (FrameLayout) findViewById(R.id.activation_layer);
        // A selected TextView is what lets marquee ellipsizing scroll, if the layout gives
        // mywidget that setting. Without it the news line would stay still.
        mywidget.setSelected(true);
        // Animates activelite's text colour from blue through red to green. ArgbEvaluator is
        // required because textColor is an int. Without it, ofInt would step through the packed
        // ARGB number and pass through unrelated colours instead of blending each channel.
        ObjectAnimator anim = ObjectAnimator.ofInt(activelite, "textColor", Color.BLUE, Color.RED, Color.GREEN);
        anim.setDuration(500);
        anim.setEvaluator(new ArgbEvaluator());
        // The INFINITE count set on the next line replaces this value. The 500 ms three-colour
        // pass therefore repeats without end.
        anim.setRepeatCount(2);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.start();
        add_fund_id.setOnClickListener(this);
        home.setOnClickListener(this);
        history.setOnClickListener(this);
        e_wallet.setOnClickListener(this);
        profile.setOnClickListener(this);
        help.setOnClickListener(this);
        team.setOnClickListener(this);
        btn_settlement.setOnClickListener(this);
        whatsapp.setOnClickListener(this);
        // The GIF opens SettlementActivity with the Settlement extra set to Settle to Bank. This
        // path skips the option dialog that btn_settlement shows.
        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(ReferralDashboard.this, SettlementActivity.class);
                mIntent.putExtra("Settlement", "Settle to Bank");
                startActivity(mIntent);
            }
        });

        // Starts the subscription payment through UpiPaymeny, which sends the charge that
        // FetchPaymentAmount stored.
        go_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpiPaymeny();
            }
        });
        // First wallet request. showWalletResult handles the wallet data and then requests user
        // details, so the profile is refreshed behind each wallet load.
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        setupRechargeBBPS();
        // PaymentStatus, FetchBanner and setupRechargeBBPS all depend on views bound above, so
        // these calls have to stay after every findViewById. PaymentStatus, FetchPaymentAmount and
        // FetchBanner each show mProgressBar and run in parallel with the news request.
        PaymentStatus();
        FetchPaymentAmount();
        FetchBanner();
        ViewNews();
    }

    // Create a listener to track request state updates.
    private InstallStateUpdatedListener installStateUpdatedListener;

    // Create Appupdate Manager
    private AppUpdateManager appUpdateManager;

    /**
     * Passed to startUpdateFlowForResult and matched in onActivityResult, so the update flow's
     * result is told apart from other activity results.
     */
    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 124;

    /**
     * Asks Play for update info asynchronously. Only a success listener is attached, so if the
     * lookup fails nothing further happens here.
     */
    private void checkUpdate() {
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // An immediate update starts only when one is available and the platform allows
                // the IMMEDIATE type. If an update is available but IMMEDIATE is not allowed,
                // nothing starts.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Request the update.
                    startUpdateFlow(appUpdateInfo);
                } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // An immediate update that is already in progress, for example one the user
                    // left mid-flow, is resumed by starting the same flow again.
                    startUpdateFlow(appUpdateInfo);
                }
            }
        });
    }

    /**
     * Opens the full-screen update UI, whose outcome arrives in onActivityResult under
     * IMMEDIATE_APP_UPDATE_REQ_CODE. A SendIntentException is only printed, and the dashboard
     * stays usable without the update.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, IMMEDIATE_APP_UPDATE_REQ_CODE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only the update request code. Cancel and success each show a long toast. Any other
     * result code shows a failure toast and runs checkUpdate again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMMEDIATE_APP_UPDATE_REQ_CODE) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this.getApplicationContext(), "Update canceled by user! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_OK) {
                Toast.makeText(this.getApplicationContext(), "Update success! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.getApplicationContext(), "Update Failed! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
                // If an immediate update is still available, this check reopens the full-screen
                // flow. Repeated failures therefore keep bringing the update screen back.
                checkUpdate();
            }
        }
    }

    /**
     * Indefinite snackbar shown once the download is complete. Its Install action calls
     * completeUpdate, which applies the downloaded update.
     */
    private void popupSnackBarForCompleteUpdate() {
        Snackbar.make(findViewById(android.R.id.content).getRootView(),
                "New app is ready!",
                Snackbar.LENGTH_INDEFINITE)
                .setAction("Install", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (appUpdateManager != null) {
                            appUpdateManager.completeUpdate();
                        }
                    }
                })
                .setActionTextColor(getResources().getColor(R.color.black))
                .show();
    }

    /**
     * Called when the install completes and from onStop. Only onCreate registers the listener, so
     * after the first onStop this instance no longer receives install-state updates.
     */
    private void removeInstallStateUpdateListener() {
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    /**
     * Unregistering on stop keeps the update manager from calling back into a stopped activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        removeInstallStateUpdateListener();
    }

    /**
     * Fetches the news line with a form POST through AndroidNetworking and puts the msg value into
     * the mywidget marquee. A response without msg throws inside the try and leaves the earlier
     * text in place.
     */
    private void ViewNews() {
        AndroidNetworking.post(Constrain.VIEW_NEWS)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addBodyParameter("view", "view")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String news = response.getString("msg");
                            mywidget.setText(news);


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    // Request errors are ignored, so the marquee keeps whatever text it had
                    // before.
                    @Override
                    public void onError(ANError error) {
                    }
                });
    }

    /**
     * Dispatches by comparing the clicked view with each bound field by reference. Only views that
     * were given this listener in initView can reach a branch. home, e_wallet and help have empty
     * branches, so tapping them does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == add_fund_id) {
            // The referral dialog takes the listener type declared on AddBalanceOptionDialog. The
            // label string it passes back decides which action runs below.
            final ReferralAddBalanceOptionDialog mAddBalanceOptionDialog = new ReferralAddBalanceOptionDialog(this);
            mAddBalanceOptionDialog.setSetOnClickMobile(new AddBalanceOptionDialog.SetOnClickMobile() {
                @Override
                public void onClickAepsMobile(String mobile) {
                    mAddBalanceOptionDialog.dismiss();
                    // Each label is checked on its own against exact, case-sensitive text. A label
                    // that matches none of the three only dismisses the dialog.
                    if (mobile.equals("UPI Payment")) {
                        startActivity(new Intent(ReferralDashboard.this, AddFundActivity.class));
                    }
                    if (mobile.equals("Withdrawal")) {
                        // Withdrawal first runs the login check again. GiftWalletRequest opens
                        // only when the account's payment_status is not 0; a 0 status shows the
                        // buy-package alert instead. A fresh client is built for each tap, forced
                        // to HTTP/1.1, with 60-second connect, read and write timeouts.
                        OkHttpClient client = new OkHttpClient();

                        try {

                            final RequestBody requestBody = new MultipartBuilder()
                                    .type(MultipartBuilder.FORM)
                                    .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId() + "")
                                    .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode() + "")
                                    .addFormDataPart("device", CommonMethods.getDeviceID(ReferralDashboard.this) + "")
                                    .build();
                            Request request = new Request.Builder()
                                    .url("https://portal.example/dashboard/api/user-app-v4/login-check")
                                    .post(requestBody)
                                    .build();
                            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
                            client.setConnectTimeout(60, TimeUnit.SECONDS);
                            client.setReadTimeout(60, TimeUnit.SECONDS);
                            client.setWriteTimeout(60, TimeUnit.SECONDS);
                            // enqueue sends the request off the main thread and calls back on a
                            // background thread. That is why each view change below is wrapped in
                            // runOnUiThread.
                            client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Request request, IOException e) {

                                    // Skipped when the activity is finishing, so no toast or
                                    // dismiss is posted for a closing screen.
                                    if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mProgressBar.dismiss();
                                                Toast to = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                                to.setGravity(Gravity.CENTER, 0, 0);
                                                to.show();
                                            }
                                        });
                                    }


                                }

                                @Override
                                public void onResponse(Response response) throws IOException {
                                    // The body can be read only once, so it is kept as a string
                                    // for logging and for parsing in each status branch.
                                    final String jsonData = response.body().string();
                                    Log.e("response login check", jsonData);

                                    // A 200 reply is parsed, and its JSON status then picks
                                    // between the next step and a message toast. Codes 401, 422,
                                    // 400 and 402 carry a message field, which is toasted. Any
                                    // other code gets a generic message.
                                    if (response.code() == 200) {
                                        try {

                                            final JSONObject response_obj = new JSONObject(jsonData);
                                            if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            mProgressBar.dismiss();
                                                            // Status is compared case-insensitively, so Success
                                                            // or SUCCESS also pass. payment_status must be the
                                                            // exact string 0 for the buy-package alert to show.
                                                            if (response_obj.optString("status").equalsIgnoreCase("success")) {
                                                                if (response_obj.optString("payment_status").equals("0")) {
                                                                    // Not cancelable, so the alert closes only through
                                                                    // its Ok button.
                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(ReferralDashboard.this);
                                                                    builder.setTitle("Alert")
                                                                            .setMessage("Please, Buy Package..")
                                                                            .setCancelable(false)
                                                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                                                public void onClick(DialogInterface dialog, int id) {
                                                                                    dialog.dismiss();
                                                                                }
                                                                            });
                                                                    AlertDialog alert = builder.create();
                                                                    alert.show();
                                                                } else {
                                                                    // An account with any payment_status other than 0
                                                                    // goes straight to GiftWalletRequest.
                                                                    startActivity(new Intent(ReferralDashboard.this, GiftWalletRequest.class));
                                                                }
                                                            } else {
                                                                // A non-success status shows the server's message
                                                                // field, centred.
                                                                Toast to = Toast.makeText(ReferralDashboard.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                                to.setGravity(Gravity.CENTER, 0, 0);
                                                                to.show();

                                                            }
                                                        } catch (Exception e) {
                                                            mProgressBar.dismiss();
                                                            e.printStackTrace();
                                                        }


                                                    }
                                                });

                                            }
                                        } catch (JSONException e) {
                                            // A 200 body that is not JSON ends here. Only the
                                            // stack trace is printed, and the UI is left as it
                                            // was.
                                            e.printStackTrace();
                                        }
                                    } else if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) {
                                        try {

                                            final JSONObject response_obj = new JSONObject(jsonData);

                                            if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            mProgressBar.dismiss();
                                                            Toast to = Toast.makeText(getApplicationContext(), "" + response_obj.getString("message"), Toast.LENGTH_LONG);
                                                            to.setGravity(Gravity.CENTER, 0, 0);
                                                            to.show();
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                });
                                            }

                                        } catch (Exception e) {
                                        }
                                    } else {
                                        if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast to = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                                    to.setGravity(Gravity.CENTER, 0, 0);
                                                    to.show();
                                                }
                                            });
                                        }

                                    }
                                }
                            });
                        } catch (Exception ignored) {
                        }
                    }
                    // Fund Request opens NewFundRequestActivity directly, without a network check.
                    if (mobile.equals("Fund Request")) {
                        startActivity(new Intent(ReferralDashboard.this, NewFundRequestActivity.class));


                    }


                }
            });
            mAddBalanceOptionDialog.show();


        } else if (v == home) {

        } else if (v == history) {
            // History opens the referral report list.
            startActivity(new Intent(ReferralDashboard.this, ReferralReportList.class));

        } else if (v == e_wallet) {

        } else if (v == profile) {
            startActivity(new Intent(this, ProfileActivityReferral.class));
        } else if (v == help) {

        } else if (v == team) {
            // MyTeam lives in this same package, which is why it needs no import.
            startActivity(new Intent(this, MyTeam.class));

        } else if (v == whatsapp) {
            // Shares the app's store page with the logged-in user name appended as the referrer
            // parameter. The chooser lets any text-sharing app send it.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "SampleApp");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.service.pe2recharge&referrer=" + mSessionManager.getLoginData().getUserName());
            startActivity(Intent.createChooser(sharingIntent, "share using"));

        } else if (v == btn_settlement) {


            // The settlement dialog's callback only dismisses it. The chosen label is not acted on
            // here.
            final SettlementOptionDialog mSettlementOptionDialog = new SettlementOptionDialog(this);
            mSettlementOptionDialog.setSetOnClickMobile(new SettlementOptionDialog.SetOnClickMobile() {
                @Override
                public void onClickAepsMobile(String mobile) {
                    mSettlementOptionDialog.dismiss();


                }
            });
            mSettlementOptionDialog.show();


        }
    }

    /**
     * Fills the bill-payment grid and then chains to otherServices, which chains to
     * TravelServices, so this one call from initView sets up all three grids. Labels and drawables
     * are paired by index. Adding or moving a service means changing both at the same position.
     */
    private void setupRechargeBBPS() {
        ArrayList<String> mFServices = new ArrayList<>();
        mFServices.add("Mobile");
        mFServices.add("DTH");
        mFServices.add("Electricity");
        mFServices.add("Google Play");
        mFServices.add("Insurance Booking");
        mFServices.add("LPG Booking");
        mFServices.add("FasTag");
        mFServices.add("Broadband");
        mFServices.add("Loan");
        mFServices.add("EMI");

        rv_bbps_list.setLayoutManager(new GridLayoutManager(this, 4));
        // Ten drawables for ten labels, in the same order. With 4 columns the ten items form rows
        // of 4, 4 and 2.
        rv_bbps_list.setAdapter(new DashboardServiceListAdapter(mFServices, this, new int[]{R.drawable.mobilerecharge_, R.drawable.dth, R.drawable.elecritybill, R.drawable.googleplay, R.drawable.insurence, R.drawable.gasbooking, R.drawable.fastag, R.drawable.broadbandcon, R.drawable.loanpayment, R.drawable.emi}));


        // Clicks are resolved by the label at the tapped position, not by the position number, so
        // reordering the list keeps each label's destination. Insurance Booking, FasTag,
        // Broadband, Loan and EMI all open BillerListActivity with their own label as the Service
        // extra.
        rv_bbps_list.addOnItemTouchListener(new RecyclerTouchListener(this, rv_bbps_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Google Play has no screen yet and shows a "Coming Soon" notice; every other
                // label opens its screen.
                if (mFServices.get(position).equals("Mobile")) {
                    startActivity(new Intent(ReferralDashboard.this, MobileRechargeActivity.class));
                } else if (mFServices.get(position).equals("DTH")) {
                    startActivity(new Intent(ReferralDashboard.this, DTHRechargeReferral.class));
                } else if (mFServices.get(position).equals("Electricity")) {
                    startActivity(new Intent(ReferralDashboard.this, ReferralElectricitymManual.class));

                } else if (mFServices.get(position).equals("Google Play")) {
                    Toasty.info(ReferralDashboard.this, "Coming Soon").show();

                } else if (mFServices.get(position).equals("Bill Payment")) {
                    Toasty.info(ReferralDashboard.this, "Coming Soon").show();

                } else if (mFServices.get(position).equals("Insurance Booking")) {
                    startActivity(new Intent(ReferralDashboard.this, BillerListActivity.class).putExtra("Service", mFServices.get(position)));

                } else if (mFServices.get(position).equals("LPG Booking")) {
                    startActivity(new Intent(ReferralDashboard.this, LPGManual.class));

                } else if (mFServices.get(position).equals("FasTag")) {
                    startActivity(new Intent(ReferralDashboard.this, BillerListActivity.class).putExtra("Service", mFServices.get(position)));

                } else if (mFServices.get(position).equals("Broadband")) {
                    startActivity(new Intent(ReferralDashboard.this, BillerListActivity.class).putExtra("Service", mFServices.get(position)));

                } else if (mFServices.get(position).equals("Loan")) {
                    startActivity(new Intent(ReferralDashboard.this, BillerListActivity.class).putExtra("Service", mFServices.get(position)));

                } else if (mFServices.get(position).equals("EMI")) {
                    startActivity(new Intent(ReferralDashboard.this, BillerListActivity.class).putExtra("Service", mFServices.get(position)));

                }


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        otherServices();
    }

    /**
     * Builds the three-column grid for upline, referral link, earning report and settlement
     * report. Labels are matched with equalsIgnoreCase here, while the bill-payment grid uses
     * exact matches.
     */
    private void otherServices() {
        ArrayList<String> mFServices = new ArrayList<>();
        mFServices.add("My upline");
        mFServices.add("My referral id and link");
        mFServices.add("Earning Report");
        mFServices.add("Settlement Report");


        // Four icons for four labels, in the same order as mFServices.
        int[] imgMember = new int[]{R.drawable.myupline, R.drawable.idandlink, R.drawable.teamearning,
                R.drawable.ic_bank_};
        // Three columns for four items give two rows: three items, then one.
        rv_other_service_list.setLayoutManager(new GridLayoutManager(this, 3));
        rv_other_service_list.setAdapter(new DashboardServiceListAdapter(mFServices, this, imgMember));

        rv_other_service_list.addOnItemTouchListener(new RecyclerTouchListener(this, rv_other_service_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (mFServices.get(position).equalsIgnoreCase("My upline")) {
                    // MyUpline loads the upline over the network and opens the dialog only after a
                    // success response.
                    MyUpline();
                } else if (mFServices.get(position).equalsIgnoreCase("My referral id and link")) {
                    // no action for this item
                } else if (mFServices.get(position).equalsIgnoreCase("Earning Report")) {
                    startActivity(new Intent(ReferralDashboard.this, EarningReport.class));
                } else if (mFServices.get(position).equalsIgnoreCase("Settlement Report")) {
                    startActivity(new Intent(ReferralDashboard.this, SettlementReportActivityRefer.class));
                }


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Chained last so the gift grid is set up in the same pass as the other two.
        TravelServices();

    }

    /**
     * Builds the gift grid. Gift Wallet opens GiftWalletRequest directly, without the login-check
     * gate that the Withdrawal option applies. Gift Box only shows Coming Soon.
     */
    private void TravelServices() {
        ArrayList<String> mFServices = new ArrayList<>();
        mFServices.add("Gift Wallet");
        mFServices.add("Gift Box");

        int[] imgMember = new int[]{R.drawable.giftwallet, R.drawable.giftbox};
        // Two items in three columns fill a single row.
        rv_travel_list.setLayoutManager(new GridLayoutManager(this, 3));
        rv_travel_list.setAdapter(new DashboardServiceListAdapter(mFServices, this, imgMember));

        rv_travel_list.addOnItemTouchListener(new RecyclerTouchListener(this, rv_travel_list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (mFServices.get(position).equalsIgnoreCase("Gift Wallet")) {
                    startActivity(new Intent(ReferralDashboard.this, GiftWalletRequest.class));
                } else if (mFServices.get(position).equalsIgnoreCase("Gift Box")) {
                    Toasty.info(ReferralDashboard.this, "Coming Soon").show();
                }


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


    }

    /**
     * Shows both wallet amounts when a response is present, then requests user details either way.
     * A null response leaves the labels and wbalance unchanged.
     */
    @Override
    public void showWalletResult(WalletResponse mWalletResponse) {
        if (mWalletResponse != null) {
            Log.e("wallet", "" + mWalletResponse.getMainWallet());
            main_wallet_bal.setText("" + mWalletResponse.getMainWallet());
            tv_aeps_amount.setText("" + mWalletResponse.getAepsWallet());
            // For example, a balance of 1250.50 becomes 1250.5. A text that parseDouble cannot
            // read, such as 1,250.50, throws NumberFormatException, which ends this method after
            // the labels are set and before the user-details request.
            wbalance = Double.parseDouble(mWalletResponse.getMainWallet());
        }
        mServiceCall.getUserDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }


    /**
     * Saves the fetched profile into the session. No dashboard view is changed from here.
     */
    @Override
    public void Result(ProfileDetailsResponse mProfileDetailsResponse) {

        mSessionManager.saveUserProfileDetails(mProfileDetailsResponse);


    }

    /**
     * A null response is ignored. On success the wallet is requested again.
     */
    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null) {
            // A missing or non-"success" status is treated as an invalid session. The login flag
            // is cleared and the user is sent back to ReferralLogin.
            if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("success")) {
                mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());

                // A payment_status of 0 leaves OwnPayApp.payment_status untouched. Any other value
                // clears it to an empty string.
                if (mCommonResponse.getPayment_status().equals("0")) {

                } else {
                    OwnPayApp.payment_status = "";
                }


            } else {
                mSessionManager.setIsLogin(false);
                startActivity(new Intent(this, ReferralLogin.class));
                // finish removes the dashboard, so Back from ReferralLogin cannot return to it.
                finish();
            }

        }
    }

    /**
     * True when the stored verify flag is the string 0.
     */
    private boolean isKYC() {
        return mSessionManager.getLoginData().getVerifyCheck().equals("0");
    }

    /**
     * Shows ReferralPaymentDialog. The instance is not kept, so nothing here can dismiss it later.
     */
    private void showKYCDialog() {
        final ReferralPaymentDialog mKycDialog = new ReferralPaymentDialog(this);

        mKycDialog.show();

    }


    /**
     * Refreshes the wallet each time the screen comes back to the foreground. On first launch this
     * runs right after onCreate, whose initView already sent a wallet request, so two requests go
     * out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("call", "resume");
        mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
    }

    /**
     * Unregisters the local receiver registered in onCreate, so the broadcast manager no longer
     * holds this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Any broadcast with the registered action re-requests wallet details. The intent and its
     * extras are not read.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mServiceCall.getWalletDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        }
    };

    /**
     * Back asks for confirmation first, and declining leaves the dashboard open.
     * super.onBackPressed is not called, so Back closes the screen only through this dialog.
     */
    @Override
    public void onBackPressed() {
        CustomAlert.showConfirmationDialog(this, "Exit", "Are you sure you want to Exit?", "Yes", new IDialogListener() {
            @Override
            public void showDialogResult(boolean isClick) {
                if (isClick) {
                    finish();
                }
            }
        });
    }

    /**
     * Reached through isLogout. It clears the stored login data, marks the session as logged out
     * and restarts at ReferralLogin in a fresh task.
     */
    private void doLogout() {
        // All stored login values are cleared. commit writes them synchronously, so they are gone
        // before ReferralLogin starts.
        OwnPayApp.editorLoginUserType = OwnPayApp.sharedPreferencesLoginUserType.edit();
        OwnPayApp.editorLoginUserType.clear();
        OwnPayApp.editorLoginUserType.commit();
        mSessionManager.setIsLogin(false);

        Intent i = new Intent(this, ReferralLogin.class);
        // NEW_TASK together with CLEAR_TASK removes this dashboard and everything under it, so
        // Back from ReferralLogin cannot return to a logged-out screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Logs out whatever flag value is passed in.
     */
    @Override
    public void isLogout(boolean logout) {
        doLogout();
    }

    /**
     * Loads the subscription charge. It returns true once the request is queued, not when it
     * succeeds. It returns false if building or queuing threw, in which case the progress dialog
     * it just showed is not dismissed.
     */
    public Boolean FetchPaymentAmount() {

        mProgressBar.show();

        OkHttpClient client = new OkHttpClient();

        try {

            final RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId() + "")
                    .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode() + "")
                    .addFormDataPart("device", CommonMethods.getDeviceID(this) + "")
                    .build();
            Request request = new Request.Builder()
                    .url("https://portal.example/dashboard/api/user-app-v4/view-customer-charge")
                    .post(requestBody)
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {

                    if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBar.dismiss();
                                Toast to = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                to.setGravity(Gravity.CENTER, 0, 0);
                                to.show();
                            }
                        });
                    }


                }

                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e("response amount", jsonData);

                    if (response.code() == 200) {
                        try {

                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mProgressBar.dismiss();
                                            // The charge string goes into
                                            // OwnPayApp.payment_charges, which UpiPaymeny later
                                            // sends as Amount, and into activelite. For a charge
                                            // of 499 the label reads Referral Earning Subscription
                                            // plan Rs. 499.
                                            if (response_obj.optString("status").equalsIgnoreCase("success")) {
                                                OwnPayApp.payment_charges = response_obj.optString("charge");
                                                activelite.setText("Referral Earning Subscription plan Rs. " + response_obj.optString("charge"));

                                            } else {
                                                Toast to = Toast.makeText(ReferralDashboard.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                to.setGravity(Gravity.CENTER, 0, 0);
                                                to.show();
                                                // A non-success status clears the plan label, so an
                                                // old charge is not left on screen. payment_charges
                                                // keeps whatever value it had before.
                                                activelite.setText("");

                                            }
                                        } catch (Exception e) {
                                            mProgressBar.dismiss();
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) {
                        try {

                            final JSONObject response_obj = new JSONObject(jsonData);

                            if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mProgressBar.dismiss();
                                            Toast to = Toast.makeText(getApplicationContext(), "" + response_obj.getString("message"), Toast.LENGTH_LONG);
                                            to.setGravity(Gravity.CENTER, 0, 0);
                                            to.show();
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {
                        }
                    } else {
                        if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressBar.dismiss();
                                    Toast to = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    to.setGravity(Gravity.CENTER, 0, 0);
                                    to.show();
                                }
                            });
                        }

                    }
                }
            });
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Loads the user's upline and shows it in MyUplineDialog. Unlike the other start-up requests,
     * this one sends no device field. It returns true once queued and false if setup threw.
     */
    public Boolean MyUpline() {

        mProgressBar.show();

        OkHttpClient client = new OkHttpClient();

        try {

            final RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId() + "")
                    .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode() + "")
                    .build();
            Request request = new Request.Builder()
                    .url("https://portal.example/dashboard/api/user-app-v4/my-upline")
                    .post(requestBody)
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {

                    if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBar.dismiss();
                                Toast to = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                to.setGravity(Gravity.CENTER, 0, 0);
                                to.show();
                            }
                        });
                    }


                }

                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e("response amount", jsonData);

                    if (response.code() == 200) {
                        try {

                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mProgressBar.dismiss();
                                            if (response_obj.optString("status").equalsIgnoreCase("success")) {
                                                showMyUplineDialog(response_obj.optString("user_name"), response_obj.optString("mobile"), response_obj.optString("name"));
                                            } else {
                                                Toast to = Toast.makeText(ReferralDashboard.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                to.setGravity(Gravity.CENTER, 0, 0);
                                                to.show();

                                            }
                                        } catch (Exception e) {
                                            mProgressBar.dismiss();
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) {
                        try {

                            final JSONObject response_obj = new JSONObject(jsonData);

                            if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mProgressBar.dismiss();
                                            Toast to = Toast.makeText(getApplicationContext(), "" + response_obj.getString("message"), Toast.LENGTH_LONG);
                                            to.setGravity(Gravity.CENTER, 0, 0);
                                            to.show();
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {
                        }
                    } else {
                        if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressBar.dismiss();
                                    Toast to = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    to.setGravity(Gravity.CENTER, 0, 0);
                                    to.show();
                                }
                            });
                        }

                    }
                }
            });
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * A new dialog is built for each success response, so each successful tap on My upline opens
     * another one.
     */
    private void showMyUplineDialog(String userName, String mobile, String name) {
        final MyUplineDialog mUplineDialog = new MyUplineDialog(ReferralDashboard.this, userName, mobile, name);

        mUplineDialog.show();
    }

    /**
     * Runs the login check at start-up. Only a non-success status has a visible effect here: the
     * server message is toasted and activation_layer is hidden. It returns true once queued.
     */
    public Boolean PaymentStatus() {

        mProgressBar.show();

        OkHttpClient client = new OkHttpClient();

        try {

            final RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId() + "")
                    .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode() + "")
                    .addFormDataPart("device", CommonMethods.getDeviceID(this) + "")
                    .build();
            Request request = new Request.Builder()
                    .url("https://portal.example/dashboard/api/user-app-v4/login-check")
                    .post(requestBody)
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {

                    if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBar.dismiss();
                                Toast to = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                to.setGravity(Gravity.CENTER, 0, 0);
                                to.show();
                            }
                        });
                    }


                }

                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e("response login check", jsonData);

                    if (response.code() == 200) {
                        try {

                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mProgressBar.dismiss();
                                            // Both payment_status branches are empty, so on
                                            // success only the progress dialog is dismissed.
                                            if (response_obj.optString("status").equalsIgnoreCase("success")) {

                                                String payment_status = response_obj.optString("payment_status");
                                                if (payment_status.equals("0")) {
                                                } else if (payment_status.equals("1")) {
                                                }


                                            } else {
                                                Toast to = Toast.makeText(ReferralDashboard.this, response_obj.optString("message"), Toast.LENGTH_LONG);
                                                to.setGravity(Gravity.CENTER, 0, 0);
                                                to.show();
                                                // Hiding the layer here means a rejected login check
                                                // removes the activation area from view.
                                                activation_layer.setVisibility(View.GONE);

                                            }
                                        } catch (Exception e) {
                                            mProgressBar.dismiss();
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) {
                        try {

                            final JSONObject response_obj = new JSONObject(jsonData);

                            if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mProgressBar.dismiss();
                                            Toast to = Toast.makeText(getApplicationContext(), "" + response_obj.getString("message"), Toast.LENGTH_LONG);
                                            to.setGravity(Gravity.CENTER, 0, 0);
                                            to.show();
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {
                        }
                    } else {
                        if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressBar.dismiss();
                                    Toast to = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    to.setGravity(Gravity.CENTER, 0, 0);
                                    to.show();
                                }
                            });
                        }

                    }
                }
            });
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Loads the banner list and fills banner_slider. A success status shows lyBanner and adds one
     * slide per array entry; any other status hides lyBanner. It returns true once queued.
     */
    public Boolean FetchBanner() {

        mProgressBar.show();

        OkHttpClient client = new OkHttpClient();

        try {

            final RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId() + "")
                    .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode() + "")
                    .addFormDataPart("device", CommonMethods.getDeviceID(this) + "")
                    .build();
            Request request = new Request.Builder()
                    .url("https://portal.example/dashboard/api/user-app-v4/api-app-bnner")
                    .post(requestBody)
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {

                    if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBar.dismiss();
                                Toast to = Toast.makeText(getApplicationContext(), "You're offline!", Toast.LENGTH_LONG);
                                to.setGravity(Gravity.CENTER, 0, 0);
                                to.show();
                            }
                        });
                    }


                }

                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e("response banner", jsonData);

                    if (response.code() == 200) {
                        try {

                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mProgressBar.dismiss();


                                            // Exact, case-sensitive match here, so a status of
                                            // Success in any other casing hides the banners, while
                                            // the other requests accept any casing.
                                            if (response_obj.optString("status").equals("success")) {
                                                lyBanner.setVisibility(View.VISIBLE);
                                                ArrayList<HashMap<String, String>> listarray = new ArrayList<>();
                                                listarray.clear();
                                                // A missing main_array, id or img field throws
                                                // inside the try. The catch dismisses the progress
                                                // dialog, but lyBanner was already made visible. An
                                                // empty array adds no slides.
                                                final JSONArray jsonArray = response_obj.getJSONArray("main_array");
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    final JSONObject banner = jsonArray.getJSONObject(i);
                                                    HashMap<String, String> url_maps = new HashMap<String, String>();
                                                    url_maps.put("slider_title", banner.getString("id"));
                                                    // Each entry's img value is appended to the fixed
                                                    // app-banner image path to form that slide's image
                                                    // address.
                                                    url_maps.put("slider_image", "https://portal.example/dashboard/images/app-banner/" + banner.getString("img"));

                                                    listarray.add(url_maps);
                                                }
                                                // Slides are appended to whatever banner_slider
                                                // already holds. FetchBanner is called once, from
                                                // initView, so each banner appears once.
                                                for (HashMap<String, String> name : listarray) {
                                                    CustomSlider textSliderView = new CustomSlider(ReferralDashboard.this);
                                                    textSliderView
                                                            .description(name.get(""))
                                                            .image(name.get("slider_image"))
                                                            .setScaleType(BaseSliderView.ScaleType.Fit);

                                                    // A bundle is attached before getBundle is read on
                                                    // the following lines, so that read has an object to
                                                    // query.
                                                    textSliderView.bundle(new Bundle());
                                                    banner_slider.addSlider(textSliderView);
                                                    String s = (String) textSliderView.getBundle().get("extra");
                                                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                                        @Override
                                                        public void onSliderClick(BaseSliderView slider) {
                                                        }
                                                    });

                                                }
                                                // Indicator position, description animation and a
                                                // 4000 ms slide interval are applied after all
                                                // slides exist.
                                                banner_slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                                                banner_slider.setCustomAnimation(new DescriptionAnimation());
                                                banner_slider.setDuration(4000);
                                                banner_slider.movePrevPosition();
                                                // Auto-cycling starts 10000 ms later. The Handler is
                                                // created on the main thread inside runOnUiThread,
                                                // so the delayed start runs there as well.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        banner_slider.startAutoCycle();
                                                    }
                                                }, 10000);

                                            } else {
                                                lyBanner.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            mProgressBar.dismiss();
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (response.code() == 401 || response.code() == 422 || response.code() == 400 || response.code() == 402) {
                        try {

                            final JSONObject response_obj = new JSONObject(jsonData);

                            if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mProgressBar.dismiss();
                                            Toast to = Toast.makeText(getApplicationContext(), "" + response_obj.getString("message"), Toast.LENGTH_LONG);
                                            to.setGravity(Gravity.CENTER, 0, 0);
                                            to.show();
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {
                        }
                    } else {
                        if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressBar.dismiss();
                                    Toast to = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                                    to.setGravity(Gravity.CENTER, 0, 0);
                                    to.show();
                                }
                            });
                        }

                    }
                }
            });
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Hides activation_layer when payment_status is 0 and shows it for any other value. The
     * response passed in must not be null.
     */
    private void setupViews(ProfileDetailsResponse mProfileDetailsResponse) {
        if (mProfileDetailsResponse.getPayment_status().equals("0")) {
            activation_layer.setVisibility(View.GONE);
        } else {
            activation_layer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the subscription payment. It posts the stored charge as Amount with act set to 1 and,
     * on success, opens AddFundActivity2 with three payment-app links. The amount comes from
     * OwnPayApp.payment_charges, set by FetchPaymentAmount; if that field is null, the string
     * concatenation sends the text null. It returns true once queued.
     */
    public Boolean UpiPaymeny() {

        OkHttpClient client = new OkHttpClient();

        try {


            final RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("UserId", mSessionManager.getLoginData().getUserId() + "")
                    .addFormDataPart("LoginCode", mSessionManager.getLoginData().getLoginCode() + "")
                    .addFormDataPart("Amount", OwnPayApp.payment_charges + "")
                    .addFormDataPart("act", "1")
                    .build();

            Request request = new Request.Builder()
                    .url("https://portal.example/dashboard/api/user-app-v4/upigateway-transaction")
                    .post(requestBody)
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (!ReferralDashboard.this.isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This method never shows mProgressBar, so this dismiss only
                                // closes it if another request left it open.
                                mProgressBar.dismiss();
                                Toast to = Toast.makeText(ReferralDashboard.this, "You're offline!", Toast.LENGTH_LONG);
                                to.setGravity(Gravity.CENTER, 0, 0);
                                to.show();
                            }
                        });
                    }

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    final String jsonData = response.body().string();
                    Log.e("response send", jsonData);
                    Log.e("response send code", "" + response.code());
                    if (response.code() == 200) {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mProgressBar.dismiss();

                                            // getString throws when status, req or any of the link
                                            // fields is missing. The catch dismisses the progress
                                            // dialog and shows no message.
                                            if (response_obj.getString("status").equals("success")) {

                                                String req = response_obj.getString("req");
                                                // The returned "req" value goes into the static
                                                // AddFundActivity.upiUrl, which AddFundActivity2 loads.
                                                // This static field is the only way it is passed on.
                                                AddFundActivity.upiUrl = "" + req;
                                                Intent i = new Intent(ReferralDashboard.this, AddFundActivity2.class);
                                                // The three app links travel as intent extras, while
                                                // the req value goes through the static field set
                                                // above.
                                                i.putExtra("PhonePeLink", response_obj.getString("PhonePeLink"));
                                                i.putExtra("PaytmLink", response_obj.getString("PaytmLink"));
                                                i.putExtra("GpayLink", response_obj.getString("GpayLink"));
                                                startActivity(i);
                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            } else {
                                                // A non-success status shows the server's custAlt
                                                // message instead.
                                                Toast to = Toast.makeText(ReferralDashboard.this, response_obj.getString("custAlt"), Toast.LENGTH_LONG);
                                                to.setGravity(Gravity.CENTER, 0, 0);
                                                to.show();
                                            }

                                        } catch (Exception e) {
                                            mProgressBar.dismiss();

                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (response.code() == 401 || response.code() == 422) {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast to = Toast.makeText(ReferralDashboard.this, "Something went wrong!", Toast.LENGTH_LONG);
                                    to.setGravity(Gravity.CENTER, 0, 0);
                                    to.show();
                                }
                            });
                        } catch (Exception e) {
                        }
                    } else {
                        if (ReferralDashboard.this != null && !ReferralDashboard.this.isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast to = Toast.makeText(ReferralDashboard.this, "Something went wrong!", Toast.LENGTH_LONG);
                                    to.setGravity(Gravity.CENTER, 0, 0);
                                    to.show();
                                }
                            });
                        }

                    }
                }
            });
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }


}
