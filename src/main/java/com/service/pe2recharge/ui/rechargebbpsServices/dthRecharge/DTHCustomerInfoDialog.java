/*
 * Dialog that shows one DTH customer's name, balance, monthly recharge, next recharge date and
 * plan from the MainArrayCusinfo it was built with. A close control dismisses it.
 */
package com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.model.MainArrayCusinfo;

public class DTHCustomerInfoDialog extends Dialog {

    /**
     * Must be non-null, because onCreate reads it without a check and a null would throw when the
     * dialog is shown.
     */
    private MainArrayCusinfo mCusinfo;

    public DTHCustomerInfoDialog(Context context, MainArrayCusinfo cusinfo) {
        super(context);
        mCusinfo = cusinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before the lookups; otherwise findViewById would return null. A null
        // field in mCusinfo shows as empty text.
        setContentView(R.layout.dth_customer_info_dialog);
        ((TextView) findViewById(R.id.dth_cus_name)).setText(mCusinfo.getCustomerName());
        ((TextView) findViewById(R.id.dth_cus_balance)).setText(mCusinfo.getBalance());
        ((TextView) findViewById(R.id.dth_cus_monthly)).setText(mCusinfo.getMonthlyRecharge());
        ((TextView) findViewById(R.id.dth_cus_next_date)).setText(mCusinfo.getNextRechargeDate());
        ((TextView) findViewById(R.id.dth_cus_plan)).setText(mCusinfo.getPlanname());
        findViewById(R.id.dth_cus_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
