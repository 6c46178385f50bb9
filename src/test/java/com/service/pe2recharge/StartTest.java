/*
 * Login-flow tests covering the empty-field check, a rejected password, the screen each account
 * type lands on, and how the splash handles a saved session. Each test starts from the login
 * screen reached after the splash and gets fresh server data from AppTestBase.
 */
package com.service.pe2recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.service.pe2recharge.ui.auth.ReferralDashboard;
import com.service.pe2recharge.ui.auth.ReferralLogin;
import com.service.pe2recharge.ui.dashboard.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

public class StartTest extends AppTestBase {

    @Test
    public void emptyUserIdShowsTheFieldErrorAndSendsNothing() {
        ReferralLogin login = startToLogin();
        submitLogin(login, "", "x");
        assertEquals("Please enter User Id", ((EditText) login.findViewById(R.id.et_user_id)).getError().toString());
        // No started activity means the login screen stayed and the empty id never led anywhere.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        ReferralLogin login = startToLogin();
        submitLogin(login, REFERRAL, "nope");
        // The toast appears only once the server's reply arrives, so the test waits for it.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid User Id or Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void referralMemberReachesTheDashboardWithBalances() {
        ReferralDashboard dashboard = loginAs(REFERRAL, REFERRAL_PASSWORD, ReferralDashboard.class);
        // Balances arrive after the dashboard opens, so the first is awaited and the second is
        // read once the first is shown.
        waitUntil(() -> text(dashboard, R.id.tv_main_wallet_amount).equals("2500.00"));
        assertEquals("1200.00", text(dashboard, R.id.tv_aeps_amount));
    }

    @Test
    public void mainAccountReachesMainActivity() {
        loginAs(MAIN, MAIN_PASSWORD, MainActivity.class);
    }

    @Test
    public void savedSessionPassesLoginAndARefusedOneReturnsToIt() {
        loginAs(MAIN, MAIN_PASSWORD, MainActivity.class);
        // A second splash, now with a saved session, skips the login screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, MainActivity.class);

        // Changing the stored loginCode makes the server refuse the saved session, so the splash
        // sends the user back to login.
        Store.user(MAIN).addProperty("loginCode", "ELSEWHERE");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, ReferralLogin.class);
    }

    @Test
    public void savedSessionWithoutTheStoredLoginTypeOpensItsDashboard() {
        loginAs(MAIN, MAIN_PASSWORD, MainActivity.class);
        // With the saved login type removed, the splash must still route the saved session to
        // MainActivity.
        OwnPayApp.editorLoginUserType.remove("loginUserType").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, MainActivity.class);
    }
}
