// Stand-in for the SabPaisa gateway library (com.example.sabpaisapaymentgateway), which cannot be had:
// the facts about the installed app that the gateway's fraud check sends.
package com.example.sabpaisapaymentgateway;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;

public class FraudDataCollector {

    public static String getInstallerPackageName(Context context, String packageName) {
        return context.getPackageManager().getInstallerPackageName(packageName);
    }

    /** The names of the app's top-level asset files, sorted and joined with commas. */
    public static String getUniqueAssets(Context context) {
        try {
            String[] names = context.getAssets().list("");
            Arrays.sort(names);
            return String.join(",", names);
        } catch (IOException e) {
            return "";
        }
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }

    public static String getPackageResourcePath(Context context) {
        return context.getPackageResourcePath();
    }
}
