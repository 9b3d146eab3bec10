package config;

/**
 * Build settings: this is a release build (no developer logging), with every tab and theme kind
 * of the store on. Google Play is not used to fetch themes: they are downloaded by the app itself.
 */
public final class AppConfig {
    public static final boolean DEV = false;
    public static final boolean DEBUG = false;
    public static final boolean RELEASE = true;

    public static final boolean emojiTabEnabled = true;
    public static final boolean fontTabEnabled = true;
    public static final boolean soundTabEnabled = true;
    public static final boolean vipThemeCheckEnabled = true;
    public static final boolean googlePlayEnabled = false;
    public static final boolean gpThemeDownloadEnabled = false;
    public static final boolean FUNC_APK_THEME = true;
    public static final boolean FUNC_PACK_THEME = true;

    private AppConfig() {
    }
}
