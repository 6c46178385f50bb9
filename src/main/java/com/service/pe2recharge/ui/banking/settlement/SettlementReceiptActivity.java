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

    private String mFrom = null;
    private ArrayList<String> mRecipeData;
    private MainArraySettlementItem mainArrayDMT = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_reciept);

        mFrom = getIntent().getStringExtra("From");
        // mFrom must be present: a missing "From" extra makes equals throw. "Current" means "Data"
        // is a string list; any other value means it is a parcelable MainArraySettlementItem.
        if (mFrom.equals("Current"))
            mRecipeData = getIntent().getStringArrayListExtra("Data");
        else
            mainArrayDMT = getIntent().getParcelableExtra("Data");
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

        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        if (mFrom.equals("Current")) {
            // Only an empty or absent list is guarded; once non-empty, the list must hold at least
            // nine entries (indices 0 to 8), or get() throws.
            if (mRecipeData == null || mRecipeData.size() == 0)
                return;
            tv_dmt_ben_name.setText("" + mRecipeData.get(0));
            tv_dmt_account_no.setText("" + mRecipeData.get(1));
            tv_dmt_bank.setText("" + mRecipeData.get(2));
            tv_dmt_report_ifsc.setText("" + mRecipeData.get(3));
            tv_dmt_trasaction_amount.setText("" + mRecipeData.get(4));
            tv_dmt_charge.setText("" + mRecipeData.get(5));
            tv_dmt_trasaction_status.setText("" + mRecipeData.get(6));
            // Index 7 is skipped, so the list position, not a field name, decides what each view
            // shows; reordering the sender's list changes this mapping.
            tv_dmt_report_bank_response.setText("" + mRecipeData.get(8));

            // Status text is matched case-insensitively; any value outside these five leaves the
            // icon as the layout set it. A null at index 6 would throw here.
            if (mRecipeData.get(6).equalsIgnoreCase("Success")) {
                mStatusIcon.setImageResource(R.drawable.ic_tick);
            } else if (mRecipeData.get(6).equalsIgnoreCase("Error") ||
                    mRecipeData.get(6).equalsIgnoreCase("Failed") ||
                    mRecipeData.get(6).equalsIgnoreCase("already")
            ) {
                mStatusIcon.setImageResource(R.drawable.ic_cross);
            } else if (mRecipeData.get(6).equalsIgnoreCase("On process")) {
                mStatusIcon.setImageResource(R.drawable.ic_pending);
            }
        } else {

            // The account layout is hidden for every stored settlement item, even before the null
            // check below returns.
            mAccountLayout.setVisibility(View.GONE);

            if (mainArrayDMT == null)
                return;

            // Each bank field row is hidden when its value is null or empty, so the receipt shows
            // only fields the item actually has.
            if (mainArrayDMT.getAccountHolder() != null && !mainArrayDMT.getAccountHolder().isEmpty())
                tv_dmt_ben_name.setText("" + mainArrayDMT.getAccountHolder());
            else ll_name.setVisibility(View.GONE);

            if (mainArrayDMT.getAccountNo() != null && !mainArrayDMT.getAccountNo().isEmpty())
                tv_dmt_account_no.setText("" + mainArrayDMT.getAccountNo());
            else ll_account.setVisibility(View.GONE);

            if (mainArrayDMT.getBankName() != null && !mainArrayDMT.getBankName().isEmpty())
                tv_dmt_bank.setText("" + mainArrayDMT.getBankName());
            else ll_bank.setVisibility(View.GONE);

            if (mainArrayDMT.getIfsc() != null && !mainArrayDMT.getIfsc().isEmpty())
                tv_dmt_report_ifsc.setText("" + mainArrayDMT.getIfsc());
            else mIFSCLayout.setVisibility(View.GONE);

            // Amount, status, notes and type have no row to hide; an empty value just leaves the
            // layout's default text in place.
            if (mainArrayDMT.getAmount() != null && !mainArrayDMT.getAmount().isEmpty())
                tv_dmt_trasaction_amount.setText("" + mainArrayDMT.getAmount());

            if (mainArrayDMT.getAdminStatus() != null && !mainArrayDMT.getAdminStatus().isEmpty())
                tv_dmt_trasaction_status.setText("" + mainArrayDMT.getAdminStatus());

            if (mainArrayDMT.getNotes() != null && !mainArrayDMT.getNotes().isEmpty())
                tv_dmt_report_bank_response.setText("" + mainArrayDMT.getNotes());

            if (mainArrayDMT.getSettlementType() != null && !mainArrayDMT.getSettlementType().isEmpty())
                tv_dmt_report_type.setText("" + mainArrayDMT.getSettlementType());

            // Date is set without a check, so a null date clears the text view rather than keeping
            // a default.
            tv_dmt_date.setText(mainArrayDMT.getTxnDateTime());

            // Constants are compared against the value so a null admin status matches nothing
            // instead of throwing.
            if ("Success".equalsIgnoreCase(mainArrayDMT.getAdminStatus())) {
                mStatusIcon.setImageResource(R.drawable.ic_tick);
            } else if ("Error".equalsIgnoreCase(mainArrayDMT.getAdminStatus()) ||
                    "Failed".equalsIgnoreCase(mainArrayDMT.getAdminStatus()) ||
                    "already".equalsIgnoreCase(mainArrayDMT.getAdminStatus())
            ) {
                mStatusIcon.setImageResource(R.drawable.ic_cross);
            } else if ("On process".equalsIgnoreCase(mainArrayDMT.getAdminStatus())) {
                mStatusIcon.setImageResource(R.drawable.ic_pending);
            }

            // Wallet settlements carry no bank details
            if("Settle to Wallet".equalsIgnoreCase(mainArrayDMT.getSettlementType())){

                // Runs after the per-field checks, so these rows stay hidden even when the item
                // does carry bank values.
                ll_name.setVisibility(View.GONE);
                ll_account.setVisibility(View.GONE);
                ll_bank.setVisibility(View.GONE);
                mIFSCLayout.setVisibility(View.GONE);
            }
        }
    }
}
