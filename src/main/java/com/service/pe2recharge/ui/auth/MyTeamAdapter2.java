/*
 * Shows team members from a MyTeamModel list in myteam3_single_item rows and opens Myteam3 for a
 * tapped member. The list arrives through the constructor and is read on each bind and count, so
 * whoever owns it decides what the rows show. Binding fills id, join date and name with labels,
 * colors the status, and attaches the row's click handler, all inside one try block.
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

public class MyTeamAdapter2 extends RecyclerView.Adapter<MyTeamAdapter2.PersonViewHolder> {
    Activity activity;
    /**
     * Static, so it is shared by every instance of this adapter class.
     */
    private static OnItemClickListener mListener;
    String state_id ;
    private LayoutInflater inflater=null;

    ArrayList<MyTeamModel> memberList ;



    public MyTeamAdapter2 (Activity activity, ArrayList<MyTeamModel> list) {
        this.activity = activity;
        memberList =list;
        // This inflater comes from the activity, while rows are inflated through the parent's
        // context in onCreateViewHolder.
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
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.myteam3_single_item, viewGroup, false);
        PersonViewHolder pvh = new PersonViewHolder(v);
        return pvh;
    }





    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final PersonViewHolder personViewHolder, final int position) {
        // Any exception while binding is caught and dropped, so the row keeps whatever text and
        // click handler it had before the failing step.
        try {

        personViewHolder.tvUserId.setText("User Id : "+memberList.get(position).getUser_id());
        personViewHolder.tvDoj.setText("Date Of Join : "+memberList.get(position).getDoj());
        personViewHolder.tvFname.setText("Name : "+memberList.get(position).getFname());

            // "0" is the inactive value and is shown in red; anything else, for example "1", is
            // shown as Active in green.
            if (!memberList.get(position).getStatus().equals("0")){
                personViewHolder.tvStatus.setTextColor(Color.parseColor("#00cc00"));
                personViewHolder.tvStatus.setText("Active");
            }
            else {
                personViewHolder.tvStatus.setTextColor(Color.parseColor("#ff0000"));
                personViewHolder.tvStatus.setText("InActive");
            }

            personViewHolder.lay_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mIntent =new Intent(activity,Myteam3.class);
                // The user id goes out as a string extra named "LevelId".
                mIntent.putExtra("LevelId",""+memberList.get(position).getUser_id());
                activity.startActivity(mIntent);

            }
        });

        }
        catch (Exception e){}

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so holders are not shared
        // between positions.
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

            // The mobile view is looked up here, but binding does not set it, so it keeps the text
            // from the layout.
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
