package com.service.pe2recharge.utils;

import android.widget.TextView;

import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.models.circle.MainArrayCircle;

import java.util.ArrayList;

/**
 * Lists the circles as the operator sheet lists operators; a tap writes the circle's name into the
 * label, tells the host activity the row position and closes the sheet.
 */
public class CircleBottomSheetFragment extends OperatorsBottomSheetFragment {

    public interface OnCircleFragmentInteractionListener {
        void onCircleFragmentInteraction(String position);
    }

    /**
     * Copies only the names, in list order, and keeps the label that receives the chosen name.
     */
    public static CircleBottomSheetFragment newInstance(ArrayList<MainArrayCircle> circles, TextView label) {
        CircleBottomSheetFragment fragment = new CircleBottomSheetFragment();
        for (MainArrayCircle circle : circles) {
            fragment.mNames.add(circle.getName());
        }
        fragment.mLabel = label;
        return fragment;
    }

    /**
     * The host activity must implement OnCircleFragmentInteractionListener, or this cast throws
     * ClassCastException.
     */
    @Override
    void onPicked(String position) {
        ((OnCircleFragmentInteractionListener) getActivity()).onCircleFragmentInteraction(position);
    }
}
