/*
 * Activity that only inflates activity_with_drawal as its content view when created, with no
 * listeners, data loading or other behaviour of its own.
 */
package com.service.pe2recharge.ui.banking;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.service.pe2recharge.R;

public class WithDrawal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_drawal);


    }
}
