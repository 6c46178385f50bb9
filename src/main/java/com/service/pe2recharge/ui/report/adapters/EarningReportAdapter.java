/*
 * Feeds a list of EarningReportModel into RecyclerView rows. Each PersonViewHolder looks up its
 * three text views once, so binding only sets labelled text. The list is held by reference and its
 * size is read live, so the owner must make a notify call after changing it.
 */
package com.service.pe2recharge.ui.report.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.report.EarningReportModel;

import java.util.ArrayList;

/**
 * One row per team level: the level, its active members and the earning from it.
 */
public class EarningReportAdapter extends RecyclerView.Adapter<EarningReportAdapter.PersonViewHolder> {
    Activity activity;
    ArrayList<EarningReportModel> levelList;

    public EarningReportAdapter(Activity activity, ArrayList<EarningReportModel> list) {
        this.activity = activity;
        levelList = list;
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent's context and false, which leaves attaching the row to
        // RecyclerView.
        return new PersonViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.earning_report_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        EarningReportModel item = levelList.get(position);
        // Example: level 3, active 12 and earning 40 bind as Level 3, Active : 12 and Earning :
        // 40.
        holder.tvLevel.setText("Level " + item.getLevel());
        holder.tvActive.setText("Active : " + item.getActive());
        holder.tvEarning.setText("Earning : " + item.getEarning());
    }

    @Override
    public int getItemCount() {
        return levelList.size();
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {
        TextView tvLevel, tvActive, tvEarning;

        PersonViewHolder(View itemView) {
            super(itemView);
            tvLevel = itemView.findViewById(R.id.tvLevel);
            tvActive = itemView.findViewById(R.id.tvActive);
            tvEarning = itemView.findViewById(R.id.tvEarning);
        }
    }
}
