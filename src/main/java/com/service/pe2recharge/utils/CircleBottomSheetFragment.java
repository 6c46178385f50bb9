package com.service.pe2recharge.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.circle.MainArrayCircle;

import java.util.ArrayList;

/**
 * Lists the circles; a tap writes the circle's name into the label, tells the host activity the
 * row position and closes the sheet.
 */
public class CircleBottomSheetFragment extends BottomSheetDialogFragment {

    private ArrayList<MainArrayCircle> mCircles;
    private TextView mLabel;

    public interface OnCircleFragmentInteractionListener {
        void onCircleFragmentInteraction(String position);
    }

    public static CircleBottomSheetFragment newInstance(ArrayList<MainArrayCircle> circles, TextView label) {
        CircleBottomSheetFragment fragment = new CircleBottomSheetFragment();
        fragment.mCircles = circles;
        fragment.mLabel = label;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> names = new ArrayList<>();
        for (MainArrayCircle circle : mCircles) {
            names.add(circle.getName());
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            mLabel.setText(names.get(position));
            ((OnCircleFragmentInteractionListener) getActivity()).onCircleFragmentInteraction(String.valueOf(position));
            dismiss();
        });
        return listView;
    }
}
