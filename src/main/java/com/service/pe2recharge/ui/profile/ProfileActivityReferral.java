/*
 * Shows the signed-in user's profile in the referral flavour of the app and sends taps on its menu
 * rows to other screens, to outside apps or to a certificate download. onCreate builds the session
 * and service helpers, then initViews binds the views, sends the profile request and wires the
 * listeners. The profile comes back through Result, which fills the labels and stores the referral
 * id that the share button reads later. Most rows go through one onClick that compares the tapped
 * view with the fields. IsContactVisible is shared between onClick and onBackPressed so that back
 * closes the contact panel first, and downloadId links successive certificate downloads so a
 * paused one is resumed.
 */
package com.service.pe2recharge.ui.profile;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.downloader.Status;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.service.pe2recharge.OwnPayApp;
import com.service.pe2recharge.R;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.BuyedPackage;
import com.service.pe2recharge.ui.ProfileUpdate;
import com.service.pe2recharge.ui.auth.ReferralLogin;
import com.service.pe2recharge.ui.kyc.KYCActivity;
import com.service.pe2recharge.ui.kyc.PaySprintICICIEKYCActivity;
import com.service.pe2recharge.ui.profile.complaint.ComplaintListActivity;
import com.service.pe2recharge.ui.profile.model.ProfileDetailsResponse;
import com.service.pe2recharge.ui.profile.noteBook.NoteBookActivity;
import com.service.pe2recharge.ui.profile.userManagement.viewUser.ViewUserActivity;
import com.service.pe2recharge.ui.referralUser.ViewBankDetails;
import com.service.pe2recharge.ui.report.packages.MyPackageListActivity;
import com.service.pe2recharge.utils.CustomAlert;
import com.service.pe2recharge.utils.IDialogListener;
import com.service.pe2recharge.utils.SessionManager;

import java.io.File;
import java.util.Locale;

/**
 * It implements IProfileDetailsResult and is handed to ServiceCall as its context, and Result is
 * where the profile response arrives; View.OnClickListener lets the menu rows share the single
 * onClick dispatcher.
 */
public class ProfileActivityReferral extends AppCompatActivity implements IProfileDetailsResult, View.OnClickListener {

    private TextView mName, mFirmName, mEmail, mMobile, mAddress;
    private LinearLayout mMerchantOnBoard, mChangePassword, mKYC, mLogout, mNote;
    private LinearLayout mComplaints, mCommissionPackage, mViewUser, mDownloadCertificate, layout_buypackage;
    private ImageView mBack, img_close;
    private TextView mSelectedLang, tv_call_center, tv_web, tv_email, tv_aadress;
    private LinearLayout mContactUs, mSelfBankDetails, layout_package;
    private RelativeLayout rl_contact_us;
    /**
     * True while the contact panel rl_contact_us is shown. onClick sets it for the contact row and
     * clears it for the close icon, and onBackPressed clears it when it hides the panel.
     */
    private boolean IsContactVisible = false;
    private ProgressDialog mProgressDialog;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;
    private String user_mobil;
    private static final String TAG = "ProfileActivity";
    /**
     * Id returned by PRDownloader.download. It stays 0 until the first download starts and is read
     * on the next tap to decide whether to resume instead of starting again.
     */
    private int downloadId;
    private TextView txt_user_id;
    private Button share_referal;
    private Button updateprofile_referal,tv_youtube;

