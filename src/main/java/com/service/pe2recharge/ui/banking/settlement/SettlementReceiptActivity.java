/*
 * Shows the receipt for one settlement, filled from one of two intent payloads chosen by the
 * "From" extra. "Current" brings a positional list of strings, and any other value brings a
 * parcelable settlement item. onCreate stores the mode and the payload in fields before calling
 * initViews. initViews then binds the views, wires the back button and branches on the same mode
 * to fill the text rows and pick a status icon.
 */
package com.service.pe2recharge.ui.banking.settlement;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.report.settlementReport.models.MainArraySettlementItem;

import java.util.ArrayList;

public class SettlementReceiptActivity extends AppCompatActivity {
    private TextView tv_dmt_date, tv_dmt_report_type, tv_dmt_ben_name, tv_dmt_account_no, tv_dmt_bank, tv_dmt_trasaction_status, tv_dmt_trasaction_amount,
            tv_dmt_charge, tv_dmt_report_ifsc, tv_dmt_report_customer_no, tv_dmt_report_bank_response, txt_download, txt_share;
    private ImageView mStatusIcon, mBackBtn;
    private CardView mHelp;
    private LinearLayout mParentLayout, mAccountLayout, mIFSCLayout, mStatusLayout,ll_name,ll_account,ll_bank;

