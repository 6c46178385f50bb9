package com.service.pe2recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.service.pe2recharge.ui.auth.ReferralLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.Store;
import stub.StubServer;

/**
 * Runs the app under Robolectric against the backend stand-in: the server starts once, its data
 * and the app's preferences start fresh in every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The server's seed data must hold these accounts; tests log in with them.
     */
    public static final String REFERRAL = "1001", REFERRAL_PASSWORD = "ref@123";
    public static final String MAIN = "2001", MAIN_PASSWORD = "main@123";

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts once per class and stays up across that class's tests.
        StubServer.start();
    }

    @Before
    public void resetData() {
        // Resets before each test so that data changed by an earlier test does not carry over.
        StubServer.reset();
    }

    /** Lets the replies still on their way reach this test's screens, not the next test's. */
    @After
    public void drainReplies() {
        // Treats 300 ms without any request as quiet.
        waitUntil(() -> StubServer.quietFor(300));
    }

    /** Runs the action with the stand-in down, then the wait; the stand-in comes back with its data as it was. */
    protected void offline(Runnable action, Runnable wait) throws Exception {
        // Store.db is put back after the restart, so the test carries on with the data it had
        // before going offline.
        JsonObject db = Store.db;
        StubServer.stop();
        try {
            action.run();
            // wait runs while the server is still down, so the failure replies arrive before it
            // comes back.
            wait.run();
        } finally {
            StubServer.start();
            Store.db = db;
        }
    }

    /** Launches the app as its launcher does, with no session: the login screen after the splash. */
    protected ReferralLogin startToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the paused main looper's clock ahead by 3 s, so work the splash posted with a
        // delay of up to that long runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(splash, ReferralLogin.class);
    }

    /** Logs in from the start and gives the screen the login opens. */
    protected <T extends Activity> T loginAs(String userId, String password, Class<T> dashboard) {
        ReferralLogin login = startToLogin();
        submitLogin(login, userId, password);
        return next(login, dashboard);
    }

    protected void submitLogin(ReferralLogin login, String userId, String password) {
        ((EditText) login.findViewById(R.id.et_user_id)).setText(userId);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Waits for the next activity started (by any screen), checks its class and builds it. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent started = started();
        // Fails if some other screen started first.
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** Waits for the next intent any screen starts. */
    protected Intent started() {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so an intent read here is not seen
        // by later checks.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the main looper (where the replies arrive) until the condition holds. */
    protected void waitUntil(BooleanSupplier condition) {
        // Gives up after 15 s; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Replies are posted to the main looper, and idle runs them.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                // Gives the server's threads time to answer between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Taps a list row as a finger does (the grids hear it through RecyclerTouchListener). */
    protected void tap(RecyclerView rv, int position) {
        View[] row = new View[1];
        // A row exists only after layout has produced it, so this waits for it.
        waitUntil(() -> (row[0] = rv.getLayoutManager().findViewByPosition(position)) != null);
        // Centre of the row in RecyclerView coordinates; for example left 0 and width 200 give x
        // 100.
        float x = row[0].getLeft() + row[0].getWidth() / 2f, y = row[0].getTop() + row[0].getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP event comes 50 ms after DOWN, well short of a long press, so GestureDetector
        // reads a single tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    protected static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
