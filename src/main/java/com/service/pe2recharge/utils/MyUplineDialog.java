/*
 * Dialog that shows the three strings passed to its constructor, each after a label, and closes
 * when its OK button is pressed.
 */
package com.service.pe2recharge.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.service.pe2recharge.R;

/**
 * Shows the member's upline: user id, name and mobile.
 */
public class MyUplineDialog extends Dialog {
    private final String mUserName, mMobile, mName;

    public MyUplineDialog(Activity activity, String userName, String mobile, String name) {
        super(activity);
        mUserName = userName;
        mMobile = mobile;
        mName = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.dialog_my_upline);
        ((TextView) findViewById(R.id.tv_upline_user_name)).setText("User Id : " + mUserName);
        ((TextView) findViewById(R.id.tv_upline_name)).setText("Name : " + mName);
        ((TextView) findViewById(R.id.tv_upline_mobile)).setText("Mobile : " + mMobile);
        // The button only dismisses; no result goes back to the caller.
        findViewById(R.id.btn_upline_ok).setOnClickListener(v -> dismiss());
    }
}
