/*
 * Screen that sends the session's user id and login code to a package-list endpoint and lists the
 * returned entries. onCreate prepares an empty list, finds the RecyclerView and starts
 * getBoughtPackages. When the response arrives, its callback fills the list from main_array. Only
 * after that does it create the adapter and attach it together with a vertical layout manager. The
 * screen stays blank until a success response has been fully parsed.
 */
package com.service.pe2recharge.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.pe2recharge.R;
import com.service.pe2recharge.utils.Constrain;
import com.service.pe2recharge.utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyedPackage extends AppCompatActivity {

    private SessionManager mSessionManager;
    /**
     * Cleared and refilled only in the success branch of the response.
     */
    ArrayList<BuyPackageModel> buyPackageModels;
    private RecyclerView rv_upi_history;
    BuyPackageAdapter buyPackageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyed_package);
        mSessionManager = new SessionManager(this);
        buyPackageModels = new ArrayList<>();
        // The view gets no adapter or layout manager here. Both are set once the response arrives.
        rv_upi_history = (RecyclerView) findViewById(R.id.rv_upi_history);
        getBoughtPackages();

    }

    /**
     * Posts UserId and LoginCode as body parameters taken from the stored login data. The result
     * is handled later in the listener callback.
     */
    private void getBoughtPackages() {
        AndroidNetworking.post(Constrain.MY_PACKAGELEVEL_LIST)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override

                    public void onResponse(JSONObject response) {
                        try {
                            // Any status other than "success" leaves the list and view as they
                            // are. If the status key is missing, getString throws and the catch
                            // below handles it.
                            if (response.getString("status").equals("success")) {
                                // Clearing first means a repeated call replaces the rows instead
                                // of appending duplicates.
                                buyPackageModels.clear();
                                JSONArray jsonArray = response.getJSONArray("main_array");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element must contain all eight string keys. If one is
                                    // missing, getString throws and the loop stops: only the rows
                                    // parsed so far are in the list, and this response attaches no
                                    // adapter.
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    BuyPackageModel buyPackageModel = new BuyPackageModel();
                                      buyPackageModel.setId(jsonObject1.getString("id"));
                                      buyPackageModel.setTxn_no(jsonObject1.getString("txn_no"));
                                      buyPackageModel.setPackage_amount(jsonObject1.getString("package_amount"));
                                      buyPackageModel.setDaily_income(jsonObject1.getString("daily_income"));
                                      buyPackageModel.setPackage_days(jsonObject1.getString("package_days"));
                                      buyPackageModel.setName(jsonObject1.getString("name"));
                                      buyPackageModel.setDate(jsonObject1.getString("date"));
                                      buyPackageModel.setExp_date(jsonObject1.getString("exp_date"));
                                       buyPackageModels.add(buyPackageModel);
                                }
                                // The adapter wraps the same list object that was just filled, so
                                // it shows exactly the parsed rows.
                                buyPackageAdapter = new BuyPackageAdapter(buyPackageModels, BuyedPackage.this);
                                rv_upi_history.setAdapter(buyPackageAdapter);
                                buyPackageAdapter.notifyDataSetChanged();
                                // RecyclerView lays out rows only once it has both an adapter and
                                // a layout manager, so the list first appears here.
                                LinearLayoutManager manager = new LinearLayoutManager(BuyedPackage.this, LinearLayoutManager.VERTICAL, false);
                                rv_upi_history.setLayoutManager(manager);
                                rv_upi_history.setItemAnimator(new DefaultItemAnimator());
                                rv_upi_history.setNestedScrollingEnabled(true);
                            }
                        } catch (JSONException e) {
                            // A parse failure is only printed to the log; the user sees no
                            // message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }
}
