/*
 * Binds mini statement entries to rows of item_mini_statement, one row per entry, copying the four
 * fields of each entry as text. The list is kept by reference, not copied, so later changes to it
 * show only after the adapter is notified.
 */
package com.service.pe2recharge.ui.banking.aeps.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.banking.aeps.model.ministatement.MinStmItem;

import java.util.List;

/**
 * Rows of a mini statement: date, credit or debit, amount and narration.
 */
public class MiniStatementListAdapter extends RecyclerView.Adapter<MiniStatementListAdapter.ViewHolder> {

    private final Activity activity;
    private final List<MinStmItem> items;

    public MiniStatementListAdapter(Activity activity, List<MinStmItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity given to the constructor rather than the parent's context.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_mini_statement, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each value is set as it came from the server, so the date and amount appear with no
        // formatting.
        MinStmItem item = items.get(position);
        holder.tv_date.setText(item.getDate());
        holder.tv_type.setText(item.getTxnType());
        holder.tv_amount.setText(item.getAmount());
        holder.tv_narration.setText(item.getNarration());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding does not search the view tree for every row.
         */
        TextView tv_date, tv_type, tv_amount, tv_narration;

        ViewHolder(View view) {
            super(view);
            tv_date = view.findViewById(R.id.tv_ms_date);
            tv_type = view.findViewById(R.id.tv_ms_type);
            tv_amount = view.findViewById(R.id.tv_ms_amount);
            tv_narration = view.findViewById(R.id.tv_ms_narration);
        }
    }
}
