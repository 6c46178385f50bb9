package com.service.pe2recharge.ui.rechargebbpsServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.service.pe2recharge.AppTestBase;
import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.auth.ReferralDashboard;
import com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.DTHCustomerInfoDialog;
import com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.DTHRechargeReferral;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.Store;

public class BillsTest extends AppTestBase {
    private static final int DTH = 1, ELECTRICITY = 2, LPG = 5;

    private ReferralDashboard dashboard;

    /** Logs in as the referral member and taps the dashboard's recharge tile at this position. */
    private <T extends Activity> T open(int tile, Class<T> screen) {
        dashboard = loginAs(REFERRAL, REFERRAL_PASSWORD, ReferralDashboard.class);
        RecyclerView rv = dashboard.findViewById(R.id.rv_bbps_list);
        waitUntil(() -> rv.getChildCount() > tile);
        View child = rv.getChildAt(tile);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return next(dashboard, screen);
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private DTHRechargeReferral openDthWithOperator() {
        DTHRechargeReferral dth = open(DTH, DTHRechargeReferral.class);
        chooseOperator(dth);
        return dth;
    }

    private void chooseOperator(DTHRechargeReferral dth) {
        waitUntil(() -> text(dth, R.id.dth_recharge_tv_available_balance).equals("Available Balance : 2500.00"));
        dth.findViewById(R.id.dth_recharge_tv_choose_operator).performClick();
        waitUntil(() -> dth.getSupportFragmentManager().findFragmentByTag("DTH") != null);
        ListView list = (ListView) dth.getSupportFragmentManager().findFragmentByTag("DTH").getView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil(() -> ReflectionHelpers.getField(dth, "mOperatorCode") != null);
    }

    /** Opens the pay dialog, picks the mode (a radio id) and taps Pay. */
    private static void pay(Activity a, int payButton, int mode) {
        a.findViewById(payButton).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((RadioButton) d.findViewById(mode)).setChecked(true);
        d.findViewById(R.id.pay_btn).performClick();
    }

    private Dialog resultDialog(String message) {
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.massage_balance) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(R.id.massage_balance)).getText().toString());
        return d;
    }

    private static double wallet() {
        return Store.user(REFERRAL).get("mainWallet").getAsDouble();
    }

    @Test
    public void dthRechargeByWalletShowsResultAndRefreshedBalance() {
        DTHRechargeReferral dth = openDthWithOperator();
        type(dth, R.id.dthrecharge_recharge_et_dth, "1012345678");
        type(dth, R.id.dth_recharge_et_amt, "299");
        pay(dth, R.id.dth_recharge_btn_recharge, R.id.wallet_mode);
        Dialog result = resultDialog("DTH payment successful");
        assertEquals("299.00", ((TextView) result.findViewById(R.id.full_Amt)).getText().toString());
        result.findViewById(R.id.back_btn).performClick();
        ReferralDashboard back = next(dth, ReferralDashboard.class);
        waitUntil(() -> text(back, R.id.tv_main_wallet_amount).equals("2206.98"));
        assertEquals("DTH", Store.str(Store.txns(Store.user(REFERRAL)).get(0), "type"));
    }

    @Test
    public void dthCustomerInfoNeedsNumberAndOperator() {
        DTHRechargeReferral dth = open(DTH, DTHRechargeReferral.class);
        dth.findViewById(R.id.dth_user_details_btn_plans).performClick();
        assertEquals("Please Enter Consumer No", ShadowToast.getTextOfLatestToast());
        type(dth, R.id.dthrecharge_recharge_et_dth, "1012345678");
        dth.findViewById(R.id.dth_user_details_btn_plans).performClick();
        assertEquals("Please Select Operator", ShadowToast.getTextOfLatestToast());
        chooseOperator(dth);
        dth.findViewById(R.id.dth_user_details_btn_plans).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DTHCustomerInfoDialog);
        assertEquals("Mohan Lal", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dth_cus_name)).getText().toString());
    }

    @Test
    public void dthRechargeRefusedWhenWalletTooLow() {
        DTHRechargeReferral dth = openDthWithOperator();
        type(dth, R.id.dthrecharge_recharge_et_dth, "1012345678");
        type(dth, R.id.dth_recharge_et_amt, "3000");
        pay(dth, R.id.dth_recharge_btn_recharge, R.id.wallet_mode);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText().startsWith("Insufficient wallet balance"));
        assertEquals(2500.0, wallet(), 0);
    }

    @Test
    public void electricityBillFetchAndWalletPay() {
        ReferralElectricitymManual rem = open(ELECTRICITY, ReferralElectricitymManual.class);
        waitUntil(() -> ((Spinner) rem.findViewById(R.id.spnOperator)).getCount() == 2);
        type(rem, R.id.electric_recharge_et_electric, "999");
        rem.findViewById(R.id.txt_fetch_bill).performClick();
        waitUntil(() -> "No bill due for this connection".equals(ShadowToast.getTextOfLatestToast()));

        type(rem, R.id.electric_recharge_et_electric, "101234567");
        rem.findViewById(R.id.txt_fetch_bill).performClick();
        waitUntil(() -> rem.findViewById(R.id.fetch_bill_details).getVisibility() == View.VISIBLE);
        assertEquals("850.00", text(rem, R.id.amt_bill));
        pay(rem, R.id.txt_pay_bill, R.id.wallet_mode);
        resultDialog("Electricity Bill payment successful");
        assertEquals(2500 - 850 + 17, wallet(), 0.001);
    }

    @Test
    public void lpgOnlinePaymentNotMadeShowsFailed() {
        LPGManual lpg = open(LPG, LPGManual.class);
        waitUntil(() -> ((Spinner) lpg.findViewById(R.id.spnOperator)).getCount() == 2);
        type(lpg, R.id.electric_recharge_et_electric, "7700123456");
        lpg.findViewById(R.id.txt_fetch_bill).performClick();
        waitUntil(() -> text(lpg, R.id.amt_bill).equals("1105.50"));
        pay(lpg, R.id.txt_pay_bill, R.id.online_mode);
        resultDialog("Failed");
        assertEquals("Failed", Store.str(Store.txns(Store.user(REFERRAL)).get(0), "status"));
        assertEquals(2500.0, wallet(), 0);
    }

    @Test
    public void lpgWalletTooLowThenNoPaymentMode() {
        LPGManual lpg = open(LPG, LPGManual.class);
        waitUntil(() -> ((Spinner) lpg.findViewById(R.id.spnOperator)).getCount() == 2);
        type(lpg, R.id.electric_recharge_et_electric, "7700999999");
        lpg.findViewById(R.id.txt_fetch_bill).performClick();
        waitUntil(() -> text(lpg, R.id.amt_bill).equals("3200.00"));
        lpg.findViewById(R.id.txt_pay_bill).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((RadioButton) pay.findViewById(R.id.wallet_mode)).setChecked(true);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your order amount is larger than Wallet value , Please select wallet and online both or only  Online",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> pay.findViewById(R.id.wallet_mode).getVisibility() == View.GONE);
        pay.findViewById(R.id.pay_btn).performClick();
        AlertDialog noMode = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please select valid payment method", ((TextView) noMode.findViewById(android.R.id.message)).getText().toString());
    }
}
