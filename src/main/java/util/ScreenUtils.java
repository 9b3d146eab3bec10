package util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppInstance;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Facts about the device and its screen: sizes, memory, power, network, the app's foreground
 * state, the keyboard window and emoji support.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A screen whose smaller side is at least 600dp. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Total memory in kB, the "MemTotal" line of /proc/meminfo; 0 when it cannot be read.
     */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("\\D+", ""));
                }
            }
        } catch (IOException | NumberFormatException e) {
            // falls through to 0
        }
        return 0L;
    }

    /** The Android ID, or null when the system has none. */
    public static String getDeviceIdentifier(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Whether this app's process is the one the user sees. */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == android.os.Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** Whether this app's keyboard is running and shows its keys. */
    public static boolean isKeyboardVisible(Context context) {
        LatinIME ime = LatinIME.getInstance();
        return ime != null && ime.isInputViewShown();
    }

    /** Whether this app's keyboard is running in fullscreen (extract) mode. */
    public static boolean isFullScreen(Context context) {
        LatinIME ime = LatinIME.getInstance();
        return ime != null && ime.isFullscreenMode();
    }

    /** Samsung devices draw emoji in their own design everywhere, so the keyboard follows them. */
    public static boolean prefersSystemEmoji() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The system ships a colour emoji font. */
    public static boolean hasSystemEmojiFont() {
        return new File("/system/fonts/NotoColorEmoji.ttf").exists();
    }

    /** Android draws colour emoji from 4.4 (KitKat) on. */
    public static boolean hasColorEmojiSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Low-RAM devices keep no emoji images in memory, so they must use the system emoji. */
    public static boolean isSystemEmojiRequired() {
        ActivityManager am = (ActivityManager) AppInstance.getInstance().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    /** This build bundles no emoji images (assets/emoji), so only the system emoji can be shown. */
    public static boolean isSystemEmojiOnly() {
        try {
            String[] images = AppInstance.getInstance().getContext().getAssets().list("emoji");
            return images == null || images.length == 0;
        } catch (IOException e) {
            return true;
        }
    }
}
