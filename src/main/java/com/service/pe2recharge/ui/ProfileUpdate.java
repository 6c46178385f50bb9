/*
 * Profile form that collects state and district from server-filled spinners, plus city, address
 * and a date of birth picked from a calendar dialog. It posts these together with the session's
 * user id and login code. onCreate wires up the views and starts getStates. Picking a state stores
 * its id and calls getDistricts, which rebuilds the district spinner; picking a district stores
 * its id. Submit sends whatever ids are stored at that moment. Whatever the server replies, it is
 * shown in a dialog whose button opens ProfileActivityReferral and closes this screen, and the
 * back button does the same.
 */
package com.service.pe2recharge.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.profile.ProfileActivityReferral;
import com.service.pe2recharge.utils.Constrain;
import com.service.pe2recharge.utils.SessionManager;
import com.service.pe2recharge.utils.adapter.SpinnerDistrict;
import com.service.pe2recharge.utils.adapter.SpinnerState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUpdate extends AppCompatActivity {

    private SessionManager mSessionManager;
    private Spinner spnState, spnDistric;
    /**
     * Each successful fetch replaces these lists completely. The selection listeners index into
     * whichever list is current.
     */
    ArrayList<ModelState> modelStates;
    ArrayList<ModelDistrict> modelDistricts;
    Calendar calendar;
    private EditText date_birth,city,address_et;
    DatePickerDialog datePickerDialog;
    /**
     * month is zero-based, as Calendar returns it and as DatePickerDialog expects it.
     */
    int year,month,dayOfMonth;
    /**
     * selectedStateId and SelectedDistrict hold the ids sent on submit. Each stays null until its
     * spinner reports a selection.
     */
    String selectedState,selectedStateId,SelectedDistrict;
    private Button btn_submit_tr_money;

    /**
     * The lists are created here, before onCreate, so they are non-null before any response
     * arrives.
     */
    public ProfileUpdate() {
        modelStates = new ArrayList<>();
        modelDistricts = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);
        mSessionManager = new SessionManager(this);
        spnState = (Spinner) findViewById(R.id.spnState);
        spnDistric = (Spinner) findViewById(R.id.spnDistric);
        city = (EditText)findViewById(R.id.city);
        date_birth = (EditText)findViewById(R.id.date_birth);
        address_et = (EditText)findViewById(R.id.address_et);
        btn_submit_tr_money = (Button)findViewById(R.id.btn_submit_tr_money);
        // Today's date is read once here and used as the picker's starting date every time it
        // opens.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Only starts the state request. Its result is applied later in a callback, after the
        // listeners below are set.
        getStates();

        date_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new dialog that opens on today's date, not on the date already
                // in the field.
                datePickerDialog = new DatePickerDialog(ProfileUpdate.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picker's month is zero-based, hence the +1. There is no zero
                        // padding, so 5 March 1990 becomes "1990-3-5".
                        date_birth.setText( year + "-" + (month + 1) + "-" + day);
                    }
                }, year, month, dayOfMonth);
                datePickerDialog.show();
            }
        });

        btn_submit_tr_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field texts are sent exactly as typed, with no checks, so an empty field goes as
                // an empty string. The state and district values are whatever is stored now, and
                // may still be null.
                AndroidNetworking.post(Constrain.UPDATE_REFERRAL_PROFILE)
                .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                .addBodyParameter("state", selectedStateId)
                .addBodyParameter("district", SelectedDistrict)
                .addBodyParameter("city", city.getText().toString())
                .addBodyParameter("address", address_et.getText().toString())
                .addBodyParameter("dob", date_birth.getText().toString())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Both branches build the same dialog with the server's message and
                            // the same button action. The status only decides which branch runs.
                            if (response.getString("status").equals("success")){
                                String msgg = response.getString("message");
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProfileUpdate.this);
                                View customLayout = getLayoutInflater().inflate(R.layout.twofactor_dialog, null);
                                builder.setView(customLayout);
                                Button thnk_btn = customLayout.findViewById(R.id.thnk_btn);
                                TextView amount_view = customLayout.findViewById(R.id.amount_view);
                                amount_view.setText(msgg);
                               // Declared final so the button's click listener can dismiss it.
                               final  AlertDialog dialog = builder.create();
                                thnk_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens ProfileActivityReferral and closes this form, so a
                                        // rejected update also leaves the form.
                                        Intent i1 = new Intent(ProfileUpdate.this, ProfileActivityReferral.class);
                                        startActivity(i1);
                                        finish();
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();



                            }else{

                                String msgg = response.getString("message");
                                AlertDialog.Builder builder = new AlertDialog.Builder(ProfileUpdate.this);
                                View customLayout = getLayoutInflater().inflate(R.layout.twofactor_dialog, null);
                                builder.setView(customLayout);
                                Button thnk_btn = customLayout.findViewById(R.id.thnk_btn);
                                TextView amount_view = customLayout.findViewById(R.id.amount_view);
                                amount_view.setText(msgg);
                                final  AlertDialog dialog = builder.create();
                                thnk_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i1 = new Intent(ProfileUpdate.this, ProfileActivityReferral.class);
                                        startActivity(i1);
                                        finish();
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        } catch (JSONException e) {
                            // A missing status or message key ends up here: no dialog appears and
                            // the form stays open.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // Shows a generic error text from resources and keeps the form open, so
                        // the user can submit again.
                        Toast.makeText(ProfileUpdate.this, getString(R.string.Something), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    private void getStates() {
        // Posts with no body parameters. On success, main_array is read as JSON text and Gson
        // turns it into ModelState objects for the state spinner.
        AndroidNetworking.post(Constrain.REGISTER_STATE_LIST_URL)
      .setPriority(Priority.HIGH)
      .build()
      .getAsJSONObject(new JSONObjectRequestListener() {
          @Override
          public void onResponse(JSONObject response) {
              try {
                  if (response.getString("status").equals("success")) {
                      Gson gson = new Gson();
                      // The anonymous TypeToken subclass keeps the element type ModelState, which
                      // a plain ArrayList.class could not carry at runtime.
                      Type listType = new TypeToken<ArrayList<ModelState>>() {
                      }.getType();
                      modelStates = gson.fromJson(response.getString("main_array"), listType);
                      SpinnerState aa = new SpinnerState(ProfileUpdate.this, R.layout.custom_mobile_operator, modelStates);
                      spnState.setAdapter(aa);
                      // After an adapter is set, a Spinner reports its initial selection at
                      // position 0, so the first state's districts load without a user tap.
                      spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                          @Override
                          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                              // The position indexes modelStates, the same list object the adapter
                              // was built from, so position and id match.
                              selectedStateId = modelStates.get(position).getId();
                              getDistricts(selectedStateId);
                          }

                          @Override
                          public void onNothingSelected(AdapterView<?> parent) {

                          }
                      });

                  } else {
                      Toast.makeText(ProfileUpdate.this, "No Data Found", Toast.LENGTH_LONG).show();

                  }
              } catch (JSONException e) {
                  e.printStackTrace();
              }
          }

          @Override
          public void onError(ANError anError) {

          }
      });
    }

    /**
     * Runs once for each state selection. Each successful response replaces modelDistricts and the
     * spinner's adapter. SelectedDistrict keeps its previous value until the new spinner reports a
     * selection.
     */
    private void getDistricts(String stateId) {
        AndroidNetworking.post(Constrain.REGISTER_DISTRICT_LIST_URL)
                .addBodyParameter("stateId", stateId)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<ModelDistrict>>() {
                                }.getType();
                                modelDistricts = gson.fromJson(response.getString("main_array"), listType);
                                SpinnerDistrict aa = new SpinnerDistrict(ProfileUpdate.this, R.layout.custom_mobile_operator, modelDistricts);
                                spnDistric.setAdapter(aa);
                                spnDistric.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Stores the district's id, not its displayed name, as the
                                        // value submitted.
                                        SelectedDistrict = modelDistricts.get(position).getId();

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                            } else {
                                // On a non-success status, the previous district list and adapter
                                // stay in place.
                                Toast.makeText(ProfileUpdate.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back always starts ProfileActivityReferral as a new screen and closes this one, rather
        // than returning to whatever screen was below.
        super.onBackPressed();
        Intent i1 = new Intent(ProfileUpdate.this, ProfileActivityReferral.class);
        startActivity(i1);
        finish();
    }
}
