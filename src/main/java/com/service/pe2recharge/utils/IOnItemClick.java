/*
 * Callback for a clicked view together with its list position.
 */
package com.service.pe2recharge.utils;

import android.view.View;

public interface IOnItemClick {
    void onClick(View view, int pos);
}
