/*
 * Shows settlement bank accounts in a RecyclerView, one row per MainArrayItem, and lets the user
 * pick one, ask for details, or send a delete request. The list given to the constructor is the
 * one displayed; filter() clears and refills it from msearch, the full copy taken at construction,
 * and remaps selectedPosition so the highlighted row follows its item. The change, verify, upload
 * and send buttons report back through OnBeneficiaryClickListener with the row position and a key
 * string. The edit button instead posts to the delete endpoint with the session's user id and
 * login code, and marks the item on success.
 */
package com.service.pe2recharge.ui.banking.settlement.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.textfield.TextInputLayout;
import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.banking.settlement.model.MainArrayItem;
import com.service.pe2recharge.utils.Constrain;
import com.service.pe2recharge.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SettlementBankListAdapter extends RecyclerView.Adapter<SettlementBankListAdapter.ViewHolder> {
    /**
     * -1 means no row is selected. The value is an adapter position; filter() moves it to the
     * selected item's new position, or to -1 when that item is filtered out.
     */
    int selectedPosition = -1;
    /**
     * Shared with the caller: filter() changes this list in place, so the caller's list changes
     * with the filter.
     */
    private List<MainArrayItem> items;
    /**
     * The source that filter() rebuilds items from; it is filled once in the constructor and not
     * refreshed afterwards.
     */
    private List<MainArrayItem> msearch;
    private Activity activity;
    private TextInputLayout textInputLayout, textInputLayoutLname, textInputLayoutOtp;
    private Button button;
    private SessionManager mSessionManager;
    /**
     * Receives every row action except the edit button's delete request, which the adapter sends
     * itself.
     */
    private OnBeneficiaryClickListener mOnBeneficiaryClickListener;


    public SettlementBankListAdapter(List<MainArrayItem> items, Activity mActivity, OnBeneficiaryClickListener onBeneficiaryClickListener) {
        this.items = items;
        this.activity = mActivity;
        msearch = new ArrayList<>();
        this.msearch.addAll(items);
        this.mOnBeneficiaryClickListener = onBeneficiaryClickListener;


    }

    @Override
    public SettlementBankListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_settlement_bank, parent, false);
        return new SettlementBankListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SettlementBankListAdapter.ViewHolder holder, final int position) {
        // Built on each bind; the edit listener below reads login data from it when clicked.
        mSessionManager = new SessionManager(activity);

        holder.rem_name.setText(items.get(position).getAccount_holder());
        holder.rem_account.setText(items.get(position).getAccount_no());
        holder.rem_account_ifsc.setText(items.get(position).getIfsc());
        holder.rem_account_bank.setText(items.get(position).getBank_name());
        holder.rem_account_branch.setText("Account Status:" + items.get(position).getAccountStatus());
        holder.rem_account_mob_no.setText(items.get(position).getMobile());

        // A del_req of 0 shows the edit and send buttons and hides the delete result; 1 does the
        // reverse. Any other value changes none of the three, so they keep the state the recycled
        // view already had.
        if (items.get(position).getDel_req() == 0) {
            holder.tv_delete_result.setVisibility(View.GONE);
            holder.tv_edit.setVisibility(View.VISIBLE);
            holder.tv_send.setVisibility(View.VISIBLE);
        }
        if (items.get(position).getDel_req() == 1) {
            holder.tv_edit.setVisibility(View.GONE);
            holder.tv_send.setVisibility(View.GONE);
            holder.tv_delete_result.setVisibility(View.VISIBLE);
        }

        // The verify button shows for any status other than VALID, compared without case: "valid"
        // hides it and "PENDING" shows it.
        if (items.get(position).getAccountStatus().equalsIgnoreCase("VALID")) {
            holder.tv_verity.setVisibility(View.GONE);
        } else {
            holder.tv_verity.setVisibility(View.VISIBLE);
        }


        // Set on every bind so a recycled view never keeps another row's Selected style.
        if (position == selectedPosition) {
            holder.tv_send.setBackgroundResource(R.drawable.selected_bg_with_stoke);
            holder.tv_send.setTextColor(Color.WHITE);
            holder.tv_send.setText("Selected");

        } else {
            holder.tv_send.setBackgroundResource(R.drawable.white_bg_with_stoke);
            holder.tv_send.setTextColor(Color.BLACK);
            holder.tv_send.setText("Select");
        }
        // The edit button sends a delete request for this row's bank id; the listeners capture the
        // position given to this bind.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AndroidNetworking.post(Constrain.SETTLEMENT_BANK_DELETE)
                        .addBodyParameter("UserId", mSessionManager.getLoginData().getUserId())
                        .addBodyParameter("LoginCode", mSessionManager.getLoginData().getLoginCode())
                        .addBodyParameter("bank_id", items.get(position).getId())
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {

                                    // getString throws if status or custAlt is missing; the catch
                                    // then only logs, and no toast appears.
                                    String status = response.getString("status");

                                    String msg = response.getString("custAlt");

                                    // On success the item's del_req is set too, so a rebind keeps
                                    // the edit and send buttons hidden.
                                    if (status.equals("success")) {
                                        items.get(position).setDel_req(1);
                                        holder.tv_edit.setVisibility(View.GONE);
                                        holder.tv_send.setVisibility(View.GONE);
                                        holder.tv_delete_result.setVisibility(View.VISIBLE);
                                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // Network or HTTP failures show the generic message and leave the
                                // row as it was.
                                Toast.makeText(activity, activity.getString(R.string.Something), Toast.LENGTH_LONG).show();
                            }
                        });
            }

        });


        // The four row actions pass the same position with the keys Change, Verify, Upload and
        // Send; the listener decides what each one means.
        holder.tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnBeneficiaryClickListener.onBenClick(position, "Change");
            }
        });


        holder.tv_verity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnBeneficiaryClickListener.onBenClick(position, "Verify");
            }
        });


        holder.tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnBeneficiaryClickListener.onBenClick(position, "Upload");
            }
        });

        holder.tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, then the old selection (if any) and the new one are
                // redrawn. Moving from row 2 to row 5 rebinds row 2 as Select and row 5 as
                // Selected.
                mOnBeneficiaryClickListener.onBenClick(position, "Send");
                if (selectedPosition >= 0)
                    notifyItemChanged(selectedPosition);
                selectedPosition = holder.getAdapterPosition();
                notifyItemChanged(selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, not msearch.
        return items.size();
    }

    /**
     * Keeps the items from msearch whose account number, holder name or bank name contains the
     * text, compared in lower case; empty text restores all of them. For example, "sbi" keeps a
     * row whose bank name is "SBI Bank".
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());

        // The selected item is remembered as an object before the list is cleared, because its old
        // index means nothing once the list is rebuilt.
        MainArrayItem selected = selectedPosition >= 0 ? items.get(selectedPosition) : null;
        items.clear();
        if (charText.length() == 0) {
            items.addAll(msearch);
        } else {
            for (MainArrayItem wp : msearch) {
                if (wp.getAccount_no().toLowerCase(Locale.getDefault()).contains(charText) || wp.getAccount_holder().toLowerCase().contains(charText) || wp.getBank_name().toLowerCase().contains(charText)) {
                    items.add(wp);
                }
            }
        }
        // indexOf gives -1 when the selected item was filtered out, and also when nothing was
        // selected (null). An item at 4 that becomes the only match moves to 0.
        selectedPosition = items.indexOf(selected);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;
        private TextView tv_delete_result;
        private TextView rem_name;
        private TextView rem_account, rem_account_ifsc, tv_edit, tv_send;
        private TextView rem_account_bank;
        private TextView rem_account_branch;
        private TextView rem_account_mob_no;
        private TextView tv_change;
        private TextView tv_verity;
        private TextView tv_upload;
        private LinearLayout ll_parent;
        private ImageView header;


        private ViewHolder(View view) {
            super(view);
            mView = view;
            header = view.findViewById(R.id.header);
            rem_name = view.findViewById(R.id.rem_name);
            rem_account = view.findViewById(R.id.rem_account);
            rem_account_ifsc = view.findViewById(R.id.rem_account_ifsc);
            tv_edit = view.findViewById(R.id.tv_edit);
            tv_send = view.findViewById(R.id.tv_send);
            rem_account_bank = view.findViewById(R.id.rem_account_bank);
            rem_account_branch = view.findViewById(R.id.rem_account_branch);
            rem_account_mob_no = view.findViewById(R.id.rem_account_mob_no);
            tv_change = view.findViewById(R.id.tv_change);
            tv_verity = view.findViewById(R.id.tv_verity);
            tv_upload = view.findViewById(R.id.tv_upload);
            tv_delete_result = view.findViewById(R.id.tv_delete_result);

        }
    }

    private MainArrayItem getSelectedData() {
        // Throws if nothing is selected (-1).
        return items.get(selectedPosition);
    }

    public interface OnBeneficiaryClickListener {
        /**
         * position is the adapter position at bind time; mKey is one of Change, Verify, Upload or
         * Send.
         */
        void onBenClick(int position, String mKey);
    }

}
