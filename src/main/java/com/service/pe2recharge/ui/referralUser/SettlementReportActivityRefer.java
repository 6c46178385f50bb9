/*
 * Shows a settlement report list for the logged-in user and lets the user narrow it by date range,
 * transaction type and status. onCreate builds the ServiceCall and SessionManager, then initViews
 * wires every listener and requests a first report. Each filter change goes through loadReport,
 * which takes the user id and login code from the session and passes them with the dates and type
 * to ServiceCall.getSettlementReport. Results are rendered by showSettlementReportResults, the
 * ISettlementReportResult method, which installs a new adapter or shows the no-data layout.
 * Tapping a row opens SettlementReceiptActivity with that row attached.
 */
package com.service.pe2recharge.ui.referralUser;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajithvgiri.searchdialog.OnSearchItemSelected;
import com.ajithvgiri.searchdialog.SearchListItem;
import com.ajithvgiri.searchdialog.SearchableDialog;
import com.service.pe2recharge.R;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.banking.settlement.SettlementReceiptActivity;
import com.service.pe2recharge.ui.report.settlementReport.ISettlementReportResult;
import com.service.pe2recharge.ui.report.settlementReport.SettlementReportApdater;
import com.service.pe2recharge.ui.report.settlementReport.models.SettlementReportResponse;
import com.service.pe2recharge.utils.CommonMethods;
import com.service.pe2recharge.utils.SessionManager;

import java.util.ArrayList;
import java.util.Calendar;

public class SettlementReportActivityRefer extends AppCompatActivity implements ISettlementReportResult {
    private static final String TAG = "AllTransactionReportAct";

