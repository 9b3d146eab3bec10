package app.keyboard.prefs;

/**
 * A settings holder that is set up once before use: {@link #initialize()} binds it to the
 * application, then {@link #preloadSettings()} reads the settings that the keyboard needs first.
 */
public interface SettingsLifecycle {
    void initialize();

    void preloadSettings();
}
