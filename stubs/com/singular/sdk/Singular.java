// Stand-in for the Singular SDK (attribution and revenue reporting); Singular's servers can't be
// reached here, so reports are written to the log instead of being sent.
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

public final class Singular {
    private static final String TAG = "Singular";

    private Singular() {
    }

    /**
     * Returns whether the SDK took the configuration: it needs a context and a config.
     */
    public static boolean init(Context context, SingularConfig config) {
        return context != null && config != null;
    }

    public static boolean event(String name) {
        Log.i(TAG, "event " + name);
        return true;
    }

    public static void adRevenue(SingularAdData adData) {
        Log.i(TAG, "adRevenue " + adData);
    }

    public static boolean revenue(String currency, double amount, Object purchase) {
        Log.i(TAG, "revenue " + currency + " " + amount);
        return true;
    }

    public static void setFCMDeviceToken(String token) {
        Log.i(TAG, "FCM token set");
    }
}
