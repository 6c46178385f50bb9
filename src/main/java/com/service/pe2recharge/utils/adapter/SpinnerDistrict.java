package com.service.pe2recharge.utils.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.service.pe2recharge.ui.ModelDistrict;

import java.util.ArrayList;

/**
 * Spinner adapter of the district list: each row is the given TextView layout showing the district name.
 */
public class SpinnerDistrict extends ArrayAdapter<ModelDistrict> {

    public SpinnerDistrict(Context context, int layout, ArrayList<ModelDistrict> list) {
        // Each row shows the item's toString(); layout must have a TextView as its root.
        super(context, layout, list);
    }
}
