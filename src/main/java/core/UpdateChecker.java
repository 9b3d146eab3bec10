package core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bralerix.application.AppInstance;

import config.RemoteConfig;
import util.PrefUtils;

/**
 * Whether this build is too old to go on without an update, and which update tips the user has
 * already been shown.
 */
public final class UpdateChecker {
    /** Remote config key: the lowest version code that may go on without updating (0: none). */
    private static final String KEY_FORCE_UPDATE_VERSION = "force_update_version";
    private static final String PREF_TIP_SHOWN = "update_tip_shown_";

    private UpdateChecker() {
    }

    public static boolean isForceUpdateNeeded(Context context) {
        if (context == null) {
            return false;
        }
        int minVersion = RemoteConfig.getInstance().getInt(KEY_FORCE_UPDATE_VERSION, 0);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode < minVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isTipShown(int tipId) {
        return PrefUtils.getBoolean(AppInstance.getInstance().getContext(), PREF_TIP_SHOWN + tipId, false);
    }

    public static void markTipShown(int tipId) {
        PrefUtils.putBoolean(AppInstance.getInstance().getContext(), PREF_TIP_SHOWN + tipId, true);
    }
}
