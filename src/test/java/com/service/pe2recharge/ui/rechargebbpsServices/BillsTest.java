/*
 * Drives the DTH, electricity and LPG bill screens under Robolectric as the referral user: each
 * test opens its screen from a dashboard tile through open, fills it in, and pays through the
 * shared pay dialog. Outcomes are checked three ways: the dialog or toast the screen shows, the
 * wallet balance read back from Store, and the transactions Store records for the user. Steps must
 * follow the order the screens need: balance or operator list loaded, operator chosen or bill
 * fetched, then pay. Where a payment is refused or fails, several tests expect the balance to
 * still be 2500.
 */
package com.service.pe2recharge.ui.rechargebbpsServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.auth.ReferralDashboard;
import com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.DTHCustomerInfoDialog;
import com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.DTHRechargeReferral;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.Store;

public class BillsTest extends RechargeTestBase {
    /**
     * Positions in the dashboard's rv_bbps_list, which open taps to reach each screen.
     */
    private static final int DTH = 1, ELECTRICITY = 2, LPG = 5;

    /**
     * Opening and choosing are split because dthCustomerInfoNeedsNumberAndOperator must act on the
     * screen before an operator is chosen.
     */
    private DTHRechargeReferral openDthWithOperator() {
        DTHRechargeReferral dth = open(DTH, DTHRechargeReferral.class);
        chooseOperator(dth);
        return dth;
    }

    private void chooseOperator(DTHRechargeReferral dth) {
        // Waits for the stored 2500 balance to show, so the screen has finished loading before the
        // operator list is opened.
        waitUntil(() -> text(dth, R.id.dth_recharge_tv_available_balance).equals("Available Balance : 2500.00"));
        dth.findViewById(R.id.dth_recharge_tv_choose_operator).performClick();
        // The operator picker is a fragment tagged "DTH" whose root view is a ListView, and it
        // appears asynchronously, so the test waits for it before reading it.
        waitUntil(() -> dth.getSupportFragmentManager().findFragmentByTag("DTH") != null);
        ListView list = (ListView) dth.getSupportFragmentManager().findFragmentByTag("DTH").getView();
        // Picks the first operator; the choice only counts once the activity's private
        // mOperatorCode is set, so the next line waits for that through reflection.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil(() -> ReflectionHelpers.getField(dth, "mOperatorCode") != null);
    }

