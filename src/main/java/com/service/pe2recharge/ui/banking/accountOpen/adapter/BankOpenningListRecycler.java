/*
 * Adapts a list of bank names to rows of item_bank_openning, each showing one name in
 * tv_bank_name. Taps are not handled here. They are passed, with the row position, to the
 * IOnItemClick given by the caller, so the hosting screen decides what a tap does.
 */
package com.service.pe2recharge.ui.banking.accountOpen.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.pe2recharge.R;
import com.service.pe2recharge.utils.IOnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BankOpenningListRecycler extends RecyclerView.Adapter<BankOpenningListRecycler.ViewHolder> {

    private List<String> items;
    private List<String> temp;
    Activity activity;
    private IOnItemClick mClickListener;
    private String count;
    private ImageView imageView;
    private TextView pos;
    RelativeLayout relativeLayout;
    private HashMap<String, String> hashMap;
    RecyclerView sublist;
    private View view;
    private Animation slide_in, slide_out;
    RelativeLayout subnav_menu;


    public BankOpenningListRecycler(Activity activity,
                                List<String> myDataset,
                                IOnItemClick iClick) {

        // items is the caller's list itself, so later changes to it appear after a notify call;
        // temp is a separate copy taken at construction.
        items = myDataset;
        this.activity = activity;
        this.mClickListener = iClick;
        temp = new ArrayList<>();
        this.temp.addAll(myDataset);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_bank_openning, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_bank_name.setText(items.get(position));


        // position is captured when the row is bound, so the click reports that bind-time index; a
        // row moved without rebinding would report its old index.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onClick(v, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows items, so an empty list shows no rows and never reaches the click
        // listener.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView tv_bank_name;
        public ImageView img_bank_img;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            tv_bank_name = view.findViewById(R.id.tv_bank_name);
            img_bank_img = view.findViewById(R.id.imagesp);



        }



    }

    /**
     * Redraws every row from items as it stands; this method does not change the list itself.
     */
    public void filter(String charText) {
        notifyDataSetChanged();
    }
}
