/*
 * Covers mobile recharge and the biller-list bill flow (broadband and FASTag) as the referral
 * user. Mobile tests type a number, wait for the operator code the screen looks up, pay through
 * the shared dialog and read the CommonReceiptActivity that follows. Biller tests go from the
 * dashboard tile to BillerListActivity, then to SelectedUtilityInputActivity. There the tv_procced
 * button first fetches the bill, and once it reads "Pay" it opens a confirmation alert and then
 * the pay dialog. Private fields such as mOperatorCode and mWall are read with ReflectionHelpers
 * to tell when asynchronous loading has finished, and results are checked both on screen and
 * against the wallet and transactions in Store.
 */
package com.service.pe2recharge.ui.rechargebbpsServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.auth.ReferralDashboard;
import com.service.pe2recharge.ui.rechargebbpsServices.bbps.BillerListActivity;
import com.service.pe2recharge.ui.rechargebbpsServices.bbps.SelectedUtilityInputActivity;
import com.service.pe2recharge.ui.rechargebbpsServices.bbps.model.biller_operator.MainArrayBillerOperatorItem;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.MobileRechargeActivity;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.offers.OfferListActivity;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.plans.PlansActivity;
import com.service.pe2recharge.ui.report.CommonReceiptActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stub.Store;

public class RechargeTest extends RechargeTestBase {
    /**
     * Tile positions in the dashboard list; LANDLINE is the hint the broadband biller puts on the
     * consumer-number field, which fetch waits for.
     */
    private static final int MOBILE = 0, FASTAG = 6, BROADBAND = 7;
    private static final String LANDLINE = "Landline Number with STD Code";

    /** The mobile screen with a number typed and its operator and circle looked up. */
    private MobileRechargeActivity mobile() {
        MobileRechargeActivity mob = open(MOBILE, MobileRechargeActivity.class);
        // The balance must be loaded before typing; the number 9876543210 is then looked up to
        // operator code "AT".
        waitUntil(() -> text(mob, R.id.mobile_recharge_tv_available_balance).equals("Available Balance : 2500.00"));
        type(mob, R.id.mobilerecharge_recharge_et_mobile, "9876543210");
        waitUntil(() -> "AT".equals(ReflectionHelpers.getField(mob, "mOperatorCode")));
        return mob;
    }

    /** Recharges the typed number with this amount and payment mode, and gives the receipt. */
    private CommonReceiptActivity recharge(MobileRechargeActivity mob, String amount, int mode) {
        type(mob, R.id.mobile_recharge_et_amt, amount);
        // Checks the recharge button is enabled before tapping, so a disabled button fails here
        // rather than producing a later timeout.
        assertTrue(mob.findViewById(R.id.mobile_recharge_btn_recharge).isEnabled());
        pay(mob, R.id.mobile_recharge_btn_recharge, mode);
        return next(mob, CommonReceiptActivity.class);
    }

