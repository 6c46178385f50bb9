/*
 * Robolectric tests that drive the app's banking screens from a logged-in main account: AEPS
 * transactions, cash deposit with an OTP, money transfer, account opening, payout and the SabPaisa
 * payment gateway. Most tests reach their screen by tapping a dashboard tile, fill in views,
 * click, and use waitUntil to wait for the replies to asynchronous requests. They then check both
 * what the screen shows and the balances held in Store.db. Screens are chained with next(), and a
 * result from one activity is handed to the one that asked for it through
 * shadowOf(...).receiveResult. Multi-step flows live in helpers (aeps, deposit, transfer, payout,
 * refused), so each test only varies its inputs and checks.
 */
package com.service.pe2recharge.ui.banking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.sabpaisapaymentgateway.Encryptor;
import com.example.sabpaisapaymentgateway.PaymentGatewayActivity;
import com.example.sabpaisapaymentgateway.PaymentResponse;
import com.example.sabpaisapaymentgateway.SabPaisaPaymentGateway;
import com.service.pe2recharge.AppTestBase;
import com.service.pe2recharge.R;
import com.service.pe2recharge.Sabpaisa;
import com.service.pe2recharge.ui.banking.InstantPay.RozerCashzdeposit;
import com.service.pe2recharge.ui.banking.InstantPay.RozerInastanCash;
import com.service.pe2recharge.ui.banking.accountOpen.AccountOpenningActivity;
import com.service.pe2recharge.ui.banking.aeps.AepsActivity;
import com.service.pe2recharge.ui.banking.aeps.AepsBankListActivity;
import com.service.pe2recharge.ui.banking.aeps.AepsMiniStatementActivity;
import com.service.pe2recharge.ui.banking.aeps.AepsTransactionReceipt;
import com.service.pe2recharge.ui.banking.cashDeposit.CashDepositeActivity;
import com.service.pe2recharge.ui.banking.cashDeposit.CashDepositeReceiptActivity;
import com.service.pe2recharge.ui.banking.dmt.DMTReceiptActivity;
import com.service.pe2recharge.ui.banking.dmt.DMTRemitterActivity;
import com.service.pe2recharge.ui.banking.dmt.PaymentaActivity;
import com.service.pe2recharge.ui.dashboard.AEPSPrefBank;
import com.service.pe2recharge.ui.dashboard.MainActivity;
import com.service.pe2recharge.utils.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Map;

import stub.Store;

public class BankingTest extends AppTestBase {
    /**
     * Positions of the service tiles in the main dashboard's rv_main_services list, as passed to
     * open(); each test names the flow it starts by one of these.
     */
    private static final int WITHDRAWAL = 0, BALANCE = 1, MINI = 2, DEPOSIT = 3, TRANSFER = 4, OPENING = 5, PAYOUT = 6;

    /** Logs in as the main account and taps its dashboard's tile at this position. */
    private <T extends Activity> T open(int tile, Class<T> screen) {
        MainActivity main = loginAs(MAIN, MAIN_PASSWORD, MainActivity.class);
        // The tile is tapped only once the login has stored the user's profile in SessionManager,
        // so the started screen finds a profile present.
        waitUntil(() -> new SessionManager(main).getUserProfileDetials() != null);
        tap(main.findViewById(R.id.rv_main_services), tile);
        return next(main, screen);
    }

    private static String text(View v, int id) {
        // Reads a TextView's current text by id from an activity, dialog content or list row, so
        // assertions compare plain strings.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static JsonObject user() {
        return Store.user(MAIN);
    }

