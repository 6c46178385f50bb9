/*
 * Adapts a list of settlement items to RecyclerView rows and reports taps as adapter positions to
 * the ItemClick given at construction, so the screen looks the item up in its own list. Each
 * ViewHolder looks up four text views once. Binding sets their text and replaces the row's click
 * listener.
 */
package com.service.pe2recharge.ui.report.settlementReport;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.report.settlementReport.models.MainArraySettlementItem;

import java.util.List;

/**
 * Rows of the settlement report: type, amount, status and date. A tap hands the position to the
 * screen through ItemClick.
 */
public class SettlementReportApdater extends RecyclerView.Adapter<SettlementReportApdater.ViewHolder> {
    private List<MainArraySettlementItem> items;
    private Activity activity;
    private ItemClick mItemClick;

    public SettlementReportApdater(List<MainArraySettlementItem> items, Activity mActivity, ItemClick itemClick) {
        this.items = items;
        this.activity = mActivity;
        this.mItemClick = itemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settlement_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MainArraySettlementItem item = items.get(position);
        holder.tv_type.setText(item.getSettlementType());
        // Example: an amount of 250 shows as ₹250; the amount string is shown unformatted.
        holder.tv_amount.setText("₹" + item.getAmount());
        holder.tv_status.setText(item.getAdminStatus());
        holder.tv_date.setText(item.getTxnDateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after rows move; it can be RecyclerView.NO_POSITION while a removal is
                // pending.
                mItemClick.onClickItem(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_type, tv_amount, tv_status, tv_date;

        private ViewHolder(View view) {
            super(view);
            tv_type = view.findViewById(R.id.tv_type);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_status = view.findViewById(R.id.tv_status);
            tv_date = view.findViewById(R.id.tv_date);
        }
    }

    /**
     * Implemented by the screen; the adapter holds one instance and calls it on every row tap.
     */
    public interface ItemClick {
        void onClickItem(int pos);
    }
}
