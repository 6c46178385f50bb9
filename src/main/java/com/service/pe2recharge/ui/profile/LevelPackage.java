/*
 * On creation it posts the session user id (trimmed) and login code to the package-list endpoint.
 * On a "success" reply it decodes the main_array JSON into LevelPackageModel objects with Gson and
 * hands them to a new LevelPackageAdapter shown in a vertical list. A reply with any other status
 * leaves the list without an adapter, and a request failure shows a toast.
 */
package com.service.pe2recharge.ui.profile;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.pe2recharge.R;
import com.service.pe2recharge.utils.Constrain;
import com.service.pe2recharge.utils.SessionManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's level packages.
 */
public class LevelPackage extends AppCompatActivity {

    /**
     * Replaced, not filled, by the decoded list on success, so the adapter holds whichever list
     * object Gson returned.
     */
    ArrayList<LevelPackageModel> levelPackageModels;
    LevelPackageAdapter levelPackageAdapter;
    private SessionManager mSessionManager;
    private RecyclerView rv_package;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_package);
        mSessionManager = new SessionManager(this);
        levelPackageModels = new ArrayList<>();
        rv_package=findViewById(R.id.rv_package);
        // getLoginData() is read twice with no null check, so this screen needs a stored login
        // before it opens.
        getLevelPackages(mSessionManager.getLoginData().getUserId().trim(),mSessionManager.getLoginData().getLoginCode());
    }
    private void getLevelPackages(String user_id, String login_code) {
        AndroidNetworking.post(Constrain.MY_PACKLEVEL_LIST)
                .addBodyParameter("UserId", user_id)
                .addBodyParameter("LoginCode", login_code)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString throws JSONException when status is missing, which the
                            // catch below only logs, leaving the screen blank.
                            if (response.getString("status").equals("success")) {
                                levelPackageModels.clear();
                                final Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the generic element type,
                                // so Gson builds LevelPackageModel items rather than untyped maps.
                                final Type listType = new TypeToken<ArrayList<LevelPackageModel>>(){}.getType();
                                // getString turns the JSON array back into text, which Gson then
                                // parses into the typed list; an absent key throws into the catch.
                                levelPackageModels = gson.fromJson(response.getString("main_array"),listType);
                                levelPackageAdapter = new LevelPackageAdapter(levelPackageModels, LevelPackage.this);
                                rv_package.setAdapter(levelPackageAdapter);
                                levelPackageAdapter.notifyDataSetChanged();
                                // Vertical and not reversed, so packages appear in the order of
                                // main_array.
                                LinearLayoutManager manager = new LinearLayoutManager(LevelPackage.this, LinearLayoutManager.VERTICAL, false);
                                rv_package.setLayoutManager(manager);
                                rv_package.setItemAnimator(new DefaultItemAnimator());
                                rv_package.setNestedScrollingEnabled(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // Shown for any request failure the library reports; nothing is retried.
                        Toast.makeText(LevelPackage.this, getString(R.string.Something), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
