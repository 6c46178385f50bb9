/*
 * Drives the referral member's profile screen and the screens it leads to under Robolectric,
 * checking shown text, dialogs, started intents and the records kept in the stub Store. Every test
 * but the UPI one starts from openProfile, which logs in, clicks the dashboard's profile row and
 * takes the next activity; open adds one more click on a profile row. Tests that need other data
 * edit Store.user before opening the profile. Tests that change data read the Store afterwards to
 * confirm the effect. Clicks on dialog buttons are followed by idling the main looper so posted
 * work runs before the next assertion.
 */
package com.service.pe2recharge.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sabpaisapaymentgateway.PaymentGatewayActivity;
import com.karumi.dexter.DexterActivity;
import com.service.pe2recharge.AppTestBase;
import com.service.pe2recharge.OwnPayApp;
import com.service.pe2recharge.R;
import com.service.pe2recharge.Sabpaisa;
import com.service.pe2recharge.ui.BuyedPackage;
import com.service.pe2recharge.ui.ProfileUpdate;
import com.service.pe2recharge.ui.UPIALLVIEW;
import com.service.pe2recharge.ui.auth.ReferralDashboard;
import com.service.pe2recharge.ui.auth.ReferralLogin;
import com.service.pe2recharge.ui.kyc.KYCActivity;
import com.service.pe2recharge.ui.kyc.PaySprintICICIEKYCActivity;
import com.service.pe2recharge.ui.profile.complaint.ComplaintListActivity;
import com.service.pe2recharge.ui.profile.noteBook.NoteBookActivity;
import com.service.pe2recharge.ui.profile.userManagement.viewUser.ViewUserActivity;
import com.service.pe2recharge.ui.referralUser.ViewBankDetails;
import com.service.pe2recharge.ui.report.packages.MyPackageListActivity;
import com.service.pe2recharge.utils.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import stub.Store;

public class ProfileTest extends AppTestBase {

    /** Logs in as the referral member and opens the profile from the dashboard, filled. */
    private ProfileActivityReferral openProfile() {
        ReferralDashboard dashboard = loginAs(REFERRAL, REFERRAL_PASSWORD, ReferralDashboard.class);
        dashboard.findViewById(R.id.profile).performClick();
        ProfileActivityReferral profile = next(dashboard, ProfileActivityReferral.class);
        // The condition passed to waitUntil compares the user ID text with the loaded referral ID,
        // so callers receive a profile whose fields are already filled from the stub.
        waitUntil(() -> text(profile, R.id.txt_user_id).equals("My Referral ID :PE1001"));
        return profile;
    }

    /**
     * Opens the filled profile, clicks the row with the given id and returns the activity of type
     * screen; that screen's own data may not be loaded yet, so callers check their own condition.
     */
    private <T extends Activity> T open(int row, Class<T> screen) {
        ProfileActivityReferral profile = openProfile();
        profile.findViewById(row).performClick();
        return next(profile, screen);
    }

