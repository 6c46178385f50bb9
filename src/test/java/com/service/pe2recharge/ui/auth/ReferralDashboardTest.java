/*
 * Robolectric tests of the referral member's dashboard and the screens it opens. They cover
 * balances and their refresh broadcast, the add-balance and settlement menus, service tiles,
 * member tools, team levels, history, sharing, and the server refusing the session. Most tests log
 * in as the referral account through dashboard(), which returns only after the main wallet balance
 * shows. Server data is changed through Store between steps to steer the app's next request. Grid
 * rows are tapped through AppTestBase.tap so RecyclerTouchListener receives real touch events.
 */
package com.service.pe2recharge.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonObject;
import com.service.pe2recharge.AppTestBase;
import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.banking.settlement.SettlementActivity;
import com.service.pe2recharge.ui.dashboard.AddFundActivity;
import com.service.pe2recharge.ui.dashboard.AddFundActivity2;
import com.service.pe2recharge.ui.eWallet.GiftWalletRequest;
import com.service.pe2recharge.ui.profile.addBalanceReq.NewFundRequestActivity;
import com.service.pe2recharge.ui.rechargebbpsServices.LPGManual;
import com.service.pe2recharge.ui.rechargebbpsServices.ReferralElectricitymManual;
import com.service.pe2recharge.ui.rechargebbpsServices.bbps.BillerListActivity;
import com.service.pe2recharge.ui.rechargebbpsServices.dthRecharge.DTHRechargeReferral;
import com.service.pe2recharge.ui.rechargebbpsServices.mobileRecharge.MobileRechargeActivity;
import com.service.pe2recharge.ui.referralUser.SettlementReportActivityRefer;
import com.service.pe2recharge.ui.report.CommonReceiptActivity;
import com.service.pe2recharge.ui.report.EarningReport;
import com.service.pe2recharge.ui.report.ReferralReportList;
import com.service.pe2recharge.utils.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.Store;
import stub.StubServer;

public class ReferralDashboardTest extends AppTestBase {

    /**
     * Waiting for 2500.00 means the first balance reply has been shown, so later steps don't race
     * it.
     */
    private ReferralDashboard dashboard() {
        ReferralDashboard d = loginAs(REFERRAL, REFERRAL_PASSWORD, ReferralDashboard.class);
        waitUntil(() -> text(d, R.id.tv_main_wallet_amount).equals("2500.00"));
        return d;
    }

    /** Checks the class of the next activity started, without building it. */
    private void assertStarts(Class<?> cls) {
        // started() takes the intent off the queue, so later checks see only later launches. The
        // target screen is never built, so its own code does not run.
        assertEquals(cls.getName(), started().getComponent().getClassName());
    }

