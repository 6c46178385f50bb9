/*
 * Robolectric tests of a referral user's wallet screens: withdrawal to a bank or the wallet,
 * settlement banks, adding a UPI id, adding funds through the SabPaisa gateway or the UPI page,
 * bank details and the settlement report. Each test logs in through dashboard(), which waits for
 * the seeded main wallet of 2500.00, then reaches its screen from the dashboard and chains screens
 * with next(). Asynchronous replies are awaited with waitUntil, dialogs are searched by their text
 * with withText, and RecyclerView rows with row(). Results are checked both on screen and in
 * Store.db, which the tests also edit to set up cases such as an emptied bank list or a debited
 * wallet.
 */
package com.service.pe2recharge.ui.eWallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sabpaisapaymentgateway.PaymentGatewayActivity;
import com.google.gson.JsonArray;
import com.service.pe2recharge.AppTestBase;
import com.service.pe2recharge.R;
import com.service.pe2recharge.Sabpaisa;
import com.service.pe2recharge.ui.SettleToBankADD;
import com.service.pe2recharge.ui.auth.ReferralDashboard;
import com.service.pe2recharge.ui.banking.settlement.SettlementActivity;
import com.service.pe2recharge.ui.banking.settlement.SettlementReceiptActivity;
import com.service.pe2recharge.ui.dashboard.AddFundActivity;
import com.service.pe2recharge.ui.dashboard.AddFundActivity2;
import com.service.pe2recharge.ui.profile.ProfileActivityReferral;
import com.service.pe2recharge.ui.referralUser.SettlementReportActivityRefer;
import com.service.pe2recharge.ui.referralUser.ViewBankDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import stub.Store;

public class WalletTest extends AppTestBase {

    private ReferralDashboard dashboard() {
        ReferralDashboard d = loginAs(REFERRAL, REFERRAL_PASSWORD, ReferralDashboard.class);
        waitUntil(() -> text(d, R.id.tv_main_wallet_amount).equals("2500.00"));
        return d;
    }

    private static View withText(View root, String text) {
        // Depth-first search of a view tree for a TextView whose text equals the given string
        // exactly; it returns the first match or null if none is found.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    private void waitForDialogText(String text) {
        // Waits until the latest dialog exists and its decor view holds a view with this exact
        // text.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
    }

    private View row(RecyclerView rv, int position) {
        // A row's view holder exists only once the adapter has bound and laid out that position,
        // so the test waits for it before returning the row's view.
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the dashboard's add-balance menu and the screen its option starts. */
    private <T extends Activity> T addBalance(String option, Class<T> screen) {
        ReferralDashboard d = dashboard();
        d.findViewById(R.id.add_fund_id).performClick();
        // The add-balance menu is a dialog whose options are found by their label.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option).performClick();
        return next(d, screen);
    }

    private SettlementActivity settlement() {
        ReferralDashboard d = dashboard();
        // The go_plan button on the referral dashboard opens the settle-to-bank screen.
        d.findViewById(R.id.go_plan).performClick();
        return next(d, SettlementActivity.class);
    }

    @Test
    public void withdrawalSettlesToTheChosenBankAndToTheWallet() {
        GiftWalletRequest w = addBalance("Withdrawal", GiftWalletRequest.class);
        waitUntil(() -> text(w, R.id.aeps_wallet_amount).equals("₹2500.00"));
        w.findViewById(R.id.radio_bank).performClick();
        GiftWalletPayout payout = next(w, GiftWalletPayout.class);
        // Sending from the first saved bank returns to a fresh request screen with the bank option
        // already chosen.
        row(payout.findViewById(R.id.rv_settlement_bank), 0).findViewById(R.id.tv_send).performClick();

        GiftWalletRequest req = next(payout, GiftWalletRequest.class);
        assertTrue(((RadioButton) req.findViewById(R.id.radio_bank)).isChecked());
        EditText amount = req.findViewById(R.id.amount_input);
        amount.setText("999");
        req.findViewById(R.id.confirm_btn).performClick();
        // 999 is refused with a toast because the minimum settlement is 1000.
        assertEquals("Please,Minimum Amount 1000", ShadowToast.getTextOfLatestToast());
        amount.setText("1000");
        req.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> req.findViewById(R.id.submit_btn).getVisibility() == View.VISIBLE);
        // Confirming 1000 fetches the charges, and the total is 1000 plus a charge of 10.
        assertEquals("1010", text(req, R.id.amount_settelement_total));
        req.findViewById(R.id.submit_btn).performClick();
        SettlementReceiptActivity receipt = next(req, SettlementReceiptActivity.class);
        assertEquals("State Bank of India", text(receipt, R.id.tv_dmt_bank));
        assertEquals("1000", text(receipt, R.id.tv_dmt_trasaction_amount));
        // The wallet shown on the request screen drops by the total: 2500 - 1010 = 1490.
        waitUntil(() -> text(req, R.id.aeps_wallet_amount).equals("₹1490.00"));

        req.findViewById(R.id.radio_wallet).performClick();
        amount.setText("1000");
        // The settle-to-wallet choice is submitted without a new charge lookup, and the shown
        // wallet drops by 1000, from 1490 to 490.
        req.findViewById(R.id.submit_btn).performClick();
        next(req, SettlementReceiptActivity.class);
        waitUntil(() -> text(req, R.id.aeps_wallet_amount).equals("₹490.00"));
        assertEquals(2200.0, Store.user(REFERRAL).get("aepsWallet").getAsDouble(), 0);
    }

