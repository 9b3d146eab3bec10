package config

/** Remote switches of the keyboard's own-font entry. */
object ConfigHelper {
    /** The font style that opens the own-font board on the other fonts. */
    private const val KEY_FONT_STYLE = "own_font_style"

    /** Whether the own-font entry runs its remote rules at all. */
    @JvmStatic
    fun isOwnFontEnabled(): Boolean = FeatureConfig.isEnabled("own_font")

    /** Whether the own-font board may open by itself and from its entry. */
    @JvmStatic
    fun isFontSwitchOn(): Boolean = FeatureConfig.isEnabled("own_font_switch")

    @JvmStatic
    fun getFontStyle(): Int = RemoteConfig.getInstance().getInt(KEY_FONT_STYLE, 0)
}
