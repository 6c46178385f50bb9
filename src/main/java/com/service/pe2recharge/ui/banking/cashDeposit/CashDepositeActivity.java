/*
 * Collects a depositor's mobile number, account number and amount, sends them with the device's
 * latitude and longitude to a cash-deposit call, then shows an OTP panel and verifies the entered
 * OTP against identifiers returned by that first call. Location is fetched on every resume: a
 * cached fix is used when present, otherwise one high-accuracy update is requested, or the user is
 * pointed to location settings. The activity implements both result interfaces, and their methods
 * react to each outcome. A deposit success opens the OTP panel with a two-minute resend timer; the
 * verify outcome either shows an error and closes the screen or opens the receipt screen.
 * Coordinates stay 0.0 until a fix arrives, so a deposit submitted earlier sends those zeros.
 */
package com.service.pe2recharge.ui.banking.cashDeposit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.service.pe2recharge.R;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.banking.cashDeposit.model.CashDepositResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.ICommonResult;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.CommonResponse;
import com.service.pe2recharge.utils.CustomAlert;
import com.service.pe2recharge.utils.IDialogListener;
import com.service.pe2recharge.utils.SessionManager;

import in.aabhasjindal.otptextview.OtpTextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class CashDepositeActivity extends AppCompatActivity implements ICashDepositResult, ICommonResult {

    private TextView btn_process;
    private Button cash_depo_otp_btn;
    private EditText edt_cd_mobile, edt_cd_account, edt_cd_amount;
    private ImageView mBack;
    private SessionManager mSessionManager;
    /**
     * Set true on every timer tick and false when the countdown finishes.
     */
    private boolean isRunning = false;

    //OTP
    private CountDownTimer mCountDownTimer;
    private TextView resent_otp_timer, resend_otp;
    private RelativeLayout rl_otp_parent;
    private OtpTextView otp_view_device_verify;
    private String mOTP = null;
    /**
     * Set true once a successful deposit response opens the OTP panel.
     */
    private boolean isOTPLayoutVisible = false;
    private LinearLayout ll_resend_otp_quotes;

    private ServiceCall mServiceCall;
    /**
     * Holds the successful deposit response; the verify button reads its merchant transaction id,
     * reference number and one-time token from here, so it stays null until showCashDepResult
     * receives a "success" status.
     */
    private CashDepositResponse mCashDepositResponse_;

    //Location
    FusedLocationProviderClient mFusedLocationProviderClient;
    protected LocationManager mLocationManager;

    private boolean isGPSEnable;
    private boolean isPermissionRequested = false;
    /**
     * Request code passed with the location and phone-state permission request.
     */
    int PERMISSION_ID = 44;
    /**
     * Written by the last-location result or by the single-update callback, and read as strings
     * when the deposit is submitted.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    private String IEMINo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_deposite);
        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Checked once at creation only; isLocationEnabled queries the providers afresh each time
        // it runs.
        isGPSEnable = mLocationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Replaced by a new client whenever requestNewLocationData runs.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        initViews();
    }

    private void initViews() {
        edt_cd_mobile = findViewById(R.id.edt_cd_mobile);
        edt_cd_account = findViewById(R.id.edt_cd_account);
        edt_cd_amount = findViewById(R.id.edt_cd_amount);
        btn_process = findViewById(R.id.btn_process);

        //OTP
        resent_otp_timer = findViewById(R.id.resent_otp_timer);
        resend_otp = findViewById(R.id.resend_otp);

        mBack = findViewById(R.id.img_back);

        //OTP
        rl_otp_parent = findViewById(R.id.rl_otp_parent);
        otp_view_device_verify = findViewById(R.id.otp_view_device_verify);
        ll_resend_otp_quotes = findViewById(R.id.ll_resend_otp_quotes);
        cash_depo_otp_btn = findViewById(R.id.cash_depo_otp_btn);


        mBack.setVisibility(View.VISIBLE);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Submits only after every field passes isValid; each coordinate goes through
        // String.valueOf, so 28.5 becomes "28.5" and an unset value becomes "0.0".
        btn_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    mServiceCall.doCashDeposite(mSessionManager.getLoginData().getUserId(),
                            mSessionManager.getLoginData().getLoginCode(),
                            edt_cd_mobile.getText().toString().trim(),
                            edt_cd_account.getText().toString().trim(),
                            edt_cd_amount.getText().toString().trim(),
                            String.valueOf(latitude),
                            String.valueOf(longitude));
                }
            }
        });
        cash_depo_otp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty OTP does nothing. The OTP panel is shown only after showCashDepResult
                // stores the deposit response, and this handler reads its three identifiers.
                if (!otp_view_device_verify.getOTP().isEmpty()) {
                    mServiceCall.verifyCashDepoOTP(mSessionManager.getLoginData().getUserId(),
                            mSessionManager.getLoginData().getLoginCode(),
                            mCashDepositResponse_.getMerchanttxnid(),
                            mCashDepositResponse_.getTxnreferenceno(),
                            mCashDepositResponse_.getOnetimetoken(),
                            otp_view_device_verify.getOTP());
                }
            }
        });
    }

    /**
     * Checks mobile, then account, then amount, and stops at the first empty one, giving it an
     * error and focus. Only emptiness after trimming is tested, so "   " fails while any non-blank
     * text, such as "abc" for the amount, passes.
     */
    private boolean isValid() {
        if (edt_cd_mobile.getText().toString().trim().isEmpty()) {
            edt_cd_mobile.setError("Please enter mobile no");
            edt_cd_mobile.requestFocus();
            return false;
        } else if (edt_cd_account.getText().toString().trim().isEmpty()) {
            edt_cd_account.setError("Please enter Account No");
            edt_cd_account.requestFocus();
            return false;
        } else if (edt_cd_amount.getText().toString().trim().isEmpty()) {
            edt_cd_amount.setError("Please enter Amount");
            edt_cd_amount.requestFocus();
            return false;
        }
        return true;
    }

    private void OTPTimer() {
        // Counts down 120000 ms with a tick every 1000 ms, keeping the resend link hidden until
        // onFinish.
        mCountDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                isRunning = true;
                NumberFormat f = new DecimalFormat("00");
                // Only minutes and seconds are displayed; for example, 95000 ms left gives min 1
                // and sec 35, which is shown as "01:35".
                long hour = (millisUntilFinished / 3600000) % 24;
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                resent_otp_timer.setText(f.format(min) + ":" + f.format(sec));
                resend_otp.setVisibility(View.GONE);
                ll_resend_otp_quotes.setVisibility(View.GONE);
            }

            // Once the countdown ends, the resend link and its text are shown.
            public void onFinish() {
                isRunning = false;
                resent_otp_timer.setText("00:00");
                resend_otp.setVisibility(View.VISIBLE);
                ll_resend_otp_quotes.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * True if either the GPS or the network provider is enabled, so network-only location is
     * enough to request a fresh fix.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    /**
     * Overwrites the stored coordinates with the newest fix from a requested update.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
        }
    };

    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        if (checkPermissions()) {
            mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(
                    new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            Location location = task.getResult();
                            if (location == null) {
                                if (isLocationEnabled()) {
                                    requestNewLocationData();
                                } else {
                                    // The third argument becomes both the button label and the
                                    // mode test in showSettingsAlert, so the button opens location
                                    // settings only if that string equals "Settings".
                                    showSettingsAlert(getString(R.string.GPSAlertDialogTitle),
                                            getString(R.string.GPSAlertDialogMessage),
                                            getString(R.string.action_settings));
                                }
                            } else {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                Log.e("TAG", "onComplete: " + latitude + " " + longitude);
                            }
                        }
                    }
            );
        } else if (!isPermissionRequested) {
            // Asked once per screen: a denial resumes the screen, which would otherwise ask again.
            isPermissionRequested = true;
            requestPermissions();
        }
    }

    private boolean checkPermissions() {
        // All three permissions must be granted, including phone state, before any location is
        // read; if one is missing the whole set is requested, once per screen.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests all three permissions in one dialog, matching the set that checkPermissions
     * requires.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, PERMISSION_ID
        );
    }

    /**
     * mType is both the positive button's label and a switch. Exactly "Settings" gives a cancel
     * button and one that opens the system location settings; any other value gives a single
     * button that only dismisses the dialog.
     */
    public void showSettingsAlert(String title, String msg, String mType) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        if (mType.equals("Settings")) {
            alertDialog.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            alertDialog.setPositiveButton(mType, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
        } else {
            alertDialog.setPositiveButton(mType, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        alertDialog.show();
    }

    @Override
    public void showCashDepResult(CashDepositResponse mCashDepositResponse) {
        if (mCashDepositResponse != null) {
            if (mCashDepositResponse.getStatus() != null && mCashDepositResponse.getStatus().equals("success")) {
                rl_otp_parent.setVisibility(View.VISIBLE);
                isOTPLayoutVisible = true;
                mCashDepositResponse_ = mCashDepositResponse;
                OTPTimer();
            } else {
                CustomAlert.showErrorAlert(this, "Cash Deposit", mCashDepositResponse.getStatusMsg(), new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void showResult(CommonResponse mCommonResponse) {
        if (mCommonResponse != null) {
            // && binds tighter than ||, so this reads as (non-null and "error") or (non-null and
            // "failed"). Any other status, null included, is treated as success and opens the
            // receipt.
            if (mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("error") || mCommonResponse.getStatus() != null && mCommonResponse.getStatus().equals("failed")) {
                CustomAlert.showErrorAlert(this, "Cash Deposit", mCommonResponse.getStatusmsg(), new IDialogListener() {
                    @Override
                    public void showDialogResult(boolean isClick) {
                        finish();
                    }
                });
            } else {
                // The order is fixed because the receipt screen reads by index: 0 account, 1
                // amount, 2 status, 3 status message, 4 mobile.
                ArrayList<String> mStrings = new ArrayList<>();
                mStrings.add(edt_cd_account.getText().toString().trim());
                mStrings.add(edt_cd_amount.getText().toString().trim());
                mStrings.add(mCommonResponse.getStatus());
                mStrings.add(mCommonResponse.getStatusmsg());
                mStrings.add(edt_cd_mobile.getText().toString().trim());
                Intent mIntent = new Intent(this, CashDepositeReceiptActivity.class);
                // "Current" tells the receipt screen to read this string list instead of a
                // parcelable record.
                mIntent.putExtra("From", "Current");
                mIntent.putExtra("Data", mStrings);
                startActivity(mIntent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches location on every resume, so returning from the settings screen or the
        // permission dialog tries again.
        getLastLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the single-update callback so a pending request no longer reports to this
        // destroyed activity.
        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
    }
}