    @Test
    public void dthRechargeByWalletShowsResultAndRefreshedBalance() {
        DTHRechargeReferral dth = openDthWithOperator();
        type(dth, R.id.dthrecharge_recharge_et_dth, "1012345678");
        type(dth, R.id.dth_recharge_et_amt, "299");
        pay(dth, R.id.dth_recharge_btn_recharge, R.id.wallet_mode);
        // The amount is shown with two decimals, so the typed 299 reads back as "299.00".
        Dialog result = resultDialog("DTH payment successful");
        assertEquals("299.00", ((TextView) result.findViewById(R.id.full_Amt)).getText().toString());
        result.findViewById(R.id.back_btn).performClick();
        ReferralDashboard back = next(dth, ReferralDashboard.class);
        // 2500 − 299 = 2201, and the expected 2206.98 is 5.98 more, which is 2% of 299, so the
        // refreshed balance must include that amount on top of the debit.
        waitUntil(() -> text(back, R.id.tv_main_wallet_amount).equals("2206.98"));
        // The first transaction stored for the user must be typed "DTH".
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
        // 3000 is more than the 2500 in the wallet, so the wallet pay must be refused before any
        // money moves.
        type(dth, R.id.dth_recharge_et_amt, "3000");
        pay(dth, R.id.dth_recharge_btn_recharge, R.id.wallet_mode);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText().startsWith("Insufficient wallet balance"));
        // Balance unchanged at 2500, so the refused payment debited nothing.
        assertEquals(2500.0, wallet(), 0);
    }

    @Test
    public void dthOnlinePaymentWhoseGatewayAnswerIsLostSaysSo() throws Exception {
        DTHRechargeReferral dth = openDthWithOperator();
        type(dth, R.id.dthrecharge_recharge_et_dth, "1012345678");
        type(dth, R.id.dth_recharge_et_amt, "299");
        dth.findViewById(R.id.dth_recharge_btn_recharge).performClick();
        // Both wallet and online are checked, so the payment takes the online route.
        Dialog d = ShadowDialog.getLatestDialog();
        ((RadioButton) d.findViewById(R.id.wallet_mode)).setChecked(true);
        ((RadioButton) d.findViewById(R.id.online_mode)).setChecked(true);
        d.findViewById(R.id.pay_btn).performClick();
        // replies one at a time until the gateway has the order; its answer then finds no server
        long end = System.currentTimeMillis() + 15000;
        // orderid is "" until the gateway order exists; the loop stops on a non-empty id or after
        // 15 seconds. Running one main-looper task at a time stops exactly there, before the
        // gateway's answer is handled.
        while ("".equals(ReflectionHelpers.getField(dth, "orderid")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The expected toast is "Something went Wrong...!" with a capital W, not the "Something
        // went wrong!" of the electricity and LPG screens; the match is exact.
        offline(() -> {}, () -> waitUntil(() -> "Something went Wrong...!".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void electricityBillFetchAndWalletPay() {
        ReferralElectricitymManual rem = open(ELECTRICITY, ReferralElectricitymManual.class);
        // The operator spinner is filled asynchronously; two entries is its loaded state here, and
        // typing before that could race the load.
        waitUntil(() -> ((Spinner) rem.findViewById(R.id.spnOperator)).getCount() == 2);
        // Consumer "999" has no bill due and must give only a toast. The same screen is then
        // reused with a number that has a bill.
        type(rem, R.id.electric_recharge_et_electric, "999");
        rem.findViewById(R.id.txt_fetch_bill).performClick();
        waitUntil(() -> "No bill due for this connection".equals(ShadowToast.getTextOfLatestToast()));

        type(rem, R.id.electric_recharge_et_electric, "101234567");
        rem.findViewById(R.id.txt_fetch_bill).performClick();
        waitUntil(() -> rem.findViewById(R.id.fetch_bill_details).getVisibility() == View.VISIBLE);
        // Fetch-bill details become visible only after a bill comes back; the amount field then
        // reads "850.00".
        assertEquals("850.00", text(rem, R.id.amt_bill));
        pay(rem, R.id.txt_pay_bill, R.id.wallet_mode);
        resultDialog("Electricity Bill payment successful");
        // 2500 − 850 + 17 = 1667, where 17 is 2% of 850, matching the DTH pattern.
        assertEquals(2500 - 850 + 17, wallet(), 0.001);
    }

    @Test
    public void electricityPayAfterNetworkErrorCanRetryOnline() throws Exception {
        ReferralElectricitymManual rem = open(ELECTRICITY, ReferralElectricitymManual.class);
        waitUntil(() -> ((Spinner) rem.findViewById(R.id.spnOperator)).getCount() == 2);
        type(rem, R.id.electric_recharge_et_electric, "101234567");
        rem.findViewById(R.id.txt_fetch_bill).performClick();
        waitUntil(() -> rem.findViewById(R.id.fetch_bill_details).getVisibility() == View.VISIBLE);
        rem.findViewById(R.id.txt_pay_bill).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((RadioButton) d.findViewById(R.id.wallet_mode)).setChecked(true);
        ((RadioButton) d.findViewById(R.id.online_mode)).setChecked(true);
        // The pay tap runs as the first action given to offline, and the wait for the error toast
        // as the second.
        offline(() -> d.findViewById(R.id.pay_btn).performClick(), () -> waitUntil(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast())));
        // After the network error the pay button must be enabled again, which makes the retry on
        // the next line possible.
        assertTrue(d.findViewById(R.id.pay_btn).isEnabled());
        d.findViewById(R.id.pay_btn).performClick();
        // The retry goes through as an online payment and ends as "Failed", and the stored
        // transaction records its mode as "Online".
        resultDialog("Failed");
        assertEquals("Online", Store.str(Store.txns(Store.user(REFERRAL)).get(0), "mode"));
    }

    @Test
    public void lpgOnlinePaymentNotMadeShowsFailed() {
        LPGManual lpg = open(LPG, LPGManual.class);
        waitUntil(() -> ((Spinner) lpg.findViewById(R.id.spnOperator)).getCount() == 2);
        type(lpg, R.id.electric_recharge_et_electric, "7700123456");
        lpg.findViewById(R.id.txt_fetch_bill).performClick();
        // LPG uses the same field ids as the electricity screen; the fetched bill is 1105.50.
        waitUntil(() -> text(lpg, R.id.amt_bill).equals("1105.50"));
        pay(lpg, R.id.txt_pay_bill, R.id.online_mode);
        resultDialog("Failed");
        assertEquals("Failed", Store.str(Store.txns(Store.user(REFERRAL)).get(0), "status"));
        // A failed online payment leaves the wallet at 2500.
        assertEquals(2500.0, wallet(), 0);
    }

    @Test
    public void lpgWalletTooLowThenNoPaymentMode() {
        LPGManual lpg = open(LPG, LPGManual.class);
        waitUntil(() -> ((Spinner) lpg.findViewById(R.id.spnOperator)).getCount() == 2);
        // This number's bill is 3200, above the 2500 wallet, which sets up
        // walletTooLowThenNoPaymentMode.
        type(lpg, R.id.electric_recharge_et_electric, "7700999999");
        lpg.findViewById(R.id.txt_fetch_bill).performClick();
        waitUntil(() -> text(lpg, R.id.amt_bill).equals("3200.00"));
        lpg.findViewById(R.id.txt_pay_bill).performClick();
        walletTooLowThenNoPaymentMode(ShadowDialog.getLatestDialog());
    }

    @Test
    public void lpgPayNetworkErrorSaysSoAndLetsRetry() throws Exception {
        LPGManual lpg = open(LPG, LPGManual.class);
        waitUntil(() -> ((Spinner) lpg.findViewById(R.id.spnOperator)).getCount() == 2);
        type(lpg, R.id.electric_recharge_et_electric, "7700123456");
        lpg.findViewById(R.id.txt_fetch_bill).performClick();
        waitUntil(() -> text(lpg, R.id.amt_bill).equals("1105.50"));
        offline(() -> pay(lpg, R.id.txt_pay_bill, R.id.wallet_mode), () -> waitUntil(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast())));
        // Only the pay button's state is checked: after the error it must stay enabled, so the
        // user can tap Pay again.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.pay_btn).isEnabled());
    }
}
