package com.service.pe2recharge.ui.profile.userManagement.viewUser;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.service.pe2recharge.R;

/**
 * View user: nothing but its name is known, so it shows its title and a back control.
 */
public class ViewUserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_screen);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.profile_view_user);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }
}
