/*
 * Binds each LevelPackageModel to a row showing its transaction number, amount, daily income and
 * days, and wires the row's buy button to start a payment. A click posts the session user id,
 * login code, package amount and package id (as act) to the token endpoint; on a "success" reply
 * it copies the payer, amount, transaction and credential fields of the req object into an Intent
 * and starts the payment activity with it. The context must be an Activity, since each bind casts
 * it to one for ServiceCall.
 */
package com.service.pe2recharge.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.service.pe2recharge.R;
import com.service.pe2recharge.Sabpaisa;
import com.service.pe2recharge.network.ServiceCall;
import com.service.pe2recharge.ui.auth.CustomProgressBar;
import com.service.pe2recharge.utils.Constrain;
import com.service.pe2recharge.utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelPackageAdapter extends RecyclerView.Adapter<LevelPackageAdapter.MyViewHolder> {

    /**
     * Reset to the parent's context in onCreateViewHolder, so binding, intents and toasts use the
     * RecyclerView's context rather than the one passed to the constructor.
     */
    Context context;
    /**
     * The caller's list object itself is stored, so size and positions follow that list.
     */
    ArrayList<LevelPackageModel> levelPackageModels;
    CustomProgressBar mProgressBar;
    public static String upiUrl="";
    private SessionManager mSessionManager;
    private ServiceCall mServiceCall;

    /**
     * Only stores its arguments; session, ServiceCall and progress bar are created later, in
     * onBindViewHolder.
     */
    public LevelPackageAdapter(ArrayList<LevelPackageModel> levelPackageModels, Context context) {
        this.context = context;
        this.levelPackageModels = levelPackageModels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mypackage_list, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final LevelPackageModel levelPackageModel = levelPackageModels.get(position);
        mSessionManager = new SessionManager(context);
        // The cast throws ClassCastException if the context is not an Activity, such as an
        // application context.
        mServiceCall = new ServiceCall((Activity) context);
        mProgressBar= new CustomProgressBar(context);
        mProgressBar.setCancelable(true);
        holder.txn_no.setText(levelPackageModel.getTxn_no());
        holder.package_amount.setText(levelPackageModel.getPackage_amount());
        holder.daily_income.setText(levelPackageModel.getDaily_income());
        holder.package_days.setText(levelPackageModel.getPackage_days());
        // A new listener is set on each bind, replacing the one from the view's earlier row, so a
        // recycled view buys the package it now shows.
        holder.buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidNetworking.post(Constrain.SABPAISA_TOKENRESPONSE)
                        .addBodyParameter("UserId", "" + mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode", "" + mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("Amount", levelPackageModel.getPackage_amount())
                        .addBodyParameter("act", levelPackageModel.getId())
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Any status other than success is ignored and nothing is
                                    // shown.
                                    if(response.getString("status").equals("success")){
                                        // Each getString throws JSONException if req or one of its
                                        // keys is missing, so the intent is started only when
                                        // every field is present.
                                        JSONObject jsonObject = response.getJSONObject("req");
                                        String payName = jsonObject.getString("payerName");
                                        String payEmail = jsonObject.getString("payerEmail");
                                        String payMobile = jsonObject.getString("payerMobile");
                                        String payaddress = jsonObject.getString("payerAddress");
                                        String amt = jsonObject.getString("amount");
                                        String clienTxnId = jsonObject.getString("clientTxnId");
                                        String authIV = jsonObject.getString("authIV");
                                        String authKey = jsonObject.getString("authKey");
                                        String clientCode = jsonObject.getString("clientCode");
                                        String username = jsonObject.getString("username");
                                        String pass = jsonObject.getString("password");
                                        // The extra keys must match those the payment activity
                                        // reads; several keep the spelling of the locals, e.g.
                                        // payaddress and clienTxnId.
                                        Intent i = new Intent(context, Sabpaisa.class);
                                        i.putExtra("Amount", amt);
                                        i.putExtra("payName", payName);
                                        i.putExtra("payEmail",payEmail);
                                        i.putExtra("payMobile", payMobile);
                                        i.putExtra("payaddress", payaddress);
                                        i.putExtra("clienTxnId", clienTxnId);
                                        i.putExtra("authIV", authIV);
                                        i.putExtra("authKey", authKey);
                                        i.putExtra("clientCode", clientCode);
                                        i.putExtra("username", username);
                                        i.putExtra("pass", pass);
                                        context.startActivity(i);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onError(ANError error) {
                                // Shown for any request failure; the user can tap buy again to
                                // resend.
                                Toast.makeText(context, context.getString(R.string.Something), Toast.LENGTH_LONG).show();

                            }
                        });
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the shared list each time, so items the owner adds show after
        // notifyDataSetChanged.
        return levelPackageModels.size();
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter; it looks up the
     * five views once so binding avoids repeated findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txn_no, package_amount, daily_income, package_days,buy_now;

        public MyViewHolder(View itemView) {
            super(itemView);
            txn_no = itemView.findViewById(R.id.txn_no);
            package_amount = itemView.findViewById(R.id.package_amount);
            daily_income = itemView.findViewById(R.id.daily_income);
            package_days = itemView.findViewById(R.id.package_days);
            buy_now = itemView.findViewById(R.id.buy_now);
        }
    }

}
