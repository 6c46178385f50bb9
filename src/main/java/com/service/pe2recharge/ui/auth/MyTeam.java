/*
 * Posts the saved UserId and LoginCode to the team earning endpoint and lists the levels from the
 * reply's data array in a RecyclerView. Only each row's Level value is read, and any other keys
 * are ignored. When no level comes back, the reply's message replaces the list, and a request
 * error shows the offline string.
 */
package com.service.pe2recharge.ui.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.auth.models.MyTealLevelModel;
import com.service.pe2recharge.utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The team's levels, as the team earning report lists them; a level opens Myteam2 with its
 * members.
 */
public class MyTeam extends AppCompatActivity {
    private RecyclerView rv_top_bat;
    private TextView tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        rv_top_bat = findViewById(R.id.rv_top_bat);
        tv_message = findViewById(R.id.tv_message);
        ((TextView) findViewById(R.id.tv_name)).setText("My Teams");
        findViewById(R.id.ly_back).setOnClickListener(v -> finish());
        // Both credentials come from the saved login. The request goes out on every onCreate, so a
        // configuration change such as rotation sends it again.
        SessionManager mSessionManager = new SessionManager(this);
        AndroidNetworking.post("https://api.example/dashboard/api/user-app-v4/my-team-earning")
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ArrayList<MyTealLevelModel> levels = new ArrayList<>();
                        JSONArray data = response.optJSONArray("data");
                        // The null check in the loop condition turns a missing or non-array data
                        // key into zero rows instead of an exception.
                        for (int i = 0; data != null && i < data.length(); i++) {
                            MyTealLevelModel level = new MyTealLevelModel();
                            level.setLevel(data.optJSONObject(i).optString("Level"));
                            levels.add(level);
                        }
                        if (levels.isEmpty()) {
                            // Reached for an empty array and for a missing one alike. "Level list
                            // empty" appears only when the reply has no message key.
                            showMessage(response.optString("message", "Level list empty"));
                        } else {
                            rv_top_bat.setAdapter(new MyTeamLevelAdapter(MyTeam.this, levels));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        showMessage(getString(R.string.offline));
                    }
                });
    }

    private void showMessage(String message) {
        tv_message.setText(message);
        tv_message.setVisibility(View.VISIBLE);
    }
}
