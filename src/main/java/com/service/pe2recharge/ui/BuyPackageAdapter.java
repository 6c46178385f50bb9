/*
 * Shows a list of package records in a RecyclerView, one row for each model, with each row filled
 * from a fixed layout holding seven labelled text fields. onCreateViewHolder inflates the row
 * layout and looks up its views once per holder. onBindViewHolder then writes the model at the
 * given position into those views. getItemCount reports the list size.
 */
package com.service.pe2recharge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.service.pe2recharge.R;

import java.util.ArrayList;

public class BuyPackageAdapter extends RecyclerView.Adapter<BuyPackageAdapter.MyViewHolder> {
    /**
     * Only a reference to the caller's list is stored. Changes the caller makes to that list
     * appear once the adapter is notified.
     */
    ArrayList<BuyPackageModel> buyPackageModels;
    /**
     * Replaced by the parent's context in onCreateViewHolder. Binding never reads it.
     */
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once in the constructor, so binding reuses the stored views instead of
         * searching the row again on every scroll.
         */
        TextView txnNo,pacakge_amt,daily_income,pacakge_days,name,date,exp_date;

        public MyViewHolder(View view) {
            super(view);
            pacakge_days = (TextView) view.findViewById(R.id.pacakge_days);
            txnNo = (TextView) view.findViewById(R.id.txnNo);
            pacakge_amt = (TextView) view.findViewById(R.id.pacakge_amt);
            daily_income = (TextView) view.findViewById(R.id.daily_income);
            name = (TextView) view.findViewById(R.id.name);
            date = (TextView) view.findViewById(R.id.date);
            exp_date = (TextView) view.findViewById(R.id.exp_date);

        }
    }

    public BuyPackageAdapter(ArrayList<BuyPackageModel> buyPackageModels, Context context){
        this.context = context;
        this.buyPackageModels = buyPackageModels;
    }


    @NonNull
    @Override
    public BuyPackageAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.addpacakge_list_details, parent, false);

        context = parent.getContext();
        BuyPackageAdapter.MyViewHolder viewHolder = new BuyPackageAdapter.MyViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BuyPackageAdapter.MyViewHolder holder, int position) {
        BuyPackageModel buyPackageModel = buyPackageModels.get(position);
        holder.txnNo.setText("Package Id :" +buyPackageModel.getTxn_no());
        holder.pacakge_amt.setText("Package Amount :" +buyPackageModel.getPackage_amount());
        holder.daily_income.setText("Daily Income :" +buyPackageModel.getDaily_income());
        holder.pacakge_days.setText("Duration Days :" +buyPackageModel.getPackage_days());
        holder.name.setText("Package Name :" +buyPackageModel.getName());
        holder.date.setText("Activation Date  :" +buyPackageModel.getDate());
        holder.exp_date.setText("Expiry Date :" +buyPackageModel.getExp_date());

    }

    @Override
    public int getItemCount() {
        return buyPackageModels.size();
    }
}
