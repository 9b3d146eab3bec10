package util;

import android.util.Log;

/**
 * Reports errors that the code recovers from, so they show in the device log instead of being
 * lost.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    /** A fatal error is logged as one that should never happen. */
    public static void report(Throwable error, boolean fatal) {
        if (fatal) {
            Log.wtf(TAG, String.valueOf(error.getMessage()), error);
        } else {
            report(error);
        }
    }

    public static void report(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /** A trace of where the code went, not an error. */
    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
