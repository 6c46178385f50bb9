/*
 * Adapter that shows each SettlementBankModel's holder, account number, bank and IFSC in an
 * item_settlement_bank_select row. Each row's click starts GiftWalletRequest with that bank's id
 * and then finishes the hosting activity, so the bank list does not stay on the back stack.
 */
package com.service.pe2recharge.ui.eWallet;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.eWallet.model.SettlementBankModel;

import java.util.ArrayList;

/**
 * The member's settlement banks. Tapping one opens the settlement request for it: the request
 * screen reads the bank as "id".
 */
public class SettlementBankAdapter extends RecyclerView.Adapter<SettlementBankAdapter.ViewHolder> {
    private ArrayList<SettlementBankModel> items;
    private Activity activity;

    public SettlementBankAdapter(ArrayList<SettlementBankModel> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_settlement_bank_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener below captures this item, so each row opens the bank it currently shows.
        SettlementBankModel item = items.get(position);
        holder.rem_name.setText(item.getAccount_holder());
        holder.rem_account.setText(item.getAccount_no());
        holder.rem_account_bank.setText(item.getBank_name());
        holder.rem_account_ifsc.setText(item.getIfsc());
        // A new listener is set on every bind and replaces the one left by the row's previous
        // item. Because of this, a recycled view never opens a bank it no longer displays.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request screen is replaced by one that starts with this bank chosen.
                Intent i = new Intent(activity, GiftWalletRequest.class);
                i.putExtra("id", item.getId());
                // With CLEAR_TOP, a GiftWalletRequest already in the task is closed along with
                // everything above it, so the task never holds two request screens.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(i);
                // The hosting list is closed once the request starts, so Back from the request
                // does not return to it.
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView rem_name, rem_account, rem_account_bank, rem_account_ifsc;

        private ViewHolder(View view) {
            super(view);
            rem_name = view.findViewById(R.id.rem_name);
            rem_account = view.findViewById(R.id.rem_account);
            rem_account_bank = view.findViewById(R.id.rem_account_bank);
            rem_account_ifsc = view.findViewById(R.id.rem_account_ifsc);
        }
    }
}
