package com.service.pe2recharge.utils.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.service.pe2recharge.ui.NewMobileModel;

import java.util.ArrayList;

/**
 * Spinner adapter for operators: each row is the item layout's TextView showing the operator value.
 */
public class NewMobileAdapter extends ArrayAdapter<NewMobileModel> {

    public NewMobileAdapter(Context context, int resource, ArrayList<NewMobileModel> list) {
        // Each row shows the item's toString(); resource must be a layout whose root is a
        // TextView.
        super(context, resource, list);
    }
}