    @Test
    public void submitNeedsAChoiceAndAChangedAmountNeedsNewCharges() {
        GiftWalletRequest req = addBalance("Withdrawal", GiftWalletRequest.class);
        EditText amount = req.findViewById(R.id.amount_input);
        amount.setText("1000");
        // The amount is cleared and retyped so that the text watcher sees an edit before the
        // confirm.
        amount.getText().clear();
        amount.setText("1000");
        req.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> req.findViewById(R.id.submit_btn).getVisibility() == View.VISIBLE);
        req.findViewById(R.id.submit_btn).performClick();
        // Submitting with neither bank nor wallet chosen raises this warning, and the submit
        // button stays enabled.
        waitForDialogText("Please select a settlement type");
        assertTrue(req.findViewById(R.id.submit_btn).isEnabled());

        req.findViewById(R.id.radio_bank).performClick();
        req.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> req.findViewById(R.id.submit_btn).getVisibility() == View.VISIBLE);
        // Editing the amount after the charges were fetched hides submit and shows confirm again,
        // so the new amount must get new charges first.
        amount.setText("2000");
        assertEquals(View.GONE, req.findViewById(R.id.submit_btn).getVisibility());
        assertEquals(View.VISIBLE, req.findViewById(R.id.confirm_btn).getVisibility());
    }

    @Test
    public void settlementChargeAndRequestFailuresCloseTheSpinner() throws Exception {
        SettlementActivity s = settlement();
        row(s.findViewById(R.id.rv_settlement_bank), 0).findViewById(R.id.tv_send).performClick();
        GiftWalletRequest req = next(s, GiftWalletRequest.class);
        ((EditText) req.findViewById(R.id.amount_input)).setText("1000");
        // The confirm runs while offline, and the test waits until its spinner is dismissed.
        offline(() -> req.findViewById(R.id.confirm_btn).performClick(), () -> waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        req.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> req.findViewById(R.id.submit_btn).getVisibility() == View.VISIBLE);
        // A submit that fails offline shows the error in a dialog and leaves submit enabled for a
        // retry.
        offline(() -> req.findViewById(R.id.submit_btn).performClick(), () -> waitForDialogText("Something went wrong!"));
        assertTrue(req.findViewById(R.id.submit_btn).isEnabled());
    }

    @Test
    public void aClosedWithdrawalScreenNoLongerHearsWalletUpdates() {
        ReferralDashboard d = dashboard();
        ActivityController<GiftWalletRequest> c = Robolectric.buildActivity(GiftWalletRequest.class).setup();
        waitUntil(() -> text(c.get(), R.id.aeps_wallet_amount).equals("₹2500.00"));
        // The request screen is destroyed before the broadcast is sent, so it must no longer take
        // the update.
        c.pause().stop().destroy();
        Store.money(Store.user(REFERRAL), "mainWallet", -1000);
        // The local broadcast tells listening screens to reload; the dashboard picks up the 1000
        // debit (2500 becomes 1500).
        LocalBroadcastManager.getInstance(d).sendBroadcast(new Intent("message_subject_intent"));
        waitUntil(() -> text(d, R.id.tv_main_wallet_amount).equals("1500.00"));
        // Any pending replies are drained so a late update to the destroyed screen would have been
        // seen.
        drainReplies();
        assertEquals("₹2500.00", text(c.get(), R.id.aeps_wallet_amount));
    }

    @Test
    public void addFundChecksTheAmountAndTheUnpaidGatewayLeavesTheWallet() throws Exception {
        AddFundActivity add = addBalance("UPI Payment", AddFundActivity.class);
        EditText amount = add.findViewById(R.id.edt_wallet_amount);
        add.findViewById(R.id.btn_add_wallet).performClick();
        // An empty field shows an error on the field itself.
        assertEquals("Please enter amount", amount.getError().toString());
        amount.setText("500");
        add.findViewById(R.id.btn_add_wallet).performClick();
        assertEquals("Please enter amount equal or more then 1000", amount.getError().toString());
        // This 11-digit amount exceeds Integer.MAX_VALUE, and the screen refuses it with the same
        // minimum-amount error as 500.
        amount.setText("10000000000");
        add.findViewById(R.id.btn_add_wallet).performClick();
        assertEquals("Please enter amount equal or more then 1000", amount.getError().toString());
        amount.setText("1000");
        offline(() -> add.findViewById(R.id.btn_add_wallet).performClick(), () -> waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        // Once back online, the same tap creates the order and opens the Sabpaisa screen, which in
        // turn opens the gateway.
        add.findViewById(R.id.btn_add_wallet).performClick();

        Sabpaisa sabpaisa = next(add, Sabpaisa.class);
        PaymentGatewayActivity gateway = next(sabpaisa, PaymentGatewayActivity.class);
        waitUntil(() -> text(gateway, R.id.errorMessage).startsWith("Transaction Blocked"));
        // Idling the looper for seven seconds lets the gateway finish after showing its blocked
        // message, so its result can be read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // The gateway's result is delivered to the Sabpaisa screen by hand, as Robolectric does
        // not route it.
        shadowOf(sabpaisa).receiveResult(gateway.getIntent(), shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        assertEquals("Payment Failed", text(sabpaisa, R.id.status_title));
        waitUntil(() -> "FAILED".equals(Store.str(Store.db.getAsJsonObject("profile").getAsJsonArray("orders").get(0).getAsJsonObject(), "status")));
        // The order is marked FAILED and the main wallet keeps its 2500, so an unpaid gateway adds
        // nothing.
        assertEquals(2500.0, Store.user(REFERRAL).get("mainWallet").getAsDouble(), 0);
    }

    @Test
    public void upiPageLoadsTheGatewayUrlOpensTheAppLinksAndAnswersTheBridge() {
        ReferralDashboard d = dashboard();
        // The plan text is loaded asynchronously, and go_charge is tapped only after it appears.
        waitUntil(() -> text(d, R.id.activelite).startsWith("Referral Earning Subscription plan"));
        d.findViewById(R.id.go_charge).performClick();
        AddFundActivity2 page = next(d, AddFundActivity2.class);
        WebView web = page.findViewById(R.id.upi_view);
        assertEquals(AddFundActivity.upiUrl, shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.more_fragment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_Phonepe).performClick();
        // The transaction reference is whatever follows "txn=" in the page URL, skipping the four
        // characters of that key.
        String txn = AddFundActivity.upiUrl.substring(AddFundActivity.upiUrl.indexOf("txn=") + 4);
        assertEquals("phonepe://pay?pa=pe2recharge@upi&pn=Pe2Recharge&am=499&tr=" + txn + "&cu=INR", started().getDataString());
        // From here Robolectric resolves started intents against installed activities, so an app
        // link with no handler fails and the screen reports the app as missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page.findViewById(R.id.more_fragment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_paytm).performClick();
        assertEquals("Paytm is not installed.", ShadowToast.getTextOfLatestToast());
        // A fresh page built after that change shows that the other payment-app link also fails
        // with its own message.
        AddFundActivity2 noLinks = Robolectric.buildActivity(AddFundActivity2.class).setup().get();
        noLinks.findViewById(R.id.more_fragment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_Gpay).performClick();
        assertEquals("GPay is not installed.", ShadowToast.getTextOfLatestToast());
        // The page's JavaScript bridge, registered under the name Interface, is called directly as
        // the page's script would call it.
        AddFundActivity2.WebviewInterface bridge = (AddFundActivity2.WebviewInterface) shadowOf(web).getJavascriptInterface("Interface");
        bridge.errorResponse();
        assertEquals("Transaction Error.", ShadowToast.getTextOfLatestToast());
        bridge.paymentResponse("c1", "t1");
        // A payment response from the bridge finishes the UPI page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void settlementBanksChangeSendAndDelete() {
        SettlementActivity s = settlement();
        assertEquals("Settle to Bank", text(s, R.id.tv_title));
        RecyclerView rv = s.findViewById(R.id.rv_settlement_bank);
        row(rv, 0).findViewById(R.id.tv_change).performClick();
        // The change action on a saved bank opens the add-bank screen for it.
        next(s, SettleToBankADD.class);
        row(rv, 0).findViewById(R.id.tv_send).performClick();
        GiftWalletRequest req = next(s, GiftWalletRequest.class);
        // The send action passes the bank's id to the request screen and preselects the bank
        // option.
        assertEquals("1", req.getIntent().getStringExtra("id"));
        assertTrue(((RadioButton) req.findViewById(R.id.radio_bank)).isChecked());

        row(rv, 0).findViewById(R.id.tv_edit).performClick();
        waitUntil(() -> "Delete request submitted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_delete_result).getVisibility());
        // Delete only files a request: the row shows its result view and the Store marks the bank
        // with del_req set to 1.
        assertEquals(1, Store.db.getAsJsonObject("wallet").getAsJsonArray("banks").get(0).getAsJsonObject().get("del_req").getAsInt());
    }

    @Test
    public void addingAUpiNeedsTheFieldsAndTheRightOtp() throws Exception {
        SettlementActivity s = settlement();
        s.findViewById(R.id.btn_add_bank).performClick();
        SettleToBankADD add = next(s, SettleToBankADD.class);
        add.findViewById(R.id.recharge_btn).performClick();
        // Submitting a blank form flags the holder field first.
        assertEquals("Field Should not be blank", ((EditText) add.findViewById(R.id.ac_holder)).getError().toString());
        ((EditText) add.findViewById(R.id.ac_holder)).setText("Ravi Kumar");
        ((EditText) add.findViewById(R.id.ac_number)).setText("ravi@upi");
        ((Spinner) add.findViewById(R.id.spnOperator)).setSelection(1);
        // Choosing the second spinner entry, used for UPI here, hides the IFSC section.
        waitUntil(() -> add.findViewById(R.id.ifsc_layout).getVisibility() == View.GONE);

        add.findViewById(R.id.sendotp_btn).performClick();
        waitUntil(() -> add.findViewById(R.id.otp_layout).getVisibility() == View.VISIBLE);
        ((EditText) add.findViewById(R.id.bank_addotp)).setText("000000");
        add.findViewById(R.id.recharge_btn).performClick();
        waitForDialogText("Request Not Done!!");

        // After the OTP is sent its button stays hidden, and the correct OTP is taken from the
        // Store's record for this user.
        assertEquals(View.GONE, add.findViewById(R.id.sendotp_btn).getVisibility());
        ((EditText) add.findViewById(R.id.bank_addotp)).setText(Store.db.getAsJsonObject("wallet").getAsJsonObject("otp").get(REFERRAL).getAsString());
        add.findViewById(R.id.recharge_btn).performClick();
        waitForDialogText("'Request Done!!");
        JsonArray banks = Store.db.getAsJsonObject("wallet").getAsJsonArray("banks");
        // The new UPI id is stored as the third saved bank, with "UPI" as its bank name.
        assertEquals("ravi@upi UPI", Store.str(banks.get(2).getAsJsonObject(), "account_no") + " " + Store.str(banks.get(2).getAsJsonObject(), "bank_name"));

        ((EditText) add.findViewById(R.id.ac_holder)).setText("Ravi Kumar");
        ((EditText) add.findViewById(R.id.ac_number)).setText("ravi@upi");
        // Adding again while offline shows the failure dialog.
        offline(() -> add.findViewById(R.id.recharge_btn).performClick(), () -> waitForDialogText("Request Not Done!!"));
    }

    @Test
    public void profileBankDetailsListTheBanksAndRefreshToEmpty() {
        ReferralDashboard d = dashboard();
        d.findViewById(R.id.profile).performClick();
        ProfileActivityReferral p = next(d, ProfileActivityReferral.class);
        p.findViewById(R.id.layout_bank_details).performClick();
        ViewBankDetails v = next(p, ViewBankDetails.class);
        assertEquals("PAN: ABCPK1234F", ((TextView) row(v.findViewById(R.id.rv_top_bat), 0).findViewById(R.id.tv_pan)).getText().toString());
        // The PAN is shown on screen but must appear in no log message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains("ABCPK1234F"));

        // Emptying the Store's bank list makes the next refresh return nothing.
        Store.db.getAsJsonObject("wallet").add("banks", new JsonArray());
        v.findViewById(R.id.tv_refresh).performClick();
        waitUntil(() -> text(v, R.id.tv_message).equals("Bank list empty"));
        // The refresh button stays visible on the empty list so the user can retry.
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_refresh).getVisibility());
    }

    private void pickDate(SettlementReportActivityRefer r, int id, int day) {
        r.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the given day in a fixed month and year and confirms, which makes the report reload
        // for the new range.
        picker.updateDate(2026, Calendar.NOVEMBER, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void settlementReportListsEachTypeAndOpensItsReceipt() {
        ReferralDashboard d = dashboard();
        tap(d.findViewById(R.id.rv_other_service_list), 3);
        SettlementReportActivityRefer r = next(d, SettlementReportActivityRefer.class);
        // With the default range the report is empty until dates are picked.
        waitUntil(() -> r.findViewById(R.id.layout_noData).getVisibility() == View.VISIBLE);

        pickDate(r, R.id.aeps_tvstartdate, 1);
        pickDate(r, R.id.aeps_tvenddate, 30);
        RecyclerView rv = r.findViewById(R.id.settlement_recyclerview);
        // A range of days 1 to 30 holds two settlements, one to the wallet and one to a bank.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        row(rv, 0).performClick();
        SettlementReceiptActivity wallet = next(r, SettlementReceiptActivity.class);
        assertEquals("Settle to Wallet", text(wallet, R.id.tv_dmt_report_type));
        // A wallet settlement's receipt hides the bank section.
        assertEquals(View.GONE, wallet.findViewById(R.id.ll_bank).getVisibility());
        row(rv, 1).performClick();
        SettlementReceiptActivity bank = next(r, SettlementReceiptActivity.class);
        assertEquals("State Bank of India", text(bank, R.id.tv_dmt_bank));

        r.findViewById(R.id.aeps_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ViewGroup content = types.findViewById(android.R.id.content);
        // The type picker is an AlertDialog list: the ListView is the second child of the first
        // child of its content view, and position 1 picks the bank type.
        shadowOf((ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).performItemClick(1);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Settle to Bank", ((TextView) row(rv, 0).findViewById(R.id.tv_type)).getText().toString());
        // Moving the end date to day 2 leaves no settlement in range, so the no-data layout
        // returns and the list is emptied.
        pickDate(r, R.id.aeps_tvenddate, 2);
        waitUntil(() -> r.findViewById(R.id.layout_noData).getVisibility() == View.VISIBLE);
        assertEquals(0, rv.getChildCount());
    }
}
