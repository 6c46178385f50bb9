/*
 * Lists bank choices for opening an account and turns a tap into a browser launch. onCreate fills
 * the RecyclerView with a single hard-coded bank name; tapping it opens a BankAcOptionDialog, and
 * the flag the dialog returns picks the type code passed to SendToWebView. That method posts the
 * logged-in user's id and login code with the type to the bank-opening endpoint. On a success
 * status it hands the returned data string to the system as a URL to view. SessionManager and
 * ServiceCall are created once in onCreate and reused by every request.
 */
package com.service.pe2recharge.ui.banking.accountOpen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.pe2recharge.R;
import com.service.pe2recharge.network.APIServices;
import com.service.pe2recharge.network.RetrofitClient;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.banking.accountOpen.adapter.BankOpenningListRecycler;
import com.service.pe2recharge.ui.banking.accountOpen.model.UTRBankOpenningResponse;
import com.service.pe2recharge.utils.BankAcOptionDialog;
import com.service.pe2recharge.utils.IOnItemClick;
import com.service.pe2recharge.utils.SessionManager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountOpenningActivity extends AppCompatActivity {

    private RecyclerView mBankList;
    private ImageView mback;
    private ServiceCall mServiceCall;
    private SessionManager mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_openning);

        mBankList = findViewById(R.id.rv_bank_name_list);
        mback =findViewById(R.id.img_back);

        mServiceCall = new ServiceCall(this);
        mSessionManager = new SessionManager(this);

        mback.setVisibility(View.VISIBLE);

        mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mBankList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));

        // The adapter keeps a reference to this list, so it is the whole set of rows; here it
        // holds one entry.
        List<String> mStrings = new ArrayList<>();
        mStrings.add("Axis Bank");

        mBankList.setAdapter(new BankOpenningListRecycler(this, mStrings, new IOnItemClick() {
            @Override
            public void onClick(View view, int pos) {

                // A fresh dialog is built on every tap, and the tapped position does not change
                // which request follows.
                BankAcOptionDialog mBankAcOptionDialog =  new BankAcOptionDialog(AccountOpenningActivity.this);
                mBankAcOptionDialog.setmISettlementdialog(new BankAcOptionDialog.ISettlementdialog() {
                    @Override
                    public void onClicked(String flag) {

                        // The dialog is dismissed before the request starts. Only the exact text
                        // "Saving Account" maps to type 1; any other flag, including a different
                        // capitalisation, sends type 2.
                        mBankAcOptionDialog.dismiss();
                        if (flag.equals("Saving Account")){
                            SendToWebView("1");
                        }else {
                            SendToWebView("2");
                        }
                    }
                });
                mBankAcOptionDialog.show();
            }
        }));
    }

    /**
     * Sends the account-opening request asynchronously and opens the returned link. Login data
     * must already be stored in the session, because both form fields read from it before the call
     * is queued.
     */
    private void SendToWebView(String type) {
        mServiceCall.showLoader(this,false);
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId",mSessionManager.getLoginData().getUserId())
                .addFormDataPart("LoginCode",mSessionManager.getLoginData().getLoginCode())
                .addFormDataPart("type",type) // 1 for saving account, 2 otherwise
                .build();
                Call<UTRBankOpenningResponse> mUtrBankOpenningResponseCall = mApiServices.getURLBankOpening(requestBody);
                        mUtrBankOpenningResponseCall.enqueue(new Callback<UTRBankOpenningResponse>() {
                    @Override
                    public void onResponse(Call<UTRBankOpenningResponse> call, Response<UTRBankOpenningResponse> response) {

                        // This callback and onFailure both call showLoader with true, the
                        // counterpart of the false call made before the request was queued.
                        mServiceCall.showLoader(AccountOpenningActivity.this,true);
                        // A non-200 code or a null body falls through with no message to the user.
                        if (response.code() == 200 && response.body() != null){

                            // Status 1 and status 2 take the same path: the data field is parsed
                            // as a URI and shown with ACTION_VIEW, so the system picks a handler
                            // such as a browser.
                            if(response.body().getStatus() == 1 ) {
                                try {
                                    Uri web = Uri.parse(response.body().getData());

                                    Intent i = new Intent(Intent.ACTION_VIEW, web);
                                    startActivity(i);
                                }
                                catch (Exception e ) {
                                    // If no app can handle the URI, startActivity throws, and the
                                    // exception message is only printed to standard output.
                                    System.out.println(e.getMessage());
                                }
                            }else if (response.body().getStatus() == 2){

                                try {
                                    Uri web = Uri.parse(response.body().getData());

                                    Intent i = new Intent(Intent.ACTION_VIEW, web);
                                    startActivity(i);
                                }
                                catch (Exception e ) {
                                    System.out.println(e.getMessage());
                                }

                            }else {
                                // Any other status shows the server's message as an error toast.
                                Toasty.error(AccountOpenningActivity.this, response.body().getMessage()).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UTRBankOpenningResponse> call, Throwable t) {
                        // A network or parsing failure only makes the loader call; no message is
                        // shown to the user.
                        mServiceCall.showLoader(AccountOpenningActivity.this,true);
                    }
                });


    }
}
