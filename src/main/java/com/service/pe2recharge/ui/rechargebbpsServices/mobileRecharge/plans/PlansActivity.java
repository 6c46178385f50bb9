/*
 * Fetches a list of plans over Retrofit and shows each one as a price-and-description row; a tap
 * hands the price back to the calling screen. onCreate builds the request from the session's user
 * id and login code, the type from getPlanType, and the Mobile, Operator and Circle intent extras.
 * The reply fills the list later, on the callback. The chosen value travels through the static
 * MobileRechargeActivity.amountRecharge rather than a result intent, so the caller reads that
 * field when it sees result 1011. Subclasses change only the title and the type string, as
 * OfferListActivity does with offers.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.plans;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.pe2recharge.R;
import com.service.pe2recharge.network.APIServices;
import com.service.pe2recharge.network.RetrofitClient;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.MobileRechargeActivity;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.operator.OperatorListResponse;
import com.service.pe2recharge.utils.SessionManager;

import java.util.ArrayList;

import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the recharge plans for the "Mobile", "Operator" and "Circle" extras. A tap writes the
 * plan's amount to {@link MobileRechargeActivity#amountRecharge} and returns with result 1011.
 */
public class PlansActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_list);
        ((TextView) findViewById(R.id.list_title)).setText(getTitleId());
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        ListView mPlanList = findViewById(R.id.list_items);

        SessionManager mSessionManager = new SessionManager(this);
        APIServices mApiServices = RetrofitClient.getClient().create(APIServices.class);
        // A missing extra comes back from getStringExtra as null and is passed to getPlans
        // unchanged.
        mApiServices.getPlans(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), getPlanType(),
                getIntent().getStringExtra("Mobile"), getIntent().getStringExtra("Operator"), getIntent().getStringExtra("Circle"))
                .enqueue(new Callback<OperatorListResponse>() {
                    @Override
                    public void onResponse(Call<OperatorListResponse> call, Response<OperatorListResponse> response) {
                        // An empty body, a missing MainArray and an empty one all end here with a
                        // toast, and the list is left without an adapter.
                        if (response.body() == null || response.body().getMainArray() == null || response.body().getMainArray().isEmpty()) {
                            Toasty.error(PlansActivity.this, "No Plans Found").show();
                            return;
                        }
                        ArrayList<MainArray> plans = response.body().getMainArray();
                        // rows is built in the same order as plans, so a tapped row position
                        // indexes plans directly.
                        ArrayList<String> rows = new ArrayList<>();
                        for (MainArray plan : plans) {
                            // Example: value 199 and name Unlimited give the two-line row ₹ 199
                            // then Unlimited.
                            rows.add("\u20B9 " + plan.getValue() + "\n" + plan.getName());
                        }
                        mPlanList.setAdapter(new ArrayAdapter<>(PlansActivity.this, android.R.layout.simple_list_item_1, rows));
                        mPlanList.setOnItemClickListener((parent, view, position, id) -> {
                            // The static field is written before finish so that the caller finds
                            // it set when the result arrives.
                            MobileRechargeActivity.amountRecharge = plans.get(position).getValue();
                            setResult(1011);
                            finish();
                        });
                    }

                    @Override
                    public void onFailure(Call<OperatorListResponse> call, Throwable t) {
                        // Covers network and parsing failures; the list stays empty and nothing is
                        // retried.
                        Toasty.error(PlansActivity.this, "Something went Wrong...!").show();
                    }
                });
    }

    protected int getTitleId() {
        return R.string.rc_plans_title;
    }

    protected String getPlanType() {
        return "plans";
    }
}