    private ImageView back_image;
    private TextView transition_type,transition_status,btn_submit;
    private SearchableDialog searchableDialog;
    private TextView tv_startDate,tv_endDate;
    /**
     * Refilled with today's date each time openCalender runs and used only to seed the picker;
     * mMonth keeps Calendar's zero-based month.
     */
    private int mYear,mMonth,mDay;
    /**
     * Both stay null until picked in the date dialog; while either is null, loadReport replaces
     * both bounds with the range from CommonMethods.getFirstDate.
     */
    private String startStringDate,endStringDate;
    private EditText searchView;
    /**
     * Empty until chosen in the dialogs, then the chosen label text; every later loadReport call
     * passes both, so picking one filter keeps the other.
     */
    private String txnType="",AdminStatus="";
    /**
     * Holds the full search text, refreshed on every keystroke by the watcher set up in initViews.
     */
    private String searchValue="";
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private ServiceCall mServiceCall;
    private ServiceCall restServiceUrl;
    private LinearLayout mNoDataFound;
    private SessionManager mSessionManager;
    private SettlementReportApdater mAdapter;
    /**
     * Passed as the last argument of every loadReport call.
     */
    private String mSource="App";
    private ArrayList<SearchListItem> searchListItems;
    private int totalResultgot=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sttlement_report);
        // Both helpers must exist before initViews, because initViews ends by calling loadReport,
        // which uses them.
        mServiceCall=new ServiceCall(this);
        mSessionManager=new SessionManager(this);
        initViews();

    }

    private void initViews()
    {
        tv_startDate=findViewById(R.id.aeps_tvstartdate);
        tv_endDate=findViewById(R.id.aeps_tvenddate);
        back_image=findViewById(R.id.img_back);
        mNoDataFound=findViewById(R.id.layout_noData);
        mRecyclerView=findViewById(R.id.settlement_recyclerview);
        searchView=findViewById(R.id.searchView_aeps);
        transition_type=findViewById(R.id.aeps_type);
        transition_status=findViewById(R.id.aeps_status);
        btn_submit=findViewById(R.id.btn_submit);
        // Vertical, not reversed: rows appear in adapter order from the top.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        back_image.setVisibility(View.VISIBLE);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalender("SD");
            }
        });

        tv_endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalender("ED");
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Replaced with the whole current text after each change, not just the changed
                // part.
                searchValue = s.toString();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        transition_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getTranStatus();
            }
        });

        transition_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getTranType();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // First request: both bounds are the current date-and-time string and type and status are
        // empty. The picked-date fields stay null, so a filter change made before picking dates
        // falls back to the getFirstDate range.
        loadReport(CommonMethods.getCurrentDateAndTime(),CommonMethods.getCurrentDateAndTime(),txnType,AdminStatus,mSource);
    }

    /**
     * Opens a picker seeded with today. Flag "SD" only stores and shows the start date; any other
     * flag stores the end date and reloads, so a report refresh is triggered by picking the end
     * date, not the start date.
     */
    private void openCalender(String flag) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added and then padded to two
                        // digits: monthOfYear 8 becomes "09", monthOfYear 9 becomes "10".
                        String month_format="";
                        if (String.valueOf(monthOfYear+1).length()==1)
                        {
                             month_format="0"+(monthOfYear+1);
                        }else
                            {
                             month_format= String.valueOf(monthOfYear+1);
                            }
                        String date_format="";
                        // Day is padded the same way: 5 becomes "05", 12 stays "12".
                        if (String.valueOf(dayOfMonth).length()==1)
                        {
                            date_format="0"+dayOfMonth;
                        }else
                        {
                            date_format= String.valueOf(dayOfMonth);

                        }


                        // Gives year-month-day with a dash between parts and two-digit month and
                        // day.
                        String pickedDate=year + "-" + month_format + "-" + date_format;

                        if (flag.equals("SD"))
                        {
                            startStringDate=pickedDate;
                            tv_startDate.setText(pickedDate);
                        }
                        else
                            {
                            endStringDate=pickedDate;
                                                tv_endDate.setText(pickedDate);
                            // If no start date was picked yet, startStringDate is null and
                            // loadReport swaps in the getFirstDate range for both bounds, so the
                            // end date just picked is not sent.
                            loadReport(startStringDate,endStringDate,txnType,AdminStatus,mSource);
                        }

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Sends user id, login code, the two dates and the type to ServiceCall. Any exception, such as
     * the session lacking login data, is only logged, so the list keeps whatever it showed before.
     */
    private void loadReport(String startDate,String endDate,String type,String status,String mSource) {
        try {
            // Both bounds are replaced together even when only one is null: index 1 of
            // getFirstDate becomes the start and index 0 the end.
            if (startDate == null || endDate == null) {
                startDate = CommonMethods.getFirstDate()[1];
                endDate = CommonMethods.getFirstDate()[0];
            }
            mServiceCall.getSettlementReport(mSessionManager.getLoginData().getUserId(), mSessionManager.getLoginData().getLoginCode(), startDate, endDate,type);
        }
        catch (Exception e)
        {
            Log.e(TAG, "loadReport: "+e.getMessage());
        }
    }

    /**
     * Rebuilds the two type labels on each open. Every SearchListItem gets id 1, so the choice is
     * mapped back to a label through its position i in mType.
     */
    private void getTranType() {
        searchListItems=new ArrayList<>();
        ArrayList<String> mType=new ArrayList<>();
        mType.add("Settle to Wallet");
        mType.add("Settle to Bank");



        for(int i=0;i<mType.size();i++){
            searchListItems.add(new SearchListItem(1,mType.get(i)));
        }
        searchableDialog=new SearchableDialog(this,searchListItems,"Transaction Type");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                // The label text itself is shown and stored as the type filter, then the report
                // reloads with the current dates and status.
                transition_type.setText(""+mType.get(i));
                txnType=mType.get(i);
                searchableDialog.dismiss();
                loadReport(startStringDate,endStringDate,txnType,AdminStatus,mSource);
            }
        });
        searchableDialog.show();
    }

    /**
     * Same mechanism as getTranType with three status labels; the chosen label goes into
     * AdminStatus and the report reloads.
     */
    private void getTranStatus() {
        searchListItems=new ArrayList<>();
        ArrayList<String> mType=new ArrayList<>();
        mType.add("Success");
        mType.add("On process");
        mType.add("Failed");


        for(int i=0;i<mType.size();i++){
            searchListItems.add(new SearchListItem(1,mType.get(i)));
        }
        searchableDialog=new SearchableDialog(this,searchListItems,"Transaction Type");
        searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
            @Override
            public void onClick(int i, SearchListItem searchListItem) {
                transition_status.setText(""+mType.get(i));

                AdminStatus=mType.get(i);
                searchableDialog.dismiss();
                loadReport(startStringDate,endStringDate,txnType,AdminStatus,mSource);
            }
        });
        searchableDialog.show();
    }

    /**
     * Null or empty responses show the no-data layout and drop the previous rows. A non-empty
     * response replaces the adapter on every call.
     */
    @Override
    public void showSettlementReportResults(SettlementReportResponse mSettlementReportResponse) {

        if (mSettlementReportResponse!=null)
        {
            if (mSettlementReportResponse.getMainArraySettlement()!=null && mSettlementReportResponse.getMainArraySettlement().size()!=0)
            {
                mNoDataFound.setVisibility(View.GONE);
                // The click listener reads the same response list the adapter was built from, so
                // pos indexes the row that was tapped.
                mAdapter=new SettlementReportApdater(mSettlementReportResponse.getMainArraySettlement(),this,new SettlementReportApdater.ItemClick() {
                    @Override
                    public void onClickItem(int pos) {

                        Intent mIntent=new Intent(SettlementReportActivityRefer.this, SettlementReceiptActivity.class);
                        // The row goes into the Intent as a parcel. "From" = "Report" tells the
                        // receipt screen where it was opened from.
                        mIntent.putExtra("Data",mSettlementReportResponse.getMainArraySettlement().get(pos));
                        mIntent.putExtra("From","Report");
                        startActivity(mIntent);

                    }
                });
                mRecyclerView.setAdapter(mAdapter);
            }
            else
            {
                mNoDataFound.setVisibility(View.VISIBLE);
                // Removing the adapter clears the rows of the previous response.
                mRecyclerView.setAdapter(null);
            }
        }
        else
        {
            mNoDataFound.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(null);
        }
    }
}
