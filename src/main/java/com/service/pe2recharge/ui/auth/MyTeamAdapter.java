/*
 * Shows a team member list as rows, one per MyTeamModel, and opens Myteam3 for the tapped member.
 * The activity hands over its list at construction, and the adapter reads that same list at every
 * bind and count, so the caller must fill it before setting the adapter. Each row gets labeled id,
 * join date, name and mobile text plus a colored Active or InActive status, and its click handler
 * is attached during bind.
 */
package com.service.pe2recharge.ui.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.auth.models.MyTeamModel;

import java.util.ArrayList;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.PersonViewHolder> {
    Activity activity;
    /**
     * Static, so a listener set on any instance of this class replaces the one that every instance
     * sees.
     */
    private static OnItemClickListener mListener;
    String state_id ;
    private LayoutInflater inflater=null;

    /**
     * This is the caller's list itself, not a copy; getItemCount reads its size, so an empty list
     * shows no rows.
     */
    ArrayList<MyTeamModel> memberList ;



    public MyTeamAdapter (Activity activity, ArrayList<MyTeamModel> list) {
        this.activity = activity;
        memberList =list;
        inflater = ( LayoutInflater )this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        // The row is inflated against the parent for its layout params but with attachToRoot
        // false, since RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.myteam2_single_item, viewGroup, false);
        PersonViewHolder pvh = new PersonViewHolder(v);
        return pvh;
    }





    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final PersonViewHolder personViewHolder, final int position) {

        personViewHolder.tvUserId.setText("User Id : "+memberList.get(position).getUser_id());
        personViewHolder.tvDoj.setText("Date Of Join : "+memberList.get(position).getDoj());
        personViewHolder.tvFname.setText("Name : "+memberList.get(position).getFname());
        personViewHolder.tvMobile.setText("Mobile : "+memberList.get(position).getMobile());


        // Only the exact string "0" counts as inactive and is shown in red; any other value, such
        // as "1", shows Active in green.
        if (!memberList.get(position).getStatus().equals("0")){
            personViewHolder.tvStatus.setTextColor(Color.parseColor("#00cc00"));
            personViewHolder.tvStatus.setText("Active");
        }
        else {
            personViewHolder.tvStatus.setTextColor(Color.parseColor("#ff0000"));
            personViewHolder.tvStatus.setText("InActive");
        }



        // The listener is set again on each bind so a reused holder opens the member it now shows;
        // the captured position is the one passed to this bind.
        personViewHolder.lay_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mIntent =new Intent(activity,Myteam3.class);
                // The member's user id is sent as text under the key "LevelId".
                mIntent.putExtra("LevelId",""+memberList.get(position).getUser_id());
                activity.startActivity(mIntent);

            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the row at the same
        // position.
        return position ;
    }

    @Override
    public int getItemCount() {
        return  memberList.size();
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {


        ImageView imv_user_image,image_select;

        TextView tvMobile,tvUserId,tvDoj,tvFname,tvStatus;
        LinearLayout lay_full;

        PersonViewHolder(View itemView) {
            super(itemView);

            tvMobile = itemView.findViewById(R.id.tvMobile);
            lay_full = itemView.findViewById(R.id.lay_full);
            tvUserId = itemView.findViewById(R.id.tvUserId);
            tvDoj = itemView.findViewById(R.id.tvDoj);
            tvFname = itemView.findViewById(R.id.tvFname);
            tvStatus = itemView.findViewById(R.id.tvStatus);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }



}
