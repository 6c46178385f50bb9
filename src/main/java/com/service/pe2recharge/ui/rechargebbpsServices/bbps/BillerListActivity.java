/*
 * Screen that loads the billers of one BBPS service through APIServices.getBillerList and lists
 * their names. The "Service" extra serves as both the title and the query value. The reply's
 * biller objects stay in a local list and only their names go to the ArrayAdapter, so one position
 * indexes both. A tap forwards the service, the whole biller and its id to
 * SelectedUtilityInputActivity.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.bbps;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.pe2recharge.R;
import com.service.pe2recharge.network.APIServices;
import com.service.pe2recharge.network.RetrofitClient;
import com.service.pe2recharge.ui.rechargebbpsServices.bbps.model.biller_operator.BillerOperatorResponse;
import com.service.pe2recharge.ui.rechargebbpsServices.bbps.model.biller_operator.MainArrayBillerOperatorItem;
import com.service.pe2recharge.utils.SessionManager;

import java.util.ArrayList;

import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the billers of the "Service" extra; a tap opens the bill screen for that biller.
 */
public class BillerListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_list);
        // If the extra is missing, mService is null for both the title and the request.
        String mService = getIntent().getStringExtra("Service");
        ((TextView) findViewById(R.id.list_title)).setText(mService);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        ListView mBillerList = findViewById(R.id.list_items);

        SessionManager mSessionManager = new SessionManager(this);
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);
        // The call is enqueued, so the callbacks run later, on the main thread under Retrofit's
        // Android default.
        mApiServices.getBillerList(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), mService)
                .enqueue(new Callback<BillerOperatorResponse>() {
                    @Override
                    public void onResponse(Call<BillerOperatorResponse> call, Response<BillerOperatorResponse> response) {
                        // A null body (for example on an HTTP error status), a missing MainArray
                        // and an empty list all end with the same toast and an empty list view.
                        if (response.body() == null || response.body().getMainArray() == null || response.body().getMainArray().isEmpty()) {
                            Toasty.error(BillerListActivity.this, "No Biller Found!").show();
                            return;
                        }
                        ArrayList<MainArrayBillerOperatorItem> billers = response.body().getMainArray();
                        // Names are added in the same order as billers, so ListView position n is
                        // billers.get(n).
                        ArrayList<String> names = new ArrayList<>();
                        for (MainArrayBillerOperatorItem biller : billers) {
                            names.add(biller.getName());
                        }
                        mBillerList.setAdapter(new ArrayAdapter<>(BillerListActivity.this, android.R.layout.simple_list_item_1, names));
                        mBillerList.setOnItemClickListener((parent, view, position, id) -> {
                            Intent mIntent = new Intent(BillerListActivity.this, SelectedUtilityInputActivity.class);
                            mIntent.putExtra("Service", mService);
                            // Sent as a Parcelable, written in the field order of
                            // MainArrayBillerOperatorItem.writeToParcel.
                            mIntent.putExtra("BillerData", billers.get(position));
                            // Also sent on its own as BillerCode; it equals the id inside
                            // BillerData.
                            mIntent.putExtra("BillerCode", billers.get(position).getId());
                            startActivity(mIntent);
                        });
                    }

                    @Override
                    public void onFailure(Call<BillerOperatorResponse> call, Throwable t) {
                        // Network and parsing failures end here with a toast, and the list stays
                        // empty.
                        Toasty.error(BillerListActivity.this, "Something went Wrong...!").show();
                    }
                });
    }
}