    /** The view under root showing this text, or null. */
    private static View withText(View root, String text) {
        // Depth-first search over the view tree: the text must match exactly, and the first match
        // in child order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    private void chooseAddBalance(ReferralDashboard d, String option) {
        // This button opens the option dialog; the option is then found by its label inside the
        // newest dialog's window.
        d.findViewById(R.id.add_fund_id).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option).performClick();
    }

    @Test
    public void homeShowsBalancesNewsBannersAndRefreshesOnBroadcast() {
        ReferralDashboard d = dashboard();
        SliderLayout banner = d.findViewById(R.id.relative_banner);
        // Waits until the slider holds three children and the news widget has text, since both
        // arrive in server replies.
        waitUntil(() -> banner.getChildCount() == 3 && !text(d, R.id.mywidget).isEmpty());
        assertEquals("Refer friends and earn on three levels of your team.", text(d, R.id.mywidget));
        // Profile details reach the session only after their reply, so the test waits until they
        // are stored.
        waitUntil(() -> new SessionManager(d).getUserProfileDetials() != null);
        assertEquals("PE1001", new SessionManager(d).getUserProfileDetials().getUser_name());

        // Taking 500 from the 2500.00 wallet and broadcasting the refresh action should make the
        // dashboard show 2000.00.
        Store.money(Store.user(REFERRAL), "mainWallet", -500);
        LocalBroadcastManager.getInstance(d).sendBroadcast(new Intent("message_subject_intent"));
        waitUntil(() -> text(d, R.id.tv_main_wallet_amount).equals("2000.00"));
        // no app store here: the update check starts nothing and the dashboard stays in use
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Back asks for confirmation first; the positive button is what finishes the activity.
        d.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Exit?", shadowOf(exit).getMessage().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(d::isFinishing);
    }

    @Test
    public void aClosedDashboardNoLongerHearsTheRefreshBroadcast() {
        ReferralLogin login = startToLogin();
        submitLogin(login, REFERRAL, REFERRAL_PASSWORD);
        // The controller is kept so the dashboard can be driven through pause, stop and destroy.
        ActivityController<ReferralDashboard> c = Robolectric.buildActivity(ReferralDashboard.class, started()).setup();
        ReferralDashboard d = c.get();
        waitUntil(() -> text(d, R.id.tv_main_wallet_amount).equals("2500.00"));
        c.pause().stop().destroy();
        Store.money(Store.user(REFERRAL), "mainWallet", -500);
        LocalBroadcastManager.getInstance(d).sendBroadcast(new Intent("message_subject_intent"));
        // The app is given 300 ms of server silence to react; a closed dashboard must not reload,
        // so the old 2500.00 stays.
        waitUntil(() -> StubServer.quietFor(300));
        assertEquals("2500.00", text(d, R.id.tv_main_wallet_amount));
    }

    @Test
    public void addBalanceMenuOpensUpiPaymentAndFundRequest() {
        ReferralDashboard d = dashboard();
        // UPI Payment only needs its start checked; Fund Request is also built, so that screen's
        // setup runs too.
        chooseAddBalance(d, "UPI Payment");
        assertStarts(AddFundActivity.class);
        chooseAddBalance(d, "Fund Request");
        next(d, NewFundRequestActivity.class);
    }

    @Test
    public void withdrawalOpensTheGiftWalletForAMemberWhoPaid() {
        ReferralDashboard d = dashboard();
        // With payment_status left as stored, the referral account counts as paid, so Withdrawal
        // goes straight to the gift wallet.
        chooseAddBalance(d, "Withdrawal");
        assertStarts(GiftWalletRequest.class);
    }

    @Test
    public void withdrawalAsksAMemberWhoHasNotPaidToBuyAPackage() {
        ReferralDashboard d = dashboard();
        // Marked unpaid only after the dashboard loaded, so the dialog must come from a fresh
        // check; the test waits for its text and expects no activity to start.
        Store.user(REFERRAL).addProperty("payment_status", "0");
        chooseAddBalance(d, "Withdrawal");
        waitUntil(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please, Buy Package..") != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void activationShowsThePriceAndPaysItOnTheUpiPage() {
        ReferralDashboard d = dashboard();
        // The plan price comes from the server, hence the wait.
        waitUntil(() -> text(d, R.id.activelite).equals("Referral Earning Subscription plan Rs. 499"));
        d.findViewById(R.id.go_charge).performClick();
        assertStarts(AddFundActivity2.class);
        // The static upiUrl is read right after the start, without building AddFundActivity2, and
        // must carry a TXN reference.
        assertTrue(AddFundActivity.upiUrl.startsWith("https://portal.example/dashboard/upi-pay?txn=TXN"));
        JsonObject txn = Store.txns(Store.user(REFERRAL)).get(0);
        // The activation adds a pending transaction as the member's first entry; its type, amount
        // and status are joined into one string so they are compared at once.
        assertEquals("Activation Plan 499 Pending", Store.str(txn, "type") + " " + Store.str(txn, "amount") + " " + Store.str(txn, "status"));
    }

    @Test
    public void serviceTilesOpenTheirScreensOrSayComingSoon() {
        ReferralDashboard d = dashboard();
        // Maps tile index to the expected screen, with null for a tile that only toasts Coming
        // Soon. Tiles 4 and 6 both open BillerListActivity and differ only in their Service extra.
        Class<?>[] screens = {MobileRechargeActivity.class, DTHRechargeReferral.class, ReferralElectricitymManual.class, null,
                BillerListActivity.class, LPGManual.class, BillerListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Each tap is a full down-and-up touch so RecyclerTouchListener's tap path fires.
            tap(d.findViewById(R.id.rv_bbps_list), i);
            if (screens[i] == null) {
                assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
            } else {
                Intent intent = started();
                assertEquals(screens[i].getName(), intent.getComponent().getClassName());
                if (screens[i] == BillerListActivity.class) assertEquals(i == 4 ? "Insurance Booking" : "FasTag", intent.getStringExtra("Service"));
            }
        }
    }

    @Test
    public void memberToolsShowTheUplineAndOpenTheSettlementReport() {
        // Member 1002's upline is the referral account (PE1001), which gives the upline dialog
        // known values.
        ReferralDashboard d = loginAs("1002", "ref@456", ReferralDashboard.class);
        RecyclerView tools = d.findViewById(R.id.rv_other_service_list);
        waitUntil(() -> tools.getChildCount() == 4);
        ImageView icon = tools.getChildAt(0).findViewById(R.id.img_service);
        // The first of the four tool tiles must carry the myupline icon, checked through the
        // resource id its drawable was created from.
        assertEquals(R.drawable.myupline, shadowOf(icon.getDrawable()).getCreatedFromResId());

        tap(d.findViewById(R.id.rv_other_service_list), 0);
        // The upline dialog appears after its request returns, so the test waits for a dialog that
        // holds the upline views.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_upline_user_name) != null);
        Dialog upline = ShadowDialog.getLatestDialog();
        assertEquals("User Id : PE1001", ((TextView) upline.findViewById(R.id.tv_upline_user_name)).getText().toString());
        assertEquals("Name : Ravi Kumar", ((TextView) upline.findViewById(R.id.tv_upline_name)).getText().toString());

        // Tile 3 opens the settlement report.
        tap(d.findViewById(R.id.rv_other_service_list), 3);
        assertStarts(SettlementReportActivityRefer.class);
    }

    @Test
    public void earningReportSumsTheTeamAndSharesTheReferralCode() {
        ReferralDashboard d = dashboard();
        tap(d.findViewById(R.id.rv_other_service_list), 2);
        EarningReport report = next(d, EarningReport.class);
        // Totals come from the server's team data: 2 active members, 70.0 earned and 3 rows in the
        // list.
        waitUntil(() -> text(report, R.id.tvTotalActive).equals("Total Active : 2"));
        assertEquals("Total Earning : 70.0", text(report, R.id.tvTotalEarning));
        assertEquals(3, ((RecyclerView) report.findViewById(R.id.rv_top_bat)).getAdapter().getItemCount());

        // Copy puts the member's code on the clipboard; Share sends a chooser whose inner text
        // ends with that code as referrer.
        report.findViewById(R.id.lyCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) report.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PE1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        report.findViewById(R.id.lyShare).performClick();
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("&referrer=PE1001"));
    }

    @Test
    public void giftWalletPlanAndSettlementButtonsOpenTheirScreens() {
        ReferralDashboard d = dashboard();
        // Travel grid: tile 0 opens the gift wallet and tile 1 only toasts.
        tap(d.findViewById(R.id.rv_travel_list), 0);
        assertStarts(GiftWalletRequest.class);
        tap(d.findViewById(R.id.rv_travel_list), 1);
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.go_plan).performClick();
        Intent plan = started();
        assertEquals(SettlementActivity.class.getName(), plan.getComponent().getClassName());
        // The plan button opens settlement with the Settle to Bank choice passed in the Settlement
        // extra.
        assertEquals("Settle to Bank", plan.getStringExtra("Settlement"));

        d.findViewById(R.id.btn_settlement).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        withText(options.getWindow().getDecorView(), "Settle to Bank").performClick();
        // Picking an option in the settlement dialog must close it.
        assertFalse(options.isShowing());
    }

    @Test
    public void shareSendsTheReferralLinkThroughAChooser() {
        ReferralDashboard d = dashboard();
        d.findViewById(R.id.whatsapp).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the store link with the member's code added as the referrer
        // parameter.
        assertEquals("https://play.google.com/store/apps/details?id=com.service.pe2recharge&referrer=PE1001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aSessionTheServerRefusesLogsOut() {
        ReferralDashboard d = dashboard();
        // A changed loginCode makes the server refuse the session on the next refresh.
        Store.user(REFERRAL).addProperty("loginCode", "ELSEWHERE");
        LocalBroadcastManager.getInstance(d).sendBroadcast(new Intent("message_subject_intent"));
        Intent login = started();
        assertEquals(ReferralLogin.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK drops the dashboard from the back stack, and the saved login flag must be
        // cleared as well.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(new SessionManager(d).isLogin());
    }

    @Test
    public void teamWalksFromLevelsToMembersToTheirDownline() {
        ReferralDashboard d = dashboard();
        d.findViewById(R.id.team).performClick();
        MyTeam team = next(d, MyTeam.class);
        RecyclerView levels = team.findViewById(R.id.rv_top_bat);
        waitUntil(() -> levels.getChildCount() == 3);
        // Three level rows; tapping the first level opens its members.
        levels.getChildAt(0).findViewById(R.id.lyFull).performClick();
        Myteam2 members = next(team, Myteam2.class);
        RecyclerView rows = members.findViewById(R.id.rv_top_bat);
        waitUntil(() -> rows.getChildCount() == 2);
        // Rows follow the server data: PE1002 active, then PE1003 inactive.
        assertEquals("User Id : PE1002 Active", userIdAndStatus(rows.getChildAt(0)));
        assertEquals("User Id : PE1003 InActive", userIdAndStatus(rows.getChildAt(1)));
        // Tapping the first member opens that member's downline, which has one row.
        rows.getChildAt(0).findViewById(R.id.lay_full).performClick();
        Myteam3 downline = next(members, Myteam3.class);
        RecyclerView down = downline.findViewById(R.id.rv_top_bat);
        waitUntil(() -> down.getChildCount() == 1);
        assertEquals("User Id : PE1004 Active", userIdAndStatus(down.getChildAt(0)));
    }

    private static String userIdAndStatus(View row) {
        // Joins the two row labels with a space so one assert checks both.
        return ((TextView) row.findViewById(R.id.tvUserId)).getText() + " " + ((TextView) row.findViewById(R.id.tvStatus)).getText();
    }

    @Test
    public void anEmptyLevelSaysSoAndRefreshReloadsIt() {
        ReferralDashboard d = dashboard();
        d.findViewById(R.id.team).performClick();
        MyTeam team = next(d, MyTeam.class);
        RecyclerView levels = team.findViewById(R.id.rv_top_bat);
        waitUntil(() -> levels.getChildCount() == 3);
        // The third level has no members at first, so the empty message shows.
        levels.getChildAt(2).findViewById(R.id.lyFull).performClick();
        Myteam2 members = next(team, Myteam2.class);
        waitUntil(() -> text(members, R.id.tv_message).equals("Level list empty"));

        // Re-pointing uplines puts 1004 three levels under the referral account: 1004 under 1003,
        // 1003 under 1002, and 1002 under 1001.
        Store.user("1004").addProperty("upline", "1003");
        Store.user("1003").addProperty("upline", "1002");
        members.findViewById(R.id.tv_refresh).performClick();
        RecyclerView rows = members.findViewById(R.id.rv_top_bat);
        // Refresh must show the list again, since it was hidden while the empty message was up.
        waitUntil(() -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() == 1);
        assertEquals("User Id : PE1004 Active", userIdAndStatus(rows.getChildAt(0)));
    }

    @Test
    public void downlineOpenedWithoutALevelShowsTheFailureOnRefresh() {
        dashboard();
        // Built with no intent extras, so its request carries no level; refresh must end with the
        // dialog closed and the failure message and empty layout shown.
        Myteam3 downline = Robolectric.buildActivity(Myteam3.class).setup().get();
        downline.findViewById(R.id.tv_refresh).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Something went wrong!", text(downline, R.id.tv_message));
        assertEquals(View.VISIBLE, downline.findViewById(R.id.ly_no_data_layout).getVisibility());
    }

    @Test
    public void historyListsTheMembersTransactionsAndOpensAReceipt() {
        // The transaction is added before login so the history's first load includes it.
        JsonObject t = new JsonObject();
        for (String[] kv : new String[][]{{"type", "Mobile Recharge"}, {"operator", "Airtel"}, {"number", "9876500000"}, {"amount", "49"}, {"status", "Success"}}) {
            t.addProperty(kv[0], kv[1]);
        }
        Store.addTxn(Store.user(REFERRAL), t);
        ReferralDashboard d = dashboard();
        d.findViewById(R.id.history).performClick();
        ReferralReportList history = next(d, ReferralReportList.class);
        ListView list = history.findViewById(R.id.lv_report);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // A null view is enough here, because the list's click handling goes by position.
        list.performItemClick(null, 0, 0);
        Intent receipt = started();
        assertEquals(CommonReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        // The receipt gets an ordered list: type, status, amount, operator, number, then the
        // transaction id assigned by the server (TXN100001 for this first entry).
        assertEquals(Arrays.asList("Mobile Recharge", "Success", "49", "Airtel", "9876500000", "TXN100001"), receipt.getStringArrayListExtra("Data"));
    }
}
