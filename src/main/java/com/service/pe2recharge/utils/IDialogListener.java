package com.service.pe2recharge.utils;

/**
 * Receives the button the user pressed in a two-button dialog.
 */
public interface IDialogListener {
    /** isClick: true for the positive button, false for the negative one. */
    void showDialogResult(boolean isClick);
}
