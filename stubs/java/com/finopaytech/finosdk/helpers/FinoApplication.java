// Stand-in for the Fino Payments SDK (com.finopaytech.finosdk), a private SDK that cannot be had.
// The app only initialises it at start-up; no other part of the SDK is called, so there is nothing to set up.
package com.finopaytech.finosdk.helpers;

import android.content.Context;

public class FinoApplication {

    public static void init(Context context) {
    }
}
