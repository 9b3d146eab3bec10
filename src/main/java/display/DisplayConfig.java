package display;

import android.content.Context;

import com.bralerix.application.AppInstance;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;
import util.PrefUtils;
import utils.DeviceConfig;

/**
 * How the keyboard is laid on the display: floating or docked in the current orientation, and
 * its default distance from the bottom edge.
 */
public final class DisplayConfig {
    private static final DisplayConfig INSTANCE = new DisplayConfig();

    private DisplayConfig() {
    }

    public static DisplayConfig getInstance() {
        return INSTANCE;
    }

    /** The float mode that the settings store for the current orientation. */
    public boolean isFloatMode() {
        final Context context = AppInstance.getInstance().getContext();
        return PrefUtils.getBoolean(context, DeviceConfig.isPortrait(context)
                ? "pref_float_keyboard_mode_port" : "pref_float_keyboard_mode_land", false);
    }

    public int getDefaultBottomMargin() {
        return AppInstance.getInstance().getContext().getResources()
                .getDimensionPixelSize(R.dimen.keyboard_default_bottom_margin);
    }
}
