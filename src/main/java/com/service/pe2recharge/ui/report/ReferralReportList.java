/*
 * Posts the session's user id and login code with AndroidNetworking and turns the data array of
 * the JSON reply into two-line list rows. Each row map keeps the receipt fields next to a title
 * and subtitle, so a tap can rebuild the receipt list without another request. An empty or absent
 * data array shows the reply's message, or a default, in tv_message. A failed request shows the
 * offline text there instead.
 */
package com.service.pe2recharge.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.pe2recharge.R;
import com.service.pe2recharge.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The member's transaction history; a row opens its receipt.
 */
public class ReferralReportList extends AppCompatActivity {
    /** The receipt's "Data" entries, in CommonReceiptActivity's order. */
    private static final String[] RECEIPT_KEYS = {"type", "status", "amount", "operator", "number", "message"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_report_list);
        findViewById(R.id.ly_back).setOnClickListener(v -> finish());
        ListView lv_report = findViewById(R.id.lv_report);
        TextView tv_message = findViewById(R.id.tv_message);
        SessionManager mSessionManager = new SessionManager(this);
        AndroidNetworking.post("https://portal.example/dashboard/api/user-app-v4/referral-txn-history")
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ArrayList<Map<String, String>> rows = new ArrayList<>();
                        // optJSONArray yields null when data is missing or is not an array, and
                        // the loop guard then runs no iteration.
                        JSONArray data = response.optJSONArray("data");
                        for (int i = 0; data != null && i < data.length(); i++) {
                            JSONObject txn = data.optJSONObject(i);
                            Map<String, String> row = new HashMap<>();
                            // optString gives an empty string for a missing key, so every receipt
                            // key is present in the map.
                            for (String key : RECEIPT_KEYS) row.put(key, txn.optString(key));
                            // Example: type Recharge and amount 50 give the title Recharge  ₹50.
                            row.put("title", txn.optString("type") + "  ₹" + txn.optString("amount"));
                            // date appears only in the subtitle; it is not one of the receipt keys
                            // passed on.
                            row.put("subtitle", txn.optString("status") + "  " + txn.optString("date") + "  " + txn.optString("number"));
                            rows.add(row);
                        }
                        if (rows.isEmpty()) {
                            tv_message.setText(response.optString("message", "No transactions found"));
                            tv_message.setVisibility(View.VISIBLE);
                        }
                        // The adapter is set even when there are no rows, so the list view always
                        // has an adapter after a reply.
                        lv_report.setAdapter(new SimpleAdapter(ReferralReportList.this, rows, android.R.layout.simple_list_item_2,
                                new String[]{"title", "subtitle"}, new int[]{android.R.id.text1, android.R.id.text2}));
                        lv_report.setOnItemClickListener((parent, view, position, id) -> {
                            ArrayList<String> mResults = new ArrayList<>();
                            // Reading RECEIPT_KEYS in order keeps each position in the Data list
                            // fixed; for example, amount is always at index 2.
                            for (String key : RECEIPT_KEYS) mResults.add(rows.get(position).get(key));
                            Intent mIntent = new Intent(ReferralReportList.this, CommonReceiptActivity.class);
                            mIntent.putExtra("Data", mResults);
                            startActivity(mIntent);
                        });
                    }

                    @Override
                    public void onError(ANError anError) {
                        tv_message.setText(getString(R.string.offline));
                        tv_message.setVisibility(View.VISIBLE);
                    }
                });
    }
}
