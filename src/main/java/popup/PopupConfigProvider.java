/*
 * Supplies popup settings from remote config, the build type and a preference: the text-match
 * method, the GIF test switch, whether popups show on input and on send, and the user's on/off
 * switch.
 */
package popup;

import config.AppConfig;

import com.bralerix.inputmethod.keyboard.pop.flash.model.MatchMethod;

import config.RemoteConfig;

import com.bralerix.application.AppInstance;

import util.PrefUtils;

import provider.PopupSettings;

public class PopupConfigProvider implements PopupSettings {
    private static final String KEY_POPUP_ENABLED = "popup_enabled";

    @Override
    public MatchMethod getMatchMethod() {
        MatchMethod matchMethod = MatchMethod.NORMAL;

        // Non-release builds always use "3", so they get FIRST_4_REVERSE_MAX whatever the remote
        // config says. Release builds default to "0", which falls through to NORMAL, as does any
        // unknown value.
        String type = AppConfig.RELEASE ? RemoteConfig.getInstance().getString("pop_m_m", "0") : "3";
        switch (type) {
            case "1":
                matchMethod = MatchMethod.REVERSE_MAX;
                break;
            case "2":
                matchMethod = MatchMethod.ALL_MATCH;
                break;
            case "3":
                matchMethod = MatchMethod.FIRST_4_REVERSE_MAX;
                break;
            default:
                matchMethod = MatchMethod.NORMAL;
                break;
        }
        return matchMethod;
    }

    /**
     * The ternary applies to the whole || expression, so this is true when the remote value is "1"
     * or when the build is not a release.
     */
    @Override
    public boolean isGifTestEnabled() {
        //非正式包直接启用，正式包看云端配置
        return "1".equals(RemoteConfig.getInstance().getString("kika_gif_test", "0")) || !AppConfig.RELEASE ? true : false;
    }

    @Override
    public boolean isShowOnInput() {
        // Defaults to "1", so popups show on input unless remote config sets another value;
        // isShowOnSend follows the same rule.
        return "1".equals(RemoteConfig.getInstance().getString("popup_show_input", "1"));
    }

    @Override
    public boolean isShowOnSend() {
        return "1".equals(RemoteConfig.getInstance().getString("popup_show_send", "1"));
    }

    /** The user's switch, kept in preferences; on until first switched off. */
    @Override
    public boolean isPopupEnabled() {
        return PrefUtils.getBoolean(AppInstance.getInstance().getContext(), KEY_POPUP_ENABLED, true);
    }

    @Override
    public void setPopupEnabled(boolean enabled) {
        PrefUtils.putBoolean(AppInstance.getInstance().getContext(), KEY_POPUP_ENABLED, enabled);
    }

}