    private static JsonObject account(int i) {
        // Seeded bank accounts in the Store's banking data: index 0 is the account the AEPS,
        // deposit and payout flows touch, and index 1 is the transfer beneficiary's account.
        return Store.db.getAsJsonObject("banking").getAsJsonArray("accounts").get(i).getAsJsonObject();
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static int statusIcon(Activity receipt) {
        // getCreatedFromResId gives the drawable resource the status icon was built from, so tests
        // compare it with R.drawable.ic_tick or ic_cross instead of comparing bitmaps.
        return shadowOf(((ImageView) receipt.findViewById(R.id.tv_aeps_report_status_icon)).getDrawable()).getCreatedFromResId();
    }

    /** From an AEPS tile: the preferred bank, the customer's details, the bank searched for, then the fingerprint request. */
    private <T extends Activity> T aeps(int tile, String aadhaar, String amount, String bank, Class<T> result) {
        // Each AEPS tile first shows the preferred-bank chooser; clicking bank_2 moves on to the
        // AEPS form.
        AEPSPrefBank pref = open(tile, AEPSPrefBank.class);
        pref.findViewById(R.id.bank_2).performClick();
        AepsActivity aeps = next(pref, AepsActivity.class);
        type(aeps, R.id.edt_aeps_aadhaar, aadhaar);
        type(aeps, R.id.edt_aeps_mobile, "9000000001");
        // Balance inquiry and mini statement take no amount, so callers pass null and the amount
        // field is left empty.
        if (amount != null) type(aeps, R.id.edt_aeps_amount, amount);
        aeps.findViewById(R.id.tv_aeps_bank).performClick();
        AepsBankListActivity list = next(aeps, AepsBankListActivity.class);
        RecyclerView rv = list.findViewById(R.id.icici_bankList);
        // The bank list starts with three banks; the search text must narrow it to exactly one
        // before that row is clicked.
        waitUntil(() -> rv.getChildCount() == 3);
        type(list, R.id.icici_bank_search, bank);
        waitUntil(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        // Clicking a bank row sets the list's result and finishes it, which this checks before the
        // result is used.
        assertTrue(list.isFinishing());
        // Robolectric does not deliver activity results by itself, so the list's result code and
        // intent are fed back to the AEPS form by hand, answering the request the form started.
        shadowOf(aeps).receiveResult(shadowOf(aeps).getNextStartedActivityForResult().intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        aeps.findViewById(R.id.btn_aeps_submit).performClick();
        return next(aeps, result);
    }

    @Test
    public void mainDashboardShowsBalancesAndAsksBeforeExit() {
        MainActivity main = loginAs(MAIN, MAIN_PASSWORD, MainActivity.class);
        // The wallet label is filled by an asynchronous profile request, so the test waits for it
        // before reading the AEPS wallet label.
        waitUntil(() -> text(main, R.id.tv_main_wallet).equals("Main Wallet : 10000.00"));
        assertEquals("AEPS Wallet : 3000.00", text(main, R.id.tv_aeps_wallet));
        // Back on the dashboard does not leave at once: it raises an exit confirmation, and only
        // its positive button finishes the activity.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to Exit?", message(exit));
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(main::isFinishing);
    }

    @Test
    public void aepsWithdrawalCreditsTheAepsWallet() {
        // The search text "state" narrows the bank list to the one bank whose receipt name is
        // checked below.
        AepsTransactionReceipt receipt = aeps(WITHDRAWAL, "234567890123", "1000", "state", AepsTransactionReceipt.class);
        assertEquals("Cash Withdrawal", text(receipt, R.id.tv_aeps_report_type));
        assertEquals("1000.00", text(receipt, R.id.tv_aeps_report_trasaction_amount));
        // After the withdrawal the receipt shows the account at 4200.00, which is the 5200.00 the
        // mini statement reports for the same Aadhaar number minus the 1000 taken out.
        assertEquals("4200.00", text(receipt, R.id.tv_aeps_report_amount));
        assertEquals("State Bank of India", text(receipt, R.id.tv_aeps_report_trasaction_bank));
        assertEquals("Sita Devi", text(receipt, R.id.tv_aeps_bc_name));
        assertEquals(R.drawable.ic_tick, statusIcon(receipt));
        // The withdrawal credits the agent's AEPS wallet: 3000 at the start (shown on the
        // dashboard) plus 1000 gives 4000.
        assertEquals(4000.0, user().get("aepsWallet").getAsDouble(), 0);
    }

    @Test
    public void aepsUnknownAadhaarIsRefused() {
        // An Aadhaar number with no linked account still reaches a receipt, but that receipt
        // carries the bank's refusal text and the cross icon.
        AepsTransactionReceipt receipt = aeps(BALANCE, "999988887777", null, "icici", AepsTransactionReceipt.class);
        assertEquals("Balance Inquiry", text(receipt, R.id.tv_aeps_report_type));
        assertEquals("Aadhaar number is not linked with the selected bank", text(receipt, R.id.tv_aeps_report_bank_response));
        assertEquals(R.drawable.ic_cross, statusIcon(receipt));
    }

    @Test
    public void miniStatementListsTheAccountsLastEntries() {
        AepsMiniStatementActivity ms = aeps(MINI, "234567890123", null, "state", AepsMiniStatementActivity.class);
        RecyclerView rv = ms.findViewById(R.id.ministatementList);
        // The statement list is filled asynchronously and holds three entries, the first of which
        // carries the narration checked next.
        waitUntil(() -> rv.getChildCount() == 3);
        assertEquals("Salary", text(rv.getChildAt(0), R.id.tv_ms_narration));
        assertEquals("5200.00", text(ms, R.id.tv_aeps_report_amount));
        assertEquals(R.drawable.ic_tick, statusIcon(ms));
    }

    /** Fills the cash deposit form, sends it and gives the OTP the stand-in made for it. */
    private String deposit(CashDepositeActivity cd) {
        // No location service runs here: the screen asks for the location permissions and goes on without a fix.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        type(cd, R.id.edt_cd_mobile, "9000000001");
        type(cd, R.id.edt_cd_account, "30012345678");
        type(cd, R.id.edt_cd_amount, "500");
        cd.findViewById(R.id.btn_process).performClick();
        // The OTP section appears only once the server has accepted the deposit, and the OTP is
        // then read from the first pending deposit in the Store.
        waitUntil(() -> cd.findViewById(R.id.rl_otp_parent).getVisibility() == View.VISIBLE);
        return Store.db.getAsJsonObject("banking").getAsJsonArray("pendingDeposits").get(0).getAsJsonObject().get("otp").getAsString();
    }

    @Test
    public void cashDepositCountsDownTheOtpAndMovesTheMoney() {
        CashDepositeActivity cd = open(DEPOSIT, CashDepositeActivity.class);
        String otp = deposit(cd);
        // Advancing the main looper by 10.5 s runs ten one-second ticks of the countdown, which
        // starts at 02:00, so it shows 01:50 and resend stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        assertEquals("01:50", text(cd, R.id.resent_otp_timer));
        assertEquals(View.GONE, cd.findViewById(R.id.resend_otp).getVisibility());
        // Two more minutes take the countdown to 00:00, after which the resend link must be both
        // shown and laid out with a width.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("00:00", text(cd, R.id.resent_otp_timer));
        assertTrue(cd.findViewById(R.id.resend_otp).isShown() && cd.findViewById(R.id.resend_otp).getWidth() > 0);
        type(cd, R.id.otp_view_device_verify, otp);
        cd.findViewById(R.id.cash_depo_otp_btn).performClick();
        CashDepositeReceiptActivity receipt = next(cd, CashDepositeReceiptActivity.class);
        assertEquals("Success", text(receipt, R.id.tv_dmt_trasaction_status));
        assertEquals("30012345678", text(receipt, R.id.tv_dmt_account_no));
        assertEquals(R.drawable.ic_tick, statusIcon(receipt));
        // The deposit of 500 is paid from the main wallet (10000 becomes 9500) and credited to
        // account 0 (5200 becomes 5700).
        assertEquals(9500.0, user().get("mainWallet").getAsDouble(), 0);
        assertEquals(5700.0, account(0).get("balance").getAsDouble(), 0);
    }

    @Test
    public void cashDepositAsksOnceForThePermissionsTheUserDenies() {
        // Opening the deposit screen starts a runtime permission request for location, which is
        // taken here as the first started intent.
        CashDepositeActivity cd = open(DEPOSIT, CashDepositeActivity.class);
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        // The user denies them: the permission dialog answers and the screen resumes.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(cd);
        shadowOf(cd).receiveResult(ask, Activity.RESULT_CANCELED, null);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cd);
        // After the denial and the resume, no second request must be started, so the queue of
        // started activities is empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void cashDepositWrongOtpIsRefused() {
        CashDepositeActivity cd = open(DEPOSIT, CashDepositeActivity.class);
        String otp = deposit(cd);
        // The typed code differs from the real one in its last digit whatever that digit is:
        // 000000 when the OTP ends in 1, otherwise 111111.
        type(cd, R.id.otp_view_device_verify, otp.endsWith("1") ? "000000" : "111111");
        cd.findViewById(R.id.cash_depo_otp_btn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && message(ShadowDialog.getLatestDialog()).equals("Invalid OTP"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing the "Invalid OTP" alert closes the screen, and the main wallet keeps its
        // 10000 because no money moved.
        waitUntil(cd::isFinishing);
        assertEquals(10000.0, user().get("mainWallet").getAsDouble(), 0);
    }

    private DMTRemitterActivity remitter(String mobile) {
        DMTRemitterActivity rem = open(TRANSFER, DMTRemitterActivity.class);
        type(rem, R.id.edt_remitter_mobile, mobile);
        rem.findViewById(R.id.btn_check_remitter).performClick();
        // The remitter lookup is asynchronous; a non-empty remitter name marks that the reply has
        // filled the screen.
        waitUntil(() -> !text(rem, R.id.tv_remitter_name).isEmpty());
        return rem;
    }

    /** Sends 1000 from the seeded remitter to his beneficiary and gives the receipt. */
    private DMTReceiptActivity transfer() {
        DMTRemitterActivity rem = remitter("9000000001");
        ListView list = rem.findViewById(R.id.lv_beneficiary);
        // Clicking the first beneficiary opens the payment form pre-filled with that beneficiary's
        // name.
        list.performItemClick(null, 0, 0);
        PaymentaActivity pay = next(rem, PaymentaActivity.class);
        assertEquals("Suresh Kumar", text(pay, R.id.edt_imps_userName));
        type(pay, R.id.edt_imps_amount, "1000");
        type(pay, R.id.edt_imps_remark, "rent");
        pay.findViewById(R.id.imps_pay).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The confirmation adds a flat charge: 1000 sent plus 10 charge gives the total of 1010
        // that the message ends with.
        assertTrue(message(ShadowDialog.getLatestDialog()).endsWith("Charge : 10\nTotal : 1010"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the confirmation sends the transfer and opens its receipt, which the helper
        // returns.
        return next(pay, DMTReceiptActivity.class);
    }

    @Test
    public void moneyTransferReachesTheBeneficiary() {
        DMTReceiptActivity receipt = transfer();
        assertEquals("Success", text(receipt, R.id.tv_dmt_trasaction_status));
        assertEquals("10", text(receipt, R.id.tv_dmt_charge));
        assertEquals(R.drawable.ic_tick, statusIcon(receipt));
        // The main wallet pays the amount and the charge, 10000 - 1010 = 8990, while the
        // beneficiary's account 1 receives only the 1000, reaching 1800.
        assertEquals(8990.0, user().get("mainWallet").getAsDouble(), 0);
        assertEquals(1800.0, account(1).get("balance").getAsDouble(), 0);
    }

    @Test
    public void remitterWithNoBeneficiariesSaysSo() {
        // The second seeded remitter has no beneficiaries, so the screen shows the empty message
        // and an empty list.
        DMTRemitterActivity rem = remitter("9000000002");
        assertEquals("Geeta Kumari", text(rem, R.id.tv_remitter_name));
        assertEquals(View.VISIBLE, rem.findViewById(R.id.tv_no_beneficiary).getVisibility());
        assertEquals(0, ((ListView) rem.findViewById(R.id.lv_beneficiary)).getCount());
    }

    @Test
    public void receiptSharesItsScreenshot() {
        DMTReceiptActivity receipt = transfer();
        // Write permission is granted up front so that sharing goes straight to the chooser
        // instead of first asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        receipt.findViewById(R.id.txt_share).performClick();
        Intent started = started();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        // The chooser wraps the real share intent, whose type shows the receipt is sent as a JPEG
        // image.
        assertEquals("image/jpeg", ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void accountOpeningOpensTheBanksLink() {
        AccountOpenningActivity ao = open(OPENING, AccountOpenningActivity.class);
        RecyclerView rv = ao.findViewById(R.id.rv_bank_name_list);
        // The bank list holds a single bank, and clicking it opens a dialog of account types.
        waitUntil(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        View saving = null;
        // The dialog's options are found among its touchable views by their label, because they
        // are plain TextViews without their own ids.
        for (View v : options.getTouchables()) if (((TextView) v).getText().toString().equals("Saving Account")) saving = v;
        saving.performClick();
        Intent started = started();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Choosing the saving account opens a VIEW intent whose URL names the bank, the account
        // type and the logged-in agent's id.
        assertEquals("https://portal.example/account-opening/axis/saving?agent=2001", started.getDataString());
    }

    /** The payout screen with the seeded beneficiary looked up and the transfer dialog showing this amount's charge. */
    private Dialog payout(RozerInastanCash pay, String amount) {
        type(pay, R.id.ac_number, "30012345678");
        type(pay, R.id.ifsc_code, "SBIN0001234");
        pay.findViewById(R.id.submit_btn).performClick();
        // Submitting the account number and IFSC looks the beneficiary up; the details layout
        // appears only after the reply.
        waitUntil(() -> pay.findViewById(R.id.bene_details_layout).getVisibility() == View.VISIBLE);
        assertEquals("Beneficary Name :Ramesh Prasad", text(pay, R.id.name_bene));
        pay.findViewById(R.id.add_bene_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.b_amount_num)).setText(amount);
        ((EditText) d.findViewById(R.id.b_remark)).setText("stock");
        // Confirming in the transfer dialog asks the server for the charges, and a non-empty total
        // marks that the reply has arrived.
        d.findViewById(R.id.confm_btn).performClick();
        waitUntil(() -> !((EditText) d.findViewById(R.id.dmt_total)).getText().toString().isEmpty());
        return d;
    }

    @Test
    public void payoutSendsFromTheAepsWallet() {
        payout(open(PAYOUT, RozerInastanCash.class), "500").findViewById(R.id.btn_submit_tr_money).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Request Accepted", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        // The payout is paid from the AEPS wallet with a charge of 10: 3000 - 500 - 10 = 2490,
        // while account 0 receives the 500 (5200 becomes 5700).
        assertEquals(2490.0, user().get("aepsWallet").getAsDouble(), 0);
        assertEquals(5700.0, account(0).get("balance").getAsDouble(), 0);
    }

    @Test
    public void payoutUnderTheMinimumIsRefused() {
        Dialog d = payout(open(PAYOUT, RozerInastanCash.class), "50");
        d.findViewById(R.id.btn_submit_tr_money).performClick();
        // The total of 60.00 is the 50 plus the charge of 10, yet the submit is refused because
        // the amount itself is below the minimum of 100, so the wallet keeps its 3000.
        assertEquals("60.00", ((EditText) d.findViewById(R.id.dmt_total)).getText().toString());
        assertEquals("Minimum Amount Required 100 and above", message(ShadowDialog.getLatestDialog()));
        assertEquals(3000.0, user().get("aepsWallet").getAsDouble(), 0);
    }

    /** Taps a button whose request the server refuses: the spinner it put up goes and the screen says so. */
    private void refused(View button) {
        // The toast count is taken before the click so the check proves this tap raised exactly
        // one toast.
        int toasts = ShadowToast.shownToastCount();
        button.performClick();
        // The latest dialog right after the click is the progress spinner the request put up, and
        // it must be dismissed once the refusal arrives.
        Dialog spinner = ShadowDialog.getLatestDialog();
        waitUntil(() -> !spinner.isShowing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payoutRequestsTheServerRefusesTakeDownTheirSpinner() {
        RozerInastanCash pay = open(PAYOUT, RozerInastanCash.class);
        Dialog d = payout(pay, "500");
        // Changing the stored loginCode makes the server reject every later request from this
        // session, as if the login had ended on another device.
        user().addProperty("loginCode", "ended-on-another-device");
        refused(d.findViewById(R.id.btn_submit_tr_money));
        // A refused submit leaves the submit button enabled, so the user can try again.
        assertTrue(d.findViewById(R.id.btn_submit_tr_money).isEnabled());
        refused(pay.findViewById(R.id.delete_bene_btn));
        refused(pay.findViewById(R.id.submit_btn));
        refused(pay.findViewById(R.id.ver_btn));
        // None of the refused requests moved money, so the AEPS wallet is still at 3000.
        assertEquals(3000.0, user().get("aepsWallet").getAsDouble(), 0);
    }

    @Test
    public void verifiedAccountIsAddedAsBeneficiaryAndDeleted() {
        RozerInastanCash pay = open(PAYOUT, RozerInastanCash.class);
        type(pay, R.id.ac_number, "40076543210");
        type(pay, R.id.ifsc_code, "ICIC0000456");
        pay.findViewById(R.id.ver_btn).performClick();
        // Verification is done once the latest dialog is the one holding the name-at-bank view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.nameatbank) != null);
        Dialog verified = ShadowDialog.getLatestDialog();
        assertEquals("Name At  Bank:Suresh Kumar", ((TextView) verified.findViewById(R.id.nameatbank)).getText().toString());
        verified.findViewById(R.id.addtobene_btn).performClick();
        // Adding the verified account opens the add-beneficiary screen with the bank's name
        // already filled in.
        RozerCashzdeposit add = next(pay, RozerCashzdeposit.class);
        assertEquals("Suresh Kumar", text(add, R.id.edt_bene_name));
        type(add, R.id.edt_bene_phone, "9000000003");
        add.findViewById(R.id.btn_add_bene).performClick();
        // A successful add finishes that screen and confirms with a toast.
        waitUntil(add::isFinishing);
        assertEquals("Beneficiary added successfully", ShadowToast.getTextOfLatestToast());

        // The new beneficiary can now be looked up on the payout screen, which shows the delete
        // button in its details.
        pay.findViewById(R.id.submit_btn).performClick();
        waitUntil(() -> pay.findViewById(R.id.bene_details_layout).getVisibility() == View.VISIBLE);
        pay.findViewById(R.id.delete_bene_btn).performClick();
        waitUntil(() -> "Beneficiary deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete only the one seeded payout beneficiary remains.
        assertEquals(1, Store.db.getAsJsonObject("banking").getAsJsonArray("payoutBeneficiaries").size());
    }

    @Test
    public void sabpaisaStartsTheGatewayOnceThroughARotation() {
        ActivityController<Sabpaisa> sabpaisa = Robolectric.buildActivity(Sabpaisa.class).setup();
        // Setting up the activity starts the gateway activity at once, taken here as the first
        // started intent.
        assertEquals(PaymentGatewayActivity.class.getName(), started().getComponent().getClassName());
        sabpaisa.recreate();
        // After a rotation the recreated activity must not start the gateway a second time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A request of the gateway's page. */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        // Minimal WebResourceRequest: a GET for the given URL with no headers, no redirect and no
        // user gesture, marked main-frame or not as asked.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void gatewayKeepsThePaymentThroughAFailedImageAndARotation() throws Exception {
        // The gateway reads its environment, key and IV from this config, passed in the intent
        // extra below.
        SabPaisaPaymentGateway config = new SabPaisaPaymentGateway();
        config.setEnv("stage");
        config.setAuthKey("key");
        config.setAuthIV("iv");
        ActivityController<PaymentGatewayActivity> gateway = Robolectric.buildActivity(PaymentGatewayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentGatewayActivity.class).putExtra(PaymentGatewayActivity.EXTRA_PAYMENT_CONFIG, config)).setup();
        WebView web = gateway.get().findViewById(R.id.webView);
        // A load error for an image, not for the main frame, must leave the payment page open.
        shadowOf(web).getWebViewClient().onReceivedError(web, request("https://stage-securepay.sabpaisa.in/logo.png", false), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "net::ERR_FILE_NOT_FOUND"; }
        });
        assertFalse(gateway.get().isFinishing());

        gateway.recreate();
        WebView restored = gateway.get().findViewById(R.id.webView);
        // The response is encrypted with the same key and IV as the config, so the gateway can
        // decrypt it.
        String paid = Encryptor.encrypt("key", "iv", "clientTxnId=T1&status=SUCCESS");
        // Sending the restored WebView to the response URL with the encrypted response must end
        // the payment, which shows that the payment data survived the recreation.
        shadowOf(restored).getWebViewClient().shouldOverrideUrlLoading(restored, request("http://localhost:8080/response.html?encResponse=" + Uri.encode(paid), true));
        assertEquals(Activity.RESULT_OK, shadowOf(gateway.get()).getResultCode());
        // The activity finishes with RESULT_OK and a PaymentResponse whose status was read from
        // the decrypted response.
        assertEquals("SUCCESS", ((PaymentResponse) shadowOf(gateway.get()).getResultIntent().getParcelableExtra(PaymentGatewayActivity.EXTRA_PAYMENT_RESPONSE)).getStatus());
    }
}