    private static int statusIcon(CommonReceiptActivity receipt) {
        // Compares icons by the drawable resource the ImageView was created from, using the
        // Robolectric shadow, so tests can tell ic_tick from ic_cross.
        return shadowOf(((ImageView) receipt.findViewById(R.id.tv_aeps_report_status_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mobileRechargeByWalletShowsReceiptForTheOperatorPickedInTheSheet() {
        MobileRechargeActivity mob = mobile();
        // Overrides the looked-up operator: the sheet is a fragment tagged "Prepaid Recharge", and
        // a click at position 2 with a null view changes mOperatorCode from "AT" to "VI".
        mob.findViewById(R.id.mobile_recharge_tv_choose_operator).performClick();
        waitUntil(() -> mob.getSupportFragmentManager().findFragmentByTag("Prepaid Recharge") != null);
        ((ListView) mob.getSupportFragmentManager().findFragmentByTag("Prepaid Recharge").getView()).performItemClick(null, 2, 2);
        waitUntil(() -> "VI".equals(ReflectionHelpers.getField(mob, "mOperatorCode")));
        CommonReceiptActivity receipt = recharge(mob, "299", R.id.wallet_mode);
        assertEquals("Success", text(receipt, R.id.tv_aeps_report_trasaction_status));
        assertEquals("Vi", text(receipt, R.id.tv_aeps_report_aadhar));
        assertEquals("Vi", Store.str(Store.txns(Store.user(REFERRAL)).get(0), "operator"));
        assertEquals("9876543210", text(receipt, R.id.tv_aeps_report_customer_no));
        assertEquals(R.drawable.ic_tick, statusIcon(receipt));
        // 2500 − 299 = 2201 exactly: unlike the DTH and bill payments, no amount is added back
        // after a mobile recharge.
        assertEquals(2201.0, wallet(), 0);
        assertEquals("Mobile Recharge", Store.str(Store.txns(Store.user(REFERRAL)).get(0), "type"));
    }

    @Test
    public void onlineMobileRechargeFails() {
        // The online route ends as Failed with the cross icon and debits nothing.
        CommonReceiptActivity receipt = recharge(mobile(), "299", R.id.online_mode);
        assertEquals("Failed", text(receipt, R.id.tv_aeps_report_trasaction_status));
        assertEquals(R.drawable.ic_cross, statusIcon(receipt));
        assertEquals(2500.0, wallet(), 0);
    }

    @Test
    public void receiptSharesItsScreenshot() {
        CommonReceiptActivity receipt = recharge(mobile(), "299", R.id.wallet_mode);
        // The storage permission is granted before the tap, so the share runs the path where it is
        // held and ends by starting a chooser intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        receipt.findViewById(R.id.txt_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
    }

    @Test
    public void pickedPlanAndOfferFillTheAmount() {
        MobileRechargeActivity mob = mobile();
        mob.findViewById(R.id.mobile_recharge_btn_plans).performClick();
        PlansActivity plans = next(mob, PlansActivity.class);
        ListView list = plans.findViewById(R.id.list_items);
        // The plans list is loaded asynchronously with two plans; picking position 1 must finish
        // PlansActivity with result code 1011.
        waitUntil(() -> list.getCount() == 2);
        list.performItemClick(null, 1, 1);
        assertEquals(1011, shadowOf(plans).getResultCode());
        // Robolectric does not deliver the plans screen's result to the mobile screen, so
        // receiveResult hands it over with code 1011 and null data. The amount field then reads
        // 839, so that amount does not travel in the result intent.
        shadowOf(mob).receiveResult(shadowOf(mob).getNextStartedActivityForResult().intent, 1011, null);
        assertEquals("839", text(mob, R.id.mobile_recharge_et_amt));

        mob.findViewById(R.id.mobile_recharge_btn_best_offer).performClick();
        OfferListActivity offers = next(mob, OfferListActivity.class);
        ListView offerList = offers.findViewById(R.id.list_items);
        waitUntil(() -> offerList.getCount() == 1);
        offerList.performItemClick(null, 0, 0);
        // The offer pick is checked through the static amountRecharge field, not the amount field;
        // the one offer listed gives 359.
        assertEquals("359", MobileRechargeActivity.amountRecharge);
    }

    /** The biller's screen of this tile, with this consumer number's bill asked for. */
    private SelectedUtilityInputActivity fetch(int tile, String hint, String consumerNo) {
        // The tile opens a biller list holding a single biller, which is picked.
        BillerListActivity billers = open(tile, BillerListActivity.class);
        ListView list = billers.findViewById(R.id.list_items);
        waitUntil(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        SelectedUtilityInputActivity bill = next(billers, SelectedUtilityInputActivity.class);
        EditText number = bill.findViewById(R.id.edt_payee_number);
        // The hint comes from the picked biller's details, so matching it shows the input screen
        // has loaded before the number is typed.
        waitUntil(() -> hint.equals(String.valueOf(number.getHint())));
        number.setText(consumerNo);
        // This first tap on tv_procced fetches the bill; its text turns from "Fetch Bill" to "Pay"
        // once a bill comes back.
        bill.findViewById(R.id.tv_procced).performClick();
        return bill;
    }

    /** Pays the fetched bill: confirms, and gives the payment-mode dialog. */
    private Dialog payDialog(SelectedUtilityInputActivity bill) {
        // A second tap, now on "Pay", first shows an AlertDialog; its positive button leads to the
        // dialog holding pay_btn, which appears asynchronously.
        bill.findViewById(R.id.tv_procced).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pay_btn) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void broadbandBillFetchedAndPaidFromWallet() {
        SelectedUtilityInputActivity bill = fetch(BROADBAND, LANDLINE, "0612223344");
        waitUntil(() -> text(bill, R.id.tv_procced).equals("Pay"));
        assertEquals("589.00", text(bill, R.id.edt_payee_amount));
        assertEquals("Ravi Kumar", text(bill, R.id.edt_payee_name));
        // mWall holds the wallet balance the screen loaded; the wait ensures the wallet check runs
        // against 2500 and not against a balance not yet loaded.
        waitUntil(() -> (double) ReflectionHelpers.getField(bill, "mWall") == 2500.0);
        Dialog pay = payDialog(bill);
        ((RadioButton) pay.findViewById(R.id.wallet_mode)).setChecked(true);
        pay.findViewById(R.id.pay_btn).performClick();
        // 11.78 is 2% of the 589 bill, and 2500 − 589 + 11.78 gives the 1922.78 checked next.
        assertEquals("11.78", ((TextView) resultDialog("Bill paid successfully").findViewById(R.id.update_balance)).getText().toString());
        assertEquals(1922.78, wallet(), 0.001);
    }

    @Test
    public void billFetchRefusedForUnknownConsumer() {
        SelectedUtilityInputActivity bill = fetch(BROADBAND, LANDLINE, "0612000000");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertEquals("No bill due for this consumer number", message(ShadowDialog.getLatestDialog()));
        // The button stays "Fetch Bill" after a refused fetch, so no payment can start.
        assertEquals("Fetch Bill", text(bill, R.id.tv_procced));
    }

    @Test
    public void billWalletTooLowThenNoPaymentMode() {
        // This consumer's bill exceeds the 2500 wallet.
        SelectedUtilityInputActivity bill = fetch(BROADBAND, LANDLINE, "0612999999");
        waitUntil(() -> text(bill, R.id.tv_procced).equals("Pay"));
        waitUntil(() -> (double) ReflectionHelpers.getField(bill, "mWall") == 2500.0);
        Dialog pay = payDialog(bill);
        walletTooLowThenNoPaymentMode(pay);
        // After refusing the payment for lack of a mode, the pay button is left enabled.
        assertTrue(pay.findViewById(R.id.pay_btn).isEnabled());
    }

    @Test
    public void billPaymentLostOnTheNetworkIsToldAndPayCanBeTappedAgain() throws Exception {
        SelectedUtilityInputActivity bill = fetch(BROADBAND, LANDLINE, "0612223344");
        waitUntil(() -> text(bill, R.id.tv_procced).equals("Pay"));
        waitUntil(() -> (double) ReflectionHelpers.getField(bill, "mWall") == 2500.0);
        Dialog pay = payDialog(bill);
        ((RadioButton) pay.findViewById(R.id.wallet_mode)).setChecked(true);
        // On this screen a lost payment answer is reported in a SweetAlertDialog, not a toast as
        // on the electricity and LPG screens.
        offline(() -> pay.findViewById(R.id.pay_btn).performClick(), () -> waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog));
        assertTrue(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText().startsWith("Something went wrong!"));
        assertTrue(pay.findViewById(R.id.pay_btn).isEnabled());
    }

    @Test
    public void fastagWalletPickedWithNoAmountAsksForTheAmount() {
        SelectedUtilityInputActivity bill = fetch(FASTAG, "Vehicle Registration Number", "BR01AB1234");
        waitUntil(() -> text(bill, R.id.tv_procced).equals("Pay"));
        // The amount is cleared after the fetch; checking the wallet radio alone must raise the
        // toast, so the amount is checked when the mode is picked, not on Pay.
        type(bill, R.id.edt_payee_amount, "");
        ((RadioButton) payDialog(bill).findViewById(R.id.wallet_mode)).setChecked(true);
        assertEquals("Please enter valid amount", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billerWithNoCodeOrDisplayNameGetsTheServersRefusal() {
        loginAs(REFERRAL, REFERRAL_PASSWORD, ReferralDashboard.class);
        // Builds the input screen directly, skipping the biller list: the intent carries an empty
        // BillerCode and a biller parsed by Gson whose id is empty. Logging in first gives the
        // screen the referral session.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectedUtilityInputActivity.class).putExtra("Service", "Broadband").putExtra("BillerCode", "")
                .putExtra("BillerData", new Gson().fromJson("{\"id\":\"\",\"name\":\"Airtel Broadband\"}", MainArrayBillerOperatorItem.class));
        SelectedUtilityInputActivity bill = Robolectric.buildActivity(SelectedUtilityInputActivity.class, intent).setup().get();
        type(bill, R.id.edt_payee_number, "0612223344");
        bill.findViewById(R.id.tv_procced).performClick();
        // The fetch must reach the server and come back as an AlertDialog with exactly "Invalid
        // biller".
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && message(ShadowDialog.getLatestDialog()).equals("Invalid biller"));
    }

    @Test
    public void billFetchedWithLocationGrantedButNoLastLocation() {
        // Location and phone-state permissions are granted, but nothing in the test supplies a
        // location, so the fetch must still finish and turn the button to "Pay".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        SelectedUtilityInputActivity bill = fetch(BROADBAND, LANDLINE, "0612223344");
        waitUntil(() -> text(bill, R.id.tv_procced).equals("Pay"));
    }
}