    /**
     * Only an exact, case-sensitive "Current" selects list mode, so "current" or any other string
     * falls through to the parcelable branch.
     */
    private String mFrom = null;
    /**
     * Positional receipt list read by index. Elements 0 to 6 and 8 are displayed, and element 7 is
     * never read.
     */
    private ArrayList<String> mReceiptData;
    private MainArraySettlementItem mSettlementItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_reciept);

        // The mode has to be stored here because initViews branches on it again and runs only
        // after both payload fields are set.
        mFrom = getIntent().getStringExtra("From");
        if (mFrom.equals("Current"))
            mReceiptData = getIntent().getStringArrayListExtra("Data");
        else
            mSettlementItem = getIntent().getParcelableExtra("Data");
        initViews();
    }

    private void initViews() {
        tv_dmt_date = findViewById(R.id.tv_dmt_date);
        tv_dmt_report_type = findViewById(R.id.tv_dmt_report_type);
        tv_dmt_ben_name = findViewById(R.id.tv_dmt_ben_name);
        tv_dmt_account_no = findViewById(R.id.tv_dmt_account_no);
        mStatusIcon = findViewById(R.id.tv_aeps_report_status_icon);
        mHelp = findViewById(R.id.tv_aeps_report_needHelp);
        txt_download = findViewById(R.id.txt_download);
        txt_share = findViewById(R.id.txt_share);
        mParentLayout = findViewById(R.id.mainLayout);
        mBackBtn = findViewById(R.id.img_back);

        tv_dmt_bank = findViewById(R.id.tv_dmt_bank);
        tv_dmt_trasaction_status = findViewById(R.id.tv_dmt_trasaction_status);
        tv_dmt_trasaction_amount = findViewById(R.id.tv_dmt_trasaction_amount);
        tv_dmt_charge = findViewById(R.id.tv_dmt_charge);
        tv_dmt_report_ifsc = findViewById(R.id.tv_dmt_report_ifsc);
        tv_dmt_report_customer_no = findViewById(R.id.tv_dmt_report_customer_no);
        tv_dmt_report_bank_response = findViewById(R.id.tv_dmt_report_bank_response);

        mAccountLayout = findViewById(R.id.layout_acount);
        mStatusLayout = findViewById(R.id.layout_status);
        mIFSCLayout = findViewById(R.id.layout_ifsc);

        ll_name = findViewById(R.id.ll_name);
        ll_account = findViewById(R.id.ll_account);
        ll_bank = findViewById(R.id.ll_bank);

        // The back arrow is wired before any early return below, so it works even when no receipt
        // data arrived.
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        if (mFrom.equals("Current")) {
            // A null or empty list returns early and leaves every row at its layout default.
            if (mReceiptData == null || mReceiptData.size() == 0)
                return;
            // Mapping is 0 name, 1 account, 2 bank, 3 IFSC, 4 amount, 5 charge, 6 status and 8
            // bank response. The list therefore needs at least nine elements, or get(8) throws
            // IndexOutOfBoundsException. Concatenating with "" turns a null element into the text
            // "null".
            tv_dmt_ben_name.setText("" + mReceiptData.get(0));
            tv_dmt_account_no.setText("" + mReceiptData.get(1));
            tv_dmt_bank.setText("" + mReceiptData.get(2));
            tv_dmt_report_ifsc.setText("" + mReceiptData.get(3));
            tv_dmt_trasaction_amount.setText("" + mReceiptData.get(4));
            tv_dmt_charge.setText("" + mReceiptData.get(5));
            tv_dmt_trasaction_status.setText("" + mReceiptData.get(6));
            tv_dmt_report_bank_response.setText("" + mReceiptData.get(8));

            // Matching ignores case, so "FAILED" gets the cross and "on PROCESS" gets the pending
            // icon. A status outside these five, such as "Pending", leaves whatever icon the
            // layout defines.
            if (mReceiptData.get(6).equalsIgnoreCase("Success")) {
                mStatusIcon.setImageResource(R.drawable.ic_tick);
            } else if (mReceiptData.get(6).equalsIgnoreCase("Error") ||
                    mReceiptData.get(6).equalsIgnoreCase("Failed") ||
                    mReceiptData.get(6).equalsIgnoreCase("already")
            ) {
                mStatusIcon.setImageResource(R.drawable.ic_cross);
            } else if (mReceiptData.get(6).equalsIgnoreCase("On process")) {
                mStatusIcon.setImageResource(R.drawable.ic_pending);
            }
        } else {

            // In history mode the account layout is hidden unconditionally, before the null check,
            // so it stays hidden even when no item arrived.
            mAccountLayout.setVisibility(View.GONE);

            // A missing item stops here, leaving the other rows at layout defaults.
            if (mSettlementItem == null)
                return;

            // The name, account, bank and IFSC rows each disappear when their value is null or
            // empty, rather than showing a blank line.
            if (mSettlementItem.getAccountHolder() != null && !mSettlementItem.getAccountHolder().isEmpty())
                tv_dmt_ben_name.setText("" + mSettlementItem.getAccountHolder());
            else ll_name.setVisibility(View.GONE);

            if (mSettlementItem.getAccountNo() != null && !mSettlementItem.getAccountNo().isEmpty())
                tv_dmt_account_no.setText("" + mSettlementItem.getAccountNo());
            else ll_account.setVisibility(View.GONE);

            if (mSettlementItem.getBankName() != null && !mSettlementItem.getBankName().isEmpty())
                tv_dmt_bank.setText("" + mSettlementItem.getBankName());
            else ll_bank.setVisibility(View.GONE);

            if (mSettlementItem.getIfsc() != null && !mSettlementItem.getIfsc().isEmpty())
                tv_dmt_report_ifsc.setText("" + mSettlementItem.getIfsc());
            else mIFSCLayout.setVisibility(View.GONE);

            // Amount, status, notes and type only skip setting text when empty. Their rows stay
            // visible with the layout's default text.
            if (mSettlementItem.getAmount() != null && !mSettlementItem.getAmount().isEmpty())
                tv_dmt_trasaction_amount.setText("" + mSettlementItem.getAmount());

            if (mSettlementItem.getAdminStatus() != null && !mSettlementItem.getAdminStatus().isEmpty())
                tv_dmt_trasaction_status.setText("" + mSettlementItem.getAdminStatus());

            if (mSettlementItem.getNotes() != null && !mSettlementItem.getNotes().isEmpty())
                tv_dmt_report_bank_response.setText("" + mSettlementItem.getNotes());

            if (mSettlementItem.getSettlementType() != null && !mSettlementItem.getSettlementType().isEmpty())
                tv_dmt_report_type.setText("" + mSettlementItem.getSettlementType());

            tv_dmt_date.setText(mSettlementItem.getTxnDateTime());

            // Putting the constant first makes a null admin status fall through every branch
            // without throwing, so the icon stays unchanged.
            if ("Success".equalsIgnoreCase(mSettlementItem.getAdminStatus())) {
                mStatusIcon.setImageResource(R.drawable.ic_tick);
            } else if ("Error".equalsIgnoreCase(mSettlementItem.getAdminStatus()) ||
                    "Failed".equalsIgnoreCase(mSettlementItem.getAdminStatus()) ||
                    "already".equalsIgnoreCase(mSettlementItem.getAdminStatus())
            ) {
                mStatusIcon.setImageResource(R.drawable.ic_cross);
            } else if ("On process".equalsIgnoreCase(mSettlementItem.getAdminStatus())) {
                mStatusIcon.setImageResource(R.drawable.ic_pending);
            }

            // Wallet settlements carry no bank details
            if("Settle to Wallet".equalsIgnoreCase(mSettlementItem.getSettlementType())){

                // A wallet settlement hides all four bank rows even when they were filled above.
                // This overrides the per-field checks, so setting the type to "Settle to Wallet"
                // always suppresses the bank details.
                ll_name.setVisibility(View.GONE);
                ll_account.setVisibility(View.GONE);
                ll_bank.setVisibility(View.GONE);
                mIFSCLayout.setVisibility(View.GONE);
            }
        }
    }
}
