/*
 * Shows AEPS banks by name and returns the tapped one to the calling activity as a result with
 * BankName and BankIIN extras, then finishes that activity. temp keeps a full copy of the banks
 * taken at construction, and filter rebuilds the shown list from it, so repeated searches never
 * lose entries.
 */
package com.service.pe2recharge.ui.banking.aeps.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.banking.aeps.model.bankList.AepsBankResponseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The AEPS bank list; a tap hands the bank back to the screen that asked for it and closes the list.
 */
public class AepsBankListRecycler extends RecyclerView.Adapter<AepsBankListRecycler.ViewHolder> {

    private final Activity activity;
    private final List<AepsBankResponseItem> items;
    /**
     * Snapshot of the starting banks; filter always reads from here, never from items.
     */
    private final List<AepsBankResponseItem> temp = new ArrayList<>();

    public AepsBankListRecycler(Activity activity, List<AepsBankResponseItem> myDataset) {
        this.activity = activity;
        // items is the caller's list itself, so filter clears and refills that same list.
        items = myDataset;
        temp.addAll(myDataset);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aeps_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AepsBankResponseItem bank = items.get(position);
        holder.tv_bank_name.setText(bank.getNAME());
        holder.itemView.setOnClickListener(v -> {
            // The result is set on the hosting activity, and finishing it delivers BankName and
            // BankIIN to the requester's onActivityResult, where AepsActivity reads them.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("BankName", bank.getNAME()).putExtra("BankIIN", bank.getIIN()));
            activity.finish();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Keeps the banks whose name holds the text, ignoring case; an empty text shows them all. */
    public void filter(String charText) {
        items.clear();
        for (AepsBankResponseItem bank : temp) {
            // Both sides are lower-cased before contains, so the text sbi matches a bank named SBI
            // Bank, and the kept banks stay in temp's order.
            if (bank.getNAME().toLowerCase().contains(charText.toLowerCase())) {
                items.add(bank);
            }
        }
        // The list can change size, so the whole data set is refreshed rather than single items.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_bank_name;

        ViewHolder(View view) {
            super(view);
            tv_bank_name = view.findViewById(R.id.tv_bank_name);
        }
    }
}
