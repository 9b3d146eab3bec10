package com.bralerix.ui.themedetailpop;

import settings.ConfigManager;

public class ThemePopConfig {
    public static int getWindowPopCount() {
        return ConfigManager.getInstance().getInt("theme_window_pop", 0);
    }

    /**
     * Enabled only when theme_window_pop is positive; an unset value defaults to 0, which means
     * disabled.
     */
    public static boolean isWindowPopEnabled() {
        return ConfigManager.getInstance().getInt("theme_window_pop", 0) > 0;
    }

    public static boolean isDetailPopEnabled() {
        return "1".endsWith(ConfigManager.getInstance().getString("theme_detail_pop", "0"));
    }
}
