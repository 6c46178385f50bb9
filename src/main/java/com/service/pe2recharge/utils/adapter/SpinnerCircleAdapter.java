package com.service.pe2recharge.utils.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.service.pe2recharge.ui.CircleModel;

import java.util.ArrayList;

/**
 * Spinner adapter for circles: each row shows the circle value; getItem gives the CircleModel.
 */
public class SpinnerCircleAdapter extends ArrayAdapter<CircleModel> {

    public SpinnerCircleAdapter(Context context, int resource, ArrayList<CircleModel> list) {
        // Each row shows the item's toString(); resource must be a layout whose root is a
        // TextView.
        super(context, resource, list);
    }
}
