package config;

import com.bralerix.application.AppInstance;

/**
 * The keyboard's screen orientation, as {@link android.content.res.Configuration} numbers it:
 * 1 portrait, 2 landscape.
 */
public final class ModeManager {
    private static final ModeManager INSTANCE = new ModeManager();

    private ModeManager() {
    }

    public static ModeManager getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        return AppInstance.getInstance().getContext().getResources().getConfiguration().orientation;
    }
}
