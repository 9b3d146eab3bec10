/*
 * Reads theme popup switches from remote config: a window pop count that enables the window when
 * positive, and a detail pop flag.
 */
package com.bralerix.ui.themedetailpop;

import config.RemoteConfig;

public class ThemePopConfig {
    public static int getWindowPopCount() {
        return RemoteConfig.getInstance().getInt("theme_window_pop", 0);
    }

    public static boolean isWindowPopEnabled() {
        return RemoteConfig.getInstance().getInt("theme_window_pop", 0) > 0;
    }

    public static boolean isDetailPopEnabled() {
        return "1".endsWith(RemoteConfig.getInstance().getString("theme_detail_pop", "0"));
    }
}
