package com.service.pe2recharge.ui.report.packages;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.pe2recharge.R;

/**
 * Commission packages: nothing but its name is known, so it shows its title and a back control.
 */
public class MyPackageListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_screen);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.profile_commission_packages);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }
}
