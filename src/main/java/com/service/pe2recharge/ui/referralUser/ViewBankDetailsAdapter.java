/*
 * Binds a list of bank-detail models to RecyclerView rows, one row per model. Each ViewHolder
 * looks up its seven text views once, so binding only sets text. The list is held by reference, so
 * the caller must call a notify method after changing it.
 */
package com.service.pe2recharge.ui.referralUser;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.pe2recharge.R;

import java.util.ArrayList;

/**
 * Rows of ViewBankDetails: holder, account, bank and branch, IFSC, PAN, status and date.
 */
public class ViewBankDetailsAdapter extends RecyclerView.Adapter<ViewBankDetailsAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<ViewBankDetailsModel> items;

    public ViewBankDetailsAdapter(Activity activity, ArrayList<ViewBankDetailsModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // false leaves the attaching to RecyclerView, while parent still supplies the layout
        // params for the item's root view.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_view_bank_details, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewBankDetailsModel item = items.get(position);
        holder.tv_holder.setText(item.getAccountHolder());
        holder.tv_account.setText(item.getAccountNo());
        // Bank and branch share one line, separated by a space; string concatenation prints a null
        // part as null.
        holder.tv_bank.setText(item.getBankName() + " " + item.getBranchName());
        holder.tv_ifsc.setText(item.getIfsc());
        holder.tv_pan.setText("PAN: " + item.getPanNo());
        holder.tv_status.setText("Account Status: " + item.getAccountStatus());
        // The date text is shown exactly as the server sent it, with no formatting.
        holder.tv_date.setText(item.getTnxDateTime());
    }

    @Override
    public int getItemCount() {
        // The size is read live from the held list, so it follows the caller's changes once they
        // have been notified.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_holder, tv_account, tv_bank, tv_ifsc, tv_pan, tv_status, tv_date;

        private ViewHolder(View view) {
            super(view);
            tv_holder = view.findViewById(R.id.tv_holder);
            tv_account = view.findViewById(R.id.tv_account);
            tv_bank = view.findViewById(R.id.tv_bank);
            tv_ifsc = view.findViewById(R.id.tv_ifsc);
            tv_pan = view.findViewById(R.id.tv_pan);
            tv_status = view.findViewById(R.id.tv_status);
            tv_date = view.findViewById(R.id.tv_date);
        }
    }
}
