package settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bralerix.application.AppInstance;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The keyboard's settings, kept in the app's default preferences, and what an entry of the
 * keyboard's toolbar changes when used.
 */
public final class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences.Editor edit() {
        return PreferenceManager.getDefaultSharedPreferences(AppInstance.getInstance().getContext()).edit();
    }

    /** A toolbar entry was used: the toolbar's notice is cleaned. */
    public void onToolbarEntryClick() {
        EventBus.getDefault().post(new EventMessage(EventMessage.Type.FUNCTION_CLEAN_NOTICE));
    }
}
