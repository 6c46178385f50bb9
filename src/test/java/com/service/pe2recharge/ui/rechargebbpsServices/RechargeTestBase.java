package com.service.pe2recharge.ui.rechargebbpsServices;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.service.pe2recharge.AppTestBase;
import com.service.pe2recharge.R;
import com.service.pe2recharge.ui.auth.ReferralDashboard;

import org.robolectric.shadows.ShadowDialog;

import stub.Store;

/**
 * What the recharge and bill tests share: the dashboard tile that opens a screen, input, the pay
 * dialog, its result and the wallet.
 */
abstract class RechargeTestBase extends AppTestBase {

    /** Logs in as the referral member and taps the dashboard's recharge tile at this position. */
    protected <T extends Activity> T open(int tile, Class<T> screen) {
        // Every test logs in afresh before tapping a tile.
        ReferralDashboard dashboard = loginAs(REFERRAL, REFERRAL_PASSWORD, ReferralDashboard.class);
        tap(dashboard.findViewById(R.id.rv_bbps_list), tile);
        return next(dashboard, screen);
    }

    protected static double wallet() {
        // Read from the stub store rather than the screen, so the value reflects the server side.
        return Store.user(REFERRAL).get("mainWallet").getAsDouble();
    }

    protected static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Opens the pay dialog, picks the mode (a radio id) and taps Pay. */
    protected static void pay(Activity a, int payButton, int mode) {
        // The latest dialog is taken straight after the click, so the pay dialog must open at
        // once, with no wait.
        a.findViewById(payButton).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((RadioButton) d.findViewById(mode)).setChecked(true);
        d.findViewById(R.id.pay_btn).performClick();
    }

    protected Dialog resultDialog(String message) {
        // Only the result dialog has massage_balance. Waiting for it skips any dialog shown before
        // the result.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.massage_balance) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(R.id.massage_balance)).getText().toString());
        return d;
    }

    /** Picks the wallet in the pay dialog for more than the wallet holds, then taps Pay with no mode left. */
    protected void walletTooLowThenNoPaymentMode(Dialog pay) {
        ((RadioButton) pay.findViewById(R.id.wallet_mode)).setChecked(true);
        // Checking the wallet radio alone raises this alert when the amount is more than the
        // wallet.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your order amount is larger than Wallet value , Please select wallet and online both or only  Online", message(alert));
        // The negative choice hides the wallet mode and leaves no mode picked.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> pay.findViewById(R.id.wallet_mode).getVisibility() == View.GONE);
        pay.findViewById(R.id.pay_btn).performClick();
        assertEquals("Please select valid payment method", message(ShadowDialog.getLatestDialog()));
        // Nothing is taken from the 2500 wallet by either refusal.
        assertEquals(2500.0, wallet(), 0);
    }
}
