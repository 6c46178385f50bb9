package com.service.pe2recharge.ui.profile;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.pe2recharge.R;

/**
 * A screen with its title and a back control. The plain screens are just that; the KYC screens
 * add a status line below.
 */
public abstract class PlainScreenActivity extends AppCompatActivity {
    private final int mTitle;

    /**
     * title is a string resource id. It is applied in onCreate.
     */
    protected PlainScreenActivity(int title) {
        mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can look up views like tv_status only after calling super.onCreate.
        setContentView(R.layout.activity_plain_screen);
        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        // Back only closes this screen.
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }
}