    private ImageView profile_photo;
    /**
     * Referral id (the user name). It is filled only in setupViews(), so it stays null until the
     * profile response has arrived.
     */
    private String referralId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity_referral);
        mSessionManager = new SessionManager(this);
        mServiceCall = new ServiceCall(this);
        // Both helpers must exist before initViews, because it reads the stored login data and
        // sends the profile request straight away.
        initViews();
    }

    private void initViews() {
        // One dialog is built here and reused by every download callback. It starts indeterminate,
        // and the first progress event switches it to a determinate bar.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Downloading....");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        mViewUser = findViewById(R.id.layout_view_user);
        mChangePassword = findViewById(R.id.layout_change_password);
        mContactUs = findViewById(R.id.layout_contact_us);
        layout_package = findViewById(R.id.layout_package);
        mLogout = findViewById(R.id.layout_logout);
        mComplaints = findViewById(R.id.layout_pin_allortment);
        mKYC = findViewById(R.id.layout_kyc);
        mSelfBankDetails = findViewById(R.id.layout_bank_details);
        mCommissionPackage = findViewById(R.id.layout_comssion_packages);
        layout_buypackage = findViewById(R.id.layout_buypackage);
        mDownloadCertificate = findViewById(R.id.layout_download_certificate);
        mMerchantOnBoard = findViewById(R.id.layout_onboard);
        mNote = findViewById(R.id.layout_note);
        rl_contact_us = findViewById(R.id.rl_contact_us);
        tv_aadress = findViewById(R.id.tv_aadress);
        tv_web = findViewById(R.id.tv_web);
        tv_email = findViewById(R.id.tv_email);
        tv_call_center = findViewById(R.id.tv_call_center);
        mName = findViewById(R.id.txt_user_name);
        mFirmName = findViewById(R.id.txt_user_firm_name);
        mEmail = findViewById(R.id.txt_user_email);
        mMobile = findViewById(R.id.txt_user_mobile);
        mAddress = findViewById(R.id.txt_user_address);
        mBack = findViewById(R.id.img_back);
        mSelectedLang = findViewById(R.id.txt_selected_lang);
        mNote = findViewById(R.id.layout_note);
        img_close = findViewById(R.id.img_close);
        txt_user_id = findViewById(R.id.txt_user_id);
        share_referal = findViewById(R.id.share_referal);
        updateprofile_referal = findViewById(R.id.updateprofile_referal);
        profile_photo = findViewById(R.id.profile_photo);
        tv_youtube = findViewById(R.id.tv_youtube);

        // The profile request goes out before any listener is set, and its answer arrives later in
        // Result. Until then the labels keep their layout text and referralId stays null.
        // getLoginData must return stored login data, or this call throws.
        mServiceCall.getUserDetails(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode());
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through onBackPressed, so while the contact panel is open it only
                // closes the panel.
                onBackPressed();
            }
        });
        // Each row registered with this goes to the shared onClick. The arrow, YouTube, share and
        // update buttons use their own listeners instead.
        mMerchantOnBoard.setOnClickListener(this);
        mChangePassword.setOnClickListener(this);
        mKYC.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        mNote.setOnClickListener(this);
        mComplaints.setOnClickListener(this);
        mCommissionPackage.setOnClickListener(this);
        mViewUser.setOnClickListener(this);
        mDownloadCertificate.setOnClickListener(this);
        mContactUs.setOnClickListener(this);
        layout_package.setOnClickListener(this);
        tv_call_center.setOnClickListener(this);
        tv_email.setOnClickListener(this);
        tv_web.setOnClickListener(this);
        tv_aadress.setOnClickListener(this);
        img_close.setOnClickListener(this);
        layout_buypackage.setOnClickListener(this);
        mSelfBankDetails.setOnClickListener(this);
        tv_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url ="https://youtube.com/@examplechannel";

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });


        share_referal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // referralId is concatenated as is. A tap before the profile arrives puts the text
                // "null" into the message, because Java string concatenation renders a null
                // reference that way.
                String url = "https://api.whatsapp.com/send?text=Hi, Do you want high earning please register with  www.topup-portal.example  and don't forget to use my referral id "+referralId+"Download latest app from website . Thank you. ";

                try {
                    PackageManager pm = view.getContext().getPackageManager();
                    // getPackageInfo throws NameNotFoundException when WhatsApp is not installed,
                    // so this line only tests whether it is present. Both branches start an
                    // ACTION_VIEW intent on the same URL.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    view.getContext().startActivity(i);
                } catch (PackageManager.NameNotFoundException e) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }


            }
        });

        updateprofile_referal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The profile request is only sent from initViews, so the labels here are not
                // reloaded on return from the update screen.
                startActivity(new Intent(ProfileActivityReferral.this, ProfileUpdate.class));
            }
        });
    }


    @Override
    public void Result(ProfileDetailsResponse mProfileDetailsResponse) {
        // A null response is ignored. The labels keep their layout text, and nothing is saved to
        // the session.
        if (mProfileDetailsResponse != null) {
            setupViews(mProfileDetailsResponse);
            // The views are filled before the profile is saved to the session.
            mSessionManager.saveUserProfileDetails(mProfileDetailsResponse);
        }
    }

    private void setupViews(ProfileDetailsResponse mProfileDetailsResponse) {
        mName.setText("User :" + mProfileDetailsResponse.getYourName());
        mFirmName.setText("Business Name :" + mProfileDetailsResponse.getBusinessName());
        // A null email shows only the prefix, not the text "null" that concatenation would give.
        if (mProfileDetailsResponse.getEmail() != null) {
            mEmail.setText("Email :" + mProfileDetailsResponse.getEmail());
        } else {
            mEmail.setText("Email :");
        }

        mMobile.setText("Mobile Number :" + mProfileDetailsResponse.getMobileNumber());
        // The full address is shown only when all four parts are non-null. For example, "12 Main
        // St", "Pune", "MH" and "411001" give "Address :12 Main St,Pune,MH,411001". If any one
        // part is null, only "Address :" is shown.
        if (mProfileDetailsResponse.getAddress() != null && mProfileDetailsResponse.getCity() != null && mProfileDetailsResponse.getState() != null && mProfileDetailsResponse.getPIN() != null) {
            mAddress.setText("Address :" + mProfileDetailsResponse.getAddress() + "," + mProfileDetailsResponse.getCity() + "," + mProfileDetailsResponse.getState() + "," + mProfileDetailsResponse.getPIN());
        } else {
            mAddress.setText("Address :");
        }
        txt_user_id.setText("My Referral ID :" + mProfileDetailsResponse.getUser_name());

        // The photo URL is a fixed upload folder followed by the file name from the response, and
        // Glide loads it into the round profile view.
        Glide.with(ProfileActivityReferral.this).load("https://"+
                "topup-portal.example/dashboard/uploads/kyc-document/large/"+mProfileDetailsResponse.getProfilePhoto()).into(profile_photo);

        user_mobil = mProfileDetailsResponse.getMobileNumber();
        // This is the only place referralId is set, and the share button reads it at tap time.
        referralId = mProfileDetailsResponse.getUser_name();

        // User type "5" hides the View User row, and other types leave it as laid out. getUType
        // must not be null, or equals throws.
        if (mSessionManager.getLoginData().getUType().equals("5")) {
            mViewUser.setVisibility(View.GONE);
        }

        // Payment status "0" hides both the commission package and buy package rows, and any other
        // value shows them. The status must not be null.
        if (mProfileDetailsResponse.getPayment_status().equals("0")) {
            mCommissionPackage.setVisibility(View.GONE);
            layout_buypackage.setVisibility(View.GONE);
        } else {
            mCommissionPackage.setVisibility(View.VISIBLE);
            layout_buypackage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields, so only views registered in initViews
        // can match. A view with no match does nothing.
        if (v == mMerchantOnBoard) {
            startActivity(new Intent(this, PaySprintICICIEKYCActivity.class));
        } else if (v == mChangePassword) {
            startActivity(new Intent(this, ChangePasswordActivity.class));
        } else if (v == mKYC) {
            startActivity(new Intent(this, KYCActivity.class));
        } else if (v == mLogout) {
            // Logout happens only when the confirmation returns true; any other answer leaves the
            // user signed in.
            CustomAlert.showConfirmationDialog(this, "Logout", "Are you sure you want to Logout?", "Yes", new IDialogListener() {
                @Override
                public void showDialogResult(boolean isClick) {
                    if (isClick) {
                        doLogout();
                    }
                }
            });
        } else if (v == mNote) {
            startActivity(new Intent(this, NoteBookActivity.class));
        } else if (v == mComplaints) {
            startActivity(new Intent(this, ComplaintListActivity.class));
        } else if (v == mCommissionPackage) {
            startActivity(new Intent(this, MyPackageListActivity.class));
        } else if (v == mViewUser) {
            startActivity(new Intent(this, ViewUserActivity.class));
        } else if (v == mDownloadCertificate) {
            // The download always passes through the storage permission check first.
            requestPermissionAndSave();
        } else if (v == tv_aadress) {
            openMap();
        } else if (v == tv_call_center) {
            openDialer();
        } else if (v == tv_email) {
            opemEmail();
        } else if (v == tv_web) {
            openwebBrowser();
        } else if (v == mContactUs) {
            // The panel is shown and the flag is set, so the next back press closes the panel
            // instead of the screen.
            rl_contact_us.setVisibility(View.VISIBLE);
            IsContactVisible = true;
        } else if (v == img_close) {
            rl_contact_us.setVisibility(View.GONE);
            IsContactVisible = false;
        } else if (v == layout_buypackage) {
            startActivity(new Intent(this, BuyedPackage.class));
        } else if (v == layout_package) {
            startActivity(new Intent(this, LevelPackage.class));
        } else if (v == mSelfBankDetails) {
            startActivity(new Intent(this, ViewBankDetails.class));
        }
    }

    private void openwebBrowser() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(""));
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "There are no clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void opemEmail() {
        // The message/rfc822 type, together with the chooser, offers apps that handle mail sends.
        // A missing handler is reported with a toast.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        i.putExtra(Intent.EXTRA_SUBJECT, "Query ");
        i.putExtra(Intent.EXTRA_TEXT, "");
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }

    private void openDialer() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is whatever text the call-center view shows, trimmed. ACTION_DIAL opens the
        // dialer with the number filled in and does not place the call.
        intent.setData(Uri.parse("tel:" + tv_call_center.getText().toString().trim()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "There are no clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void openMap() {
        // The map query is the trimmed address text shown on screen. With geo:0,0?q=, the map app
        // searches for that text instead of a fixed point.
        String uri = String.format(Locale.ENGLISH, "geo:0,0?q=" + tv_aadress.getText().toString().trim());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "There are no clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void doLogout() {
        // The stored login user type preferences are cleared and committed before the session flag
        // is dropped.
        OwnPayApp.editorLoginUserType = OwnPayApp.sharedPreferencesLoginUserType.edit();
        OwnPayApp.editorLoginUserType.clear();
        OwnPayApp.editorLoginUserType.commit();

        mSessionManager.setIsLogin(false);
        Intent i = new Intent(this, ReferralLogin.class);
        // NEW_TASK together with CLEAR_TASK removes the current task's activities, so back from
        // the login screen cannot return to this profile.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    private void downloadCertificate() {
        // The downloader is initialised on every tap. With the database enabled, it keeps download
        // state, which the resume check below relies on.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder().setDatabaseEnabled(true).build();


        PRDownloader.initialize(getApplicationContext(), config);
        // The PDF goes into a pe2recharge folder under the public Pictures directory and is named
        // after the stored user name.
        String pathname = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/pe2recharge/";
        String mURL = "https://" + "topup-portal.example/dashboard/api/user-app-v4/certificate?UserId=" + mSessionManager.getLoginData().getUserId() +
                "&LoginCode=" + mSessionManager.getLoginData().getLoginCode();
        Log.e(TAG, "downloadCertificate: UserId=" + mSessionManager.getLoginData().getUserId());
        // This path is used only in the success message. Because pathname already ends with "/",
        // the result contains "//", for example ".../pe2recharge//ram.pdf".
        File file = new File(pathname + "/" + mSessionManager.getLoginData().getUserName() + ".pdf");
        // Resume a paused download instead of starting a new one
        if (Status.PAUSED == PRDownloader.getStatus(downloadId)) {
            PRDownloader.resume(downloadId);
            return;
        }
        // The new id replaces the old one in the field. Start and resume show the dialog, while
        // pause, cancel, completion and error dismiss it.
        downloadId = PRDownloader.download(mURL, pathname, mSessionManager.getLoginData().getUserName() + ".pdf")
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        Log.e(TAG, "onStartOrResume: ");
                        mProgressDialog.show();
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                        mProgressDialog.dismiss();
                        Log.e(TAG, "onPause: ");
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        mProgressDialog.dismiss();
                        Log.e(TAG, "onCancel: ");
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        Log.e(TAG, "onProgress: ");
                        // Byte counts are turned into text and parsed as int, so they must fit in
                        // an int. For example, 250000 total and 100000 current bytes fill the bar
                        // to 40%.
                        mProgressDialog.setIndeterminate(false);
                        mProgressDialog.setMax(Integer.parseInt(String.valueOf(progress.totalBytes)));
                        mProgressDialog.setProgress(Integer.parseInt(String.valueOf(progress.currentBytes)));
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.e(TAG, "onDownloadComplete: ");
                        mProgressDialog.dismiss();
                        // The success alert shows the saved path. A positive tap on it opens the
                        // PDF through a chooser.
                        CustomAlert.showErrorAlert(ProfileActivityReferral.this, "Success", "Download Successful" + "\n" + "Download Location: " + file, new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {
                                if (isClick) {
                                    // The path is rebuilt the same way as above, from pathname and
                                    // the stored user name.
                                    File file = new File(pathname + "/" + mSessionManager.getLoginData().getUserName() + ".pdf");
                                    Intent target = new Intent(Intent.ACTION_VIEW);
                                    target.setDataAndType(Uri.fromFile(file), "application/pdf");
                                    // NO_HISTORY keeps the viewer out of the back stack once the
                                    // user leaves it.
                                    target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                                    Intent intent = Intent.createChooser(target, "Open File");
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        // No app available to open the PDF
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // The error object is serialised with Gson, so the log shows its fields.
                        Log.e(TAG, "onError: " + new Gson().toJson(error));
                        mProgressDialog.dismiss();
                        // The alert text comes from the connection exception of the error, or is
                        // the general failure text when there is none (a server error status). Its
                        // dialog listener ignores the button result.
                        CustomAlert.showErrorAlert(ProfileActivityReferral.this, "Error", error.getConnectionException() != null ? error.getConnectionException().getLocalizedMessage() : getString(R.string.Something), new IDialogListener() {
                            @Override
                            public void showDialogResult(boolean isClick) {

                            }
                        });
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // The first back press closes an open contact panel, and only a back press with no panel
        // open leaves the screen.
        if (IsContactVisible) {
            IsContactVisible = false;
            rl_contact_us.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void requestPermissionAndSave() {
        // Dexter asks for write storage permission, and downloadCertificate runs only when it is
        // granted. A permanent denial shows a toast from settings_message, and any other denial
        // does nothing.
        Dexter.withActivity(this)
                .withPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        downloadCertificate();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            Toast.makeText(ProfileActivityReferral.this, getString(R.string.settings_message), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Going on without a custom rationale lets the system permission dialog
                        // appear directly.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }
}
