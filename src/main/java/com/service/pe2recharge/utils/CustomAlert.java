package com.service.pe2recharge.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class CustomAlert {

    /** A message with one OK button; OK hands true to the listener. */
    public static void showErrorAlert(Activity activity, String title, String message, final IDialogListener listener) {
        // The dialog is not cancelable, so back cannot close it. Only OK closes it, and OK calls
        // the listener.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.showDialogResult(true))
                .show();
    }

    /** A question with the given positive label and Cancel; the listener gets which was pressed. */
    public static void showConfirmationDialog(Activity activity, String title, String message, String positive,
                                              final IDialogListener listener) {
        // Also not cancelable. Every close goes through a button, so the listener always gets an
        // answer and must not be null.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> listener.showDialogResult(true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.showDialogResult(false))
                .show();
    }
}
