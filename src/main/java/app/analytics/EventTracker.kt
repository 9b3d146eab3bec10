/*
 * Sends fixed custom event names through SingularReporter.trackEvent, one method per user action;
 * only trackAddItemClick picks its name at runtime, from a BritenixType value. Any Exception from
 * sending is caught inside trackEvent, so these calls do not pass it on.
 */
package app.analytics

import britenix.BritenixType

object EventTracker {
    @JvmStatic
    fun trackAddItemClick(type: Int) {
        // Any type other than britenix or text art maps to an empty name, so no event is sent.
        val event = when (type) {
            // For example, passing BritenixType.TEXT_ART.value sends kb_addta_click.
            BritenixType.BRITENIX.value -> "kb_addkm_click"
            BritenixType.TEXT_ART.value -> "kb_addta_click"
            else -> ""
        }
        if (event.isNotEmpty()) {
            SingularReporter.trackEvent(event)
        }
    }

    @JvmStatic
    fun trackAddCfClick() {
        SingularReporter.trackEvent("kb_addcf_click")
    }

    @JvmStatic
    fun trackThemeClick() {
        SingularReporter.trackEvent("kb_theme_click")
    }

    fun trackRewardShown() {
        SingularReporter.trackEvent("reward_show")
    }

    fun trackCaUnlock() {
        SingularReporter.trackEvent("ca_unlock")
    }

    fun trackCfApply() {
        SingularReporter.trackEvent("cf_apply")
    }

    fun trackDiyFontSave() {
        SingularReporter.trackEvent("diyfont_save")
    }

    fun trackDiyThemeApply() {
        SingularReporter.trackEvent("diytheme_apply")
    }

    fun trackDiyThemeUnlock() {
        SingularReporter.trackEvent("diytheme_unlock")
    }

    fun trackKeyboardActivate() {
        SingularReporter.trackEvent("keyboard_activate")
    }

    fun trackKeyboardApply() {
        SingularReporter.trackEvent("keyboard_apply")
    }

    fun trackLetterDetailShown() {
        SingularReporter.trackEvent("letter_detail_show")
    }

    // 用户安装图标
    fun trackIconInstall() {
        SingularReporter.trackEvent("icon_install")
    }

    // 用户安装壁纸
    fun trackWallpaperInstall() {
        SingularReporter.trackEvent("wp_install")
    }

    // 用户安装widget
    fun trackWidgetInstall() {
        SingularReporter.trackEvent("widget_install")
    }
}
