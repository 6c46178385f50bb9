/*
 * Bottom sheet that lists operator names in a plain ListView. newInstance copies each operator's
 * name into mNames and keeps the caller's label and logo views. Tapping a row writes that name
 * into the label, shows the logo and sends the row position to the host activity, then the sheet
 * dismisses. The host activity must implement OnFragmentInteractionListener, because onPicked
 * casts getActivity() to it.
 */
package com.service.pe2recharge.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;

import java.util.ArrayList;

/**
 * Lists the operators; a tap writes the operator's name into the label, tells the host activity
 * the row position and closes the sheet.
 */
public class OperatorsBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Names keep the order of the list given to newInstance, so a row position is also that
     * operator's index in the list.
     */
    final ArrayList<String> mNames = new ArrayList<>();
    TextView mLabel;
    private ImageView mLogo;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String position);
    }

    public static OperatorsBottomSheetFragment newInstance(ArrayList<MainArray> operators, TextView label, ImageView logo) {
        OperatorsBottomSheetFragment fragment = new OperatorsBottomSheetFragment();
        for (MainArray operator : operators) {
            fragment.mNames.add(operator.getName());
        }
        fragment.mLabel = label;
        fragment.mLogo = logo;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mNames));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            mLabel.setText(mNames.get(position));
            // The position goes as a string; for example, the third row sends "2".
            onPicked(String.valueOf(position));
            dismiss();
        });
        return listView;
    }

    void onPicked(String position) {
        // The logo is only made visible here; this class never sets its image.
        mLogo.setVisibility(View.VISIBLE);
        ((OnFragmentInteractionListener) getActivity()).onFragmentInteraction(position);
    }
}
