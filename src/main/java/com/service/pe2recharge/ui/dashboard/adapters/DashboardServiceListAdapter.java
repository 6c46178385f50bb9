/*
 * RecyclerView adapter that pairs each service label with the icon at the same index and binds
 * both to a tile inflated from dashboard_service_item. It keeps the caller's list and array as
 * given.
 */
package com.service.pe2recharge.ui.dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.pe2recharge.R;

import java.util.ArrayList;

/**
 * A grid tile per service: its icon above its label. Taps are handled by the caller through a
 * RecyclerTouchListener, so the tile itself has no click listener.
 */
public class DashboardServiceListAdapter extends RecyclerView.Adapter<DashboardServiceListAdapter.ViewHolder> {
    private final ArrayList<String> mServices;
    private final Context mContext;
    /**
     * Indexed by position like mServices. An array shorter than the list throws
     * ArrayIndexOutOfBoundsException when a tile past its end binds.
     */
    private final int[] mIcons;

    public DashboardServiceListAdapter(ArrayList<String> services, Context context, int[] icons) {
        mServices = services;
        mContext = context;
        mIcons = icons;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // adds the view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dashboard_service_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvService.setText(mServices.get(position));
        holder.imgService.setImageResource(mIcons[position]);
    }

    @Override
    public int getItemCount() {
        // The count comes from the labels alone, never from the icons.
        return mServices.size();
    }

    /**
     * Holds the two views found once per tile, so rebinding a recycled tile needs no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgService;
        TextView tvService;

        ViewHolder(View itemView) {
            super(itemView);
            imgService = itemView.findViewById(R.id.img_service);
            tvService = itemView.findViewById(R.id.tv_service);
        }
    }
}
