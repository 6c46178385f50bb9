package com.service.pe2recharge.utils.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.service.pe2recharge.ui.ModelState;

import java.util.ArrayList;

/**
 * Spinner adapter of the state list: each row is the given TextView layout showing the state name.
 */
public class SpinnerState extends ArrayAdapter<ModelState> {

    public SpinnerState(Context context, int layout, ArrayList<ModelState> list) {
        // Each row shows the item's toString(); layout must have a TextView as its root.
        super(context, layout, list);
    }
}
