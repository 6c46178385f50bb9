/*
 * Shows a searchable list of AEPS banks loaded from the server. initView wires the views, starts
 * the bank-list request and attaches a text watcher. The adapter only exists after a non-empty
 * response arrives, and from then on each edit of the search box is passed to its filter method. A
 * progress bar and a search hint are visible while the request runs, and both are hidden when it
 * ends, whatever the result.
 */
package com.service.pe2recharge.ui.banking.aeps;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.service.pe2recharge.R;
import com.service.pe2recharge.network.APIServices;
import com.service.pe2recharge.network.RetrofitClient;
import com.service.pe2recharge.ui.banking.aeps.adapter.AepsBankListRecycler;
import com.service.pe2recharge.ui.banking.aeps.model.bankList.AepsBankResponseItem;
import com.service.pe2recharge.utils.SessionManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AepsBankListActivity extends AppCompatActivity {

    RecyclerView mBankList;
    EditText mSearchBank;
    private LinearLayoutManager mLayoutManager;

    AepsBankListRecycler mAdapter;

    ProgressBar mIndicatorView;
    private SessionManager mSessionManager;
    private TextView tv_search_quote;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        mSessionManager = new SessionManager(AepsBankListActivity.this);
        initView();
    }

    private void initView() {
        mBankList = findViewById(R.id.icici_bankList);
        mSearchBank = findViewById(R.id.icici_bank_search);
        mIndicatorView = findViewById(R.id.icici_bankListLoader);
        tv_search_quote = findViewById(R.id.tv_search_quote);

        // The request is queued before the text watcher is attached; typing before the response
        // arrives is ignored because mAdapter is still null.
        loadBankDetails();



        mSearchBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit passes the full current text, not just the change, to the adapter's
                // filter.
                if (mAdapter != null)
                    mAdapter.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private void loadBankDetails() {
        mIndicatorView.setVisibility(View.VISIBLE);

        // The call is enqueued, so results arrive on the callback and this method returns at once.
        Call<List<AepsBankResponseItem>> getBankList = RetrofitClient.getClient().create(APIServices.class).getAepsBankList("");

        getBankList.enqueue(new Callback<List<AepsBankResponseItem>>() {
            @Override
            public void onResponse(Call<List<AepsBankResponseItem>> call, Response<List<AepsBankResponseItem>> response) {

                // The loader and hint are hidden for any HTTP response, including error codes.
                tv_search_quote.setVisibility(View.GONE);
                mIndicatorView.setVisibility(View.GONE);
                // The body is logged as JSON at error level with the tag TAG; a null body is
                // logged as null.
                Log.e("TAG", "onResponse: " + new Gson().toJson(response.body()));

                // Layout manager, animator and adapter are set only when the list has entries. A
                // null or empty body leaves the RecyclerView without an adapter, and the search
                // box then does nothing.
                if (response.body() != null && response.body().size() != 0) {

                    mAdapter = new AepsBankListRecycler(AepsBankListActivity.this, response.body());
                    mLayoutManager = new LinearLayoutManager(AepsBankListActivity.this);

                    mBankList.setLayoutManager(mLayoutManager);
                    mBankList.setItemAnimator(new DefaultItemAnimator());
                    mBankList.setAdapter(mAdapter);
                }
            }

            @Override
            public void onFailure(Call<List<AepsBankResponseItem>> call, Throwable t) {
                // On a failed call the same two views are hidden and the list stays empty.
                mIndicatorView.setVisibility(View.GONE);
                tv_search_quote.setVisibility(View.GONE);
            }
        });
    }
}
