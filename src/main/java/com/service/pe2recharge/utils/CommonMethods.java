package com.service.pe2recharge.utils;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CommonMethods {

    /** The device's Android id, sent to the server as "device". */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Now as "yyyy-MM-dd#hh:mm a": date and time joined by '#'. */
    public static String getCurrentDateAndTime() {
        // hh is the 12-hour clock, so 14:05 gives "...#02:05 PM"; Locale.ENGLISH keeps AM/PM in
        // English on any device.
        return new SimpleDateFormat("yyyy-MM-dd#hh:mm a", Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    /** [0] today, [1] the first day of this month, both "yyyy-MM-dd". */
    public static String[] getFirstDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        // today must be formatted before the day is moved to 1, so these two lines cannot swap.
        String today = format.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new String[]{today, format.format(calendar.getTime())};
    }
}
