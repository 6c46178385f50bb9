/*
 * Builds a vertical list of tappable labels in code, one TextView per option in the order given,
 * and forwards the tapped label to a single listener. The listener must be set before the user can
 * tap, because each click calls it directly.
 */
package com.service.pe2recharge.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list of option labels; tapping one hands its label to the listener, which dismisses the
 * dialog and acts on the label.
 */
public class AddBalanceOptionDialog extends Dialog {
    private final String[] mOptions;
    private SetOnClickMobile mSetOnClickMobile;

    public AddBalanceOptionDialog(Context context, String... options) {
        super(context);
        mOptions = options;
    }

    public void setSetOnClickMobile(SetOnClickMobile setOnClickMobile) {
        mSetOnClickMobile = setOnClickMobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String option : mOptions) {
            TextView tv = new TextView(getContext());
            tv.setText(option);
            tv.setTextSize(18);
            tv.setGravity(Gravity.CENTER);
            // Padding is in pixels while setTextSize(18) is in sp, so the row height varies with
            // screen density and font scale.
            tv.setPadding(60, 36, 60, 36);
            tv.setOnClickListener(v -> mSetOnClickMobile.onClickAepsMobile(option));
            layout.addView(tv);
        }
        setContentView(layout);
    }

    public interface SetOnClickMobile {
        void onClickAepsMobile(String mobile);
    }
}