    /**
     * Robolectric's most recent AlertDialog, or null when none has been shown in this test.
     */
    private static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog d) {
        // Reads the message set on the dialog through its shadow; throws if the dialog has no
        // message.
        return shadowOf(d).getMessage().toString();
    }

    @Test
    public void profileShowsTheMembersDetailsAndPhoto() {
        ProfileActivityReferral p = openProfile();
        assertEquals("User :Ravi Kumar", text(p, R.id.txt_user_name));
        assertEquals("Business Name :Ravi Mobile Point", text(p, R.id.txt_user_firm_name));
        assertEquals("Email :ravi@mail.example", text(p, R.id.txt_user_email));
        assertEquals("Mobile Number :9876543210", text(p, R.id.txt_user_mobile));
        assertEquals("Address :12 Market Road,Patna,Bihar,800001", text(p, R.id.txt_user_address));
        // For this member the view-user row is hidden and the buy-package row shown; the next test
        // shows the package rows depend on payment_status.
        assertEquals(View.GONE, p.findViewById(R.id.layout_view_user).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.layout_buypackage).getVisibility());
        ImageView photo = p.findViewById(R.id.profile_photo);
        // Passes only once the photo view holds a drawable whose intrinsic width is 96.
        waitUntil(() -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 96);
    }

    @Test
    public void addressMissingAPartShowsOnlyTheLabelAndUnpaidHidesPackages() {
        // Both edits happen before the profile opens, so the screen reads the changed record.
        Store.user(REFERRAL).remove("pin");
        Store.user(REFERRAL).addProperty("payment_status", "0");
        ProfileActivityReferral p = openProfile();
        // With the pin gone the whole address is dropped, not joined without it: only the label is
        // left.
        assertEquals("Address :", text(p, R.id.txt_user_address));
        assertEquals(View.GONE, p.findViewById(R.id.layout_comssion_packages).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.layout_buypackage).getVisibility());
    }

    /**
     * Sets all three fields and presses the button; each call in a test reuses the same activity,
     * so an error set by an earlier call may still be on a field.
     */
    private static void fill(Activity a, String oldPass, String newPass, String confirm) {
        ((EditText) a.findViewById(R.id.edt_oldPass)).setText(oldPass);
        ((EditText) a.findViewById(R.id.edt_newPass)).setText(newPass);
        ((EditText) a.findViewById(R.id.edt_confirmPass)).setText(confirm);
        a.findViewById(R.id.btn_change_password).performClick();
    }

    /**
     * Null when the field carries no error.
     */
    private static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    @Test
    public void changePasswordSucceedsThenGoesBack() {
        ChangePasswordActivity c = open(R.id.layout_change_password, ChangePasswordActivity.class);
        fill(c, REFERRAL_PASSWORD, "new@123", "new@123");
        waitUntil(() -> alert() != null);
        assertEquals("Password has been changed success", message(alert()));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog button, which finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(c.isFinishing());
        // The stub record holds the new password, so the change reached the Store and not just the
        // screen.
        assertEquals("new@123", Store.str(Store.user(REFERRAL), "password"));
    }

    @Test
    public void changePasswordChecksEachFieldAndShowsARefusal() {
        ChangePasswordActivity c = open(R.id.layout_change_password, ChangePasswordActivity.class);
        // A single space counts as empty for the old password.
        fill(c, " ", "", "");
        assertEquals("Please enter OLD Password", error(c, R.id.edt_oldPass));
        // Checks run in order: old password, then new, then confirm empty, then mismatch; each
        // call fills the earlier fields so only the next check can fail.
        fill(c, "old", " ", "");
        assertEquals("Please enter NEW Password", error(c, R.id.edt_newPass));
        fill(c, "old", "a1", "");
        assertEquals("Please enter Confirm Password", error(c, R.id.edt_confirmPass));
        fill(c, "old", "a1", "a2");
        assertEquals("Password not match", error(c, R.id.edt_confirmPass));
        // None of the local failures produce an alert, so no request was answered.
        assertNull(alert());
        // A wrong old password passes every local check and is refused with an alert instead.
        fill(c, "wrong", "a1", "a1");
        waitUntil(() -> alert() != null);
        assertEquals("Old password is wrong", message(alert()));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the refusal the activity stays open, and the stored password below is unchanged.
        assertFalse(c.isFinishing());
        assertEquals(REFERRAL_PASSWORD, Store.str(Store.user(REFERRAL), "password"));
    }

    @Test
    public void updateProfileStoresTheNewAddressAndTheProfileShowsIt() {
        ProfileActivityReferral profile = openProfile();
        profile.findViewById(R.id.updateprofile_referal).performClick();
        ProfileUpdate u = next(profile, ProfileUpdate.class);
        Spinner state = u.findViewById(R.id.spnState), district = u.findViewById(R.id.spnDistric);
        // Both spinners must finish loading before a selection, or the district list would be
        // replaced after the test picks from it.
        waitUntil(() -> state.getCount() == 3 && district.getCount() == 2);
        // Picking the state at index 1 reloads the districts, which drop to one entry, New Delhi.
        state.setSelection(1);
        waitUntil(() -> district.getCount() == 1 && "New Delhi".equals(String.valueOf(district.getSelectedItem())));
        u.findViewById(R.id.date_birth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months in DatePickerDialog are zero-based, so Calendar.MAY is 4; the field then shows
        // "1990-5-15", so the screen adds one and pads neither month nor day.
        picker.updateDate(1990, Calendar.MAY, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-5-15", text(u, R.id.date_birth));
        ((EditText) u.findViewById(R.id.city)).setText("Saket");
        ((EditText) u.findViewById(R.id.address_et)).setText("7 Park Lane");
        u.findViewById(R.id.btn_submit_tr_money).performClick();
        // The success dialog replaces the picker as the latest dialog, which marks the submit as
        // answered.
        waitUntil(() -> ShadowDialog.getLatestDialog() != picker);
        android.app.Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Profile updated successfully", text(done, R.id.amount_view));
        done.findViewById(R.id.thnk_btn).performClick();
        ProfileActivityReferral shown = next(u, ProfileActivityReferral.class);
        // The address is joined as address, city, state, pin: "7 Park Lane,Saket,Delhi,800001",
        // with the pin kept from the stored record.
        waitUntil(() -> text(shown, R.id.txt_user_address).equals("Address :7 Park Lane,Saket,Delhi,800001"));
        // The birth date is stored in the same unpadded form it is shown in.
        assertEquals("1990-5-15", Store.str(Store.user(REFERRAL), "dob"));
    }

    /**
     * Overload for dialogs, which are not views.
     */
    private static String text(android.app.Dialog d, int id) {
        return ((android.widget.TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void buyingALevelPackageGoesToTheGatewayWhichLeavesItUnpaid() {
        LevelPackage levels = open(R.id.layout_package, LevelPackage.class);
        RecyclerView rv = levels.findViewById(R.id.rv_package);
        // Two package rows; the second, at child index 1, carries the amount 1000.
        waitUntil(() -> rv.getChildCount() == 2);
        assertEquals("1000", text(rv.getChildAt(1), R.id.package_amount));
        rv.getChildAt(1).findViewById(R.id.buy_now).performClick();
        Sabpaisa sabpaisa = next(levels, Sabpaisa.class);
        // The amount is forwarded with two decimals: "1000" becomes "1000.00".
        assertEquals("1000.00", sabpaisa.getIntent().getStringExtra("Amount"));
        assertEquals("PE2R7", sabpaisa.getIntent().getStringExtra("clientCode"));
        PaymentGatewayActivity gateway = next(sabpaisa, PaymentGatewayActivity.class);
        waitUntil(() -> text(gateway, R.id.errorMessage).startsWith("Transaction Blocked"));
        // Advances the main looper's clock by seven seconds so a delayed finish of the gateway
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
        assertTrue(gateway.isFinishing());
        // Robolectric does not deliver results between activities by itself, so the gateway's
        // result code and intent are handed to the launching activity here.
        shadowOf(sabpaisa).receiveResult(gateway.getIntent(), shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        assertEquals("Payment Failed", text(sabpaisa, R.id.status_title));
        // The first stored order is marked FAILED, while the bought list below keeps its single
        // entry.
        waitUntil(() -> "FAILED".equals(Store.str(Store.db.getAsJsonObject("profile").getAsJsonArray("orders").get(0).getAsJsonObject(), "status")));
        assertEquals(1, Store.db.getAsJsonObject("profile").getAsJsonArray("bought").size());
    }

    @Test
    public void upiAppRowsWithoutAnAppForTheLinkSaySoAndStay() {
        // With checkActivities on, starting an intent no activity can handle throws
        // ActivityNotFoundException, the case that leads to the "no clients" toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The payment links reach the screen as intent extras.
        Intent links = new Intent().putExtra("PaytmLink", "paytmmp://pay?pa=pe2r@upi&am=1000").putExtra("GpayLink", "tez://upi/pay?pa=pe2r@upi&am=1000");
        UPIALLVIEW upi = Robolectric.buildActivity(UPIALLVIEW.class, links).setup().get();
        upi.findViewById(R.id.more_fragment).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        for (int row : new int[]{R.id.layout_Phonepe, R.id.layout_paytm, R.id.layout_Gpay}) {
            // Clearing toasts before each row makes each assertion see only that row's toast.
            ShadowToast.reset();
            sheet.findViewById(row).performClick();
            assertEquals("There are no clients installed.", ShadowToast.getTextOfLatestToast());
        }
        // After the failures the app sheet remains open.
        assertTrue(sheet.isShowing());
    }

    /**
     * Overload for views such as RecyclerView rows.
     */
    private static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void boughtPackagesAreListed() {
        BuyedPackage bought = open(R.id.layout_buypackage, BuyedPackage.class);
        RecyclerView rv = bought.findViewById(R.id.rv_upi_history);
        // The list shows one bought package, with name and expiry taken from the stub.
        waitUntil(() -> rv.getChildCount() == 1);
        assertEquals("Package Name :Silver", text(rv.getChildAt(0), R.id.name));
        assertEquals("Expiry Date :2026-12-31", text(rv.getChildAt(0), R.id.exp_date));
    }

    @Test
    public void certificateIsDownloadedAsAPdfAndOffered() throws Exception {
        // With the permission granted no request screen appears and the download starts directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileActivityReferral p = openProfile();
        p.findViewById(R.id.layout_download_certificate).performClick();
        waitUntil(() -> alert() != null && message(alert()).startsWith("Download Successful"));
        // The file path is everything after "Download Location: "; (?s) lets the pattern cross
        // line breaks in the message.
        File pdf = new File(message(alert()).replaceAll("(?s).*Download Location: ", ""));
        assertEquals("PE1001.pdf", pdf.getName());
        // ISO-8859-1 maps each byte to one char, so binary parts of the PDF survive the
        // conversion.
        String content = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        // PDF literal strings escape parentheses with a backslash, which is why the name and ID
        // appear as "\(PE1001\)".
        assertTrue(content.startsWith("%PDF-1.4") && content.contains("Ravi Kumar \\(PE1001\\)") && content.endsWith("%%EOF\n"));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button offers the saved file through a chooser whose inner intent has the
        // PDF type.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("application/pdf", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void certificatePermissionRefusedForGoodPointsToSettings() {
        // With the permission denied, Dexter opens its own activity to request it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileActivityReferral p = openProfile();
        p.findViewById(R.id.layout_download_certificate).performClick();
        DexterActivity dexter = next(p, DexterActivity.class);
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        // Reports the request as denied by hand, as Robolectric gives no user to answer it.
        dexter.onRequestPermissionsResult(42, asked, new int[]{PackageManager.PERMISSION_DENIED});
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // A permanent refusal shows the settings message as a toast, shows no download alert and
        // closes the request activity.
        assertEquals(p.getString(R.string.settings_message), ShadowToast.getTextOfLatestToast());
        assertNull(alert());
        assertTrue(dexter.isFinishing());
    }

    @Test
    public void contactUsOpensDialMailMapAndVideoAndShareSendsTheReferralId() {
        ProfileActivityReferral p = openProfile();
        p.findViewById(R.id.layout_contact_us).performClick();
        // The contact row shows a panel inside the profile rather than opening a new screen.
        assertEquals(View.VISIBLE, p.findViewById(R.id.rl_contact_us).getVisibility());
        p.findViewById(R.id.tv_call_center).performClick();
        assertEquals("tel:18000000000", started().getDataString());
        p.findViewById(R.id.tv_email).performClick();
        // Email goes through a chooser whose inner intent has the mail type.
        assertEquals("message/rfc822", ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        p.findViewById(R.id.tv_aadress).performClick();
        assertEquals("geo:0,0?q=India", started().getDataString());
        p.findViewById(R.id.tv_youtube).performClick();
        assertEquals("https://youtube.com/@examplechannel", started().getDataString());
        // Back first hides the contact panel and leaves the profile open.
        p.onBackPressed();
        assertEquals(View.GONE, p.findViewById(R.id.rl_contact_us).getVisibility());
        assertFalse(p.isFinishing());
        p.findViewById(R.id.share_referal).performClick();
        // The share intent's data carries the member's referral ID.
        assertTrue(started().getDataString().contains("my referral id PE1001"));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLoginOnANewTask() {
        ProfileActivityReferral p = openProfile();
        p.findViewById(R.id.layout_logout).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReferralLogin login = next(p, ReferralLogin.class);
        // The flags must be exactly these two, clearing the back stack so back cannot return to
        // the profile.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getIntent().getFlags());
        // Both the session and the stored login user type are cleared.
        assertFalse(new SessionManager(p).isLogin());
        assertNull(OwnPayApp.sharedPreferencesLoginUserType.getString("loginUserType", null));
    }

    @Test
    public void kycShowsTheStatusesAndOnboardingTheAgentCode() {
        ProfileActivityReferral profile = openProfile();
        profile.findViewById(R.id.layout_kyc).performClick();
        KYCActivity kyc = next(profile, KYCActivity.class);
        waitUntil(() -> text(kyc, R.id.tv_status).startsWith("KYC Status"));
        // The three statuses are joined by line breaks in a single text view.
        assertEquals("KYC Status : Approved\nBank Status : Approved\nBusiness Status : Pending", text(kyc, R.id.tv_status));
        kyc.findViewById(R.id.img_back).performClick();
        assertTrue(kyc.isFinishing());
        profile.findViewById(R.id.layout_onboard).performClick();
        PaySprintICICIEKYCActivity onboard = next(profile, PaySprintICICIEKYCActivity.class);
        // The onboarding screen shows the agent code loaded for this member.
        waitUntil(() -> text(onboard, R.id.tv_status).equals("Agent Code : PS100100"));
    }

    @Test
    public void plainScreensShowTheirTitleAndGoBack() {
        ProfileActivityReferral p = openProfile();
        // The three arrays are parallel: index i pairs a row, its screen class and its title, so
        // they must keep the same length and order.
        int[] rows = {R.id.layout_note, R.id.layout_pin_allortment, R.id.layout_view_user, R.id.layout_comssion_packages};
        Class<?>[] screens = {NoteBookActivity.class, ComplaintListActivity.class, ViewUserActivity.class, MyPackageListActivity.class};
        String[] titles = {"Note Book", "Complaints", "View User", "Commission Packages"};
        for (int i = 0; i < rows.length; i++) {
            p.findViewById(rows[i]).performClick();
            // asSubclass turns each Class<?> into an Activity class so next can return the opened
            // screen.
            Activity screen = next(p, screens[i].asSubclass(Activity.class));
            assertEquals(titles[i], text(screen, R.id.tv_title));
            screen.findViewById(R.id.img_back).performClick();
            assertTrue(screen.isFinishing());
        }
        p.findViewById(R.id.layout_bank_details).performClick();
        // Bank details are only checked through the component of the started intent.
        assertEquals(ViewBankDetails.class.getName(), started().getComponent().getClassName());
    }
}
