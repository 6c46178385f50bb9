/*
 * Lists team levels from a MyTealLevelModel list as "Level N" rows and opens Myteam2 for the
 * tapped level. The list is passed in and read on each bind and count, and each bind also attaches
 * the row's click handler.
 */
package com.service.pe2recharge.ui.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.auth.models.MyTealLevelModel;

import java.util.ArrayList;

public class MyTeamLevelAdapter extends RecyclerView.Adapter<MyTeamLevelAdapter.PersonViewHolder> {
    Activity activity;
    /**
     * Static, so every instance of this adapter shares whichever listener was set last.
     */
    private static OnItemClickListener mListener;
    String state_id ;
    private LayoutInflater inflater=null;

    ArrayList<MyTealLevelModel> levelList ;



    public MyTeamLevelAdapter (Activity activity, ArrayList<MyTealLevelModel> list) {
        this.activity = activity;
        levelList =list;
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
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.myteam_single_item, viewGroup, false);
        PersonViewHolder pvh = new PersonViewHolder(v);
        return pvh;
    }





    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final PersonViewHolder personViewHolder, final int position) {
        // Any exception in binding is caught and dropped, which leaves the row with what it had
        // before.
        try {
        // The level is appended to the label, so a level of 3 shows "Level 3".
        personViewHolder.tv_name.setText("Level "+levelList.get(position).getLevel());

        // The listener is replaced on every bind so a reused holder opens the level it now shows.
        personViewHolder.ly_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               Intent intent  =new Intent(activity,Myteam2.class);
               // The level goes out under the key "Level", which Myteam2 reads with getString and
               // sends as the request's Level field.
               intent.putExtra("Level", levelList.get(position).getLevel());
               activity.startActivity(intent);

            }
        });

        } catch (Exception e){}

    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are reused only for that same position.
        return position ;
    }

    @Override
    public int getItemCount() {
        return  levelList.size();
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {


        ImageView imv_user_image,image_select;
        LinearLayout ly_main;

        TextView tv_name;

        PersonViewHolder(View itemView) {
            super(itemView);

            ly_main = itemView.findViewById(R.id.lyFull);
            tv_name = itemView.findViewById(R.id.tvLevel);



        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }



}
