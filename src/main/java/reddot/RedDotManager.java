package reddot;

import android.content.Context;

import com.bralerix.application.AppInstance;

import util.PrefUtils;

/**
 * The red dots on the keyboard's content tabs and the app's store tabs. A dot's state is 1 while
 * it is new and shows, 2 once the user has seen it; a dot never set starts new.
 */
public final class RedDotManager {

    /** The keyboard's content tabs. */
    public enum RedDotType {
        RD_KB_GIF, RD_KB_EMOTION, RD_KB_DIY_TEXT_ART
    }

    /** The app's tabs. */
    public enum RedDotKey {
        RD_AP_THEME
    }

    private static final int STATE_NEW = 1;

    private RedDotManager() {
    }

    public static int getState(RedDotType type) {
        return PrefUtils.getInt(context(), prefKey(type.name()), STATE_NEW);
    }

    public static void updateState(RedDotType type, int state) {
        PrefUtils.putInt(context(), prefKey(type.name()), state);
    }

    public static int getState(RedDotKey key) {
        return PrefUtils.getInt(context(), prefKey(key.name()), STATE_NEW);
    }

    public static void setState(RedDotKey key, int state) {
        PrefUtils.putInt(context(), prefKey(key.name()), state);
    }

    private static String prefKey(String name) {
        return "red_dot_state_" + name;
    }

    private static Context context() {
        return AppInstance.getInstance().getContext();
    }
}
