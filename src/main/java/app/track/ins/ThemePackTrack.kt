/*
 * Builds TrackSpec objects for theme pack resources and reports events for the icon edit page,
 * resource detail page, unlock popup, apply popup and backend fetch. A caller first builds a spec
 * from a ThemePackItem with buildThemePackSpec, buildResSpec or buildIconSpec. It then hands that
 * spec and the page Intent to a track method, which calls setPageNameFromIntent before reporting.
 * Specs are changed in place, so reusing one across calls carries its page name and extras
 * forward. isFreeOrSubscribed and resolveResType are standalone helpers that read a Lock or a type
 * string.
 */
package app.track.ins

import android.content.Intent
import app.extension.getSource
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2

object ThemePackTrack {

    /**
     * Only lock type 0 returns true without a check; a null lock and every other type return
     * Subscribe2.isSubscribed().
     */
    fun isFreeOrSubscribed(lock: Lock?): Boolean {
        if (lock == null) {
            return Subscribe2.isSubscribed()
        }
        if (lock.type == 0) return true
        return Subscribe2.isSubscribed()
    }

    /**
     * Only the exact string "supertheme" gives SUPERTHEM; null, any other value, or a difference
     * in case gives THEME_PACK.
     */
    fun resolveResType(resType: String?): ResType {
        return if (resType == ResType.SUPERTHEM.typeName) {
            ResType.SUPERTHEM
        } else {
            ResType.THEME_PACK
        }
    }

    /**
     * Each icon-edit method sets the page name from the Intent on every call and then reports
     * under "icon_edit_page" with its own event.
     */
    fun trackIconEditShow(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("icon_edit_page", "show", spec)
    }

    fun trackIconEditUnlockClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("icon_edit_page", "unlock_click", spec)
    }

    fun trackIconEditCfClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("icon_edit_page", "cf_click", spec)
    }

    fun trackIconEditUnlock(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("icon_edit_page", "unlock", spec)
    }

    fun trackIconEditInstallAll(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("icon_edit_page", "install_all_click", spec)
    }

    fun trackIconEditApplyClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("icon_edit_page", "apply_click", spec)
    }

    fun trackIconEditApply(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("icon_edit_page", "apply", spec)
    }

    fun trackRsUnlockPopupShow(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("rs_unlock_popup", "show", spec)
    }

    fun trackRsUnlockPopupUnlockClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("rs_unlock_popup", "unlock_click", spec)
    }

    fun trackRsUnlockPopupApplyClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("rs_unlock_popup", "apply_click", spec)
    }

    /**
     * Unlike buildResSpec, type is always "supertheme" and the given resType goes into the
     * "subtype" extra; for example WALLPAPER gives type "supertheme", subtype "wallpaper", and
     * title and key from wallContent.
     */
    fun buildThemePackSpec(resType: ResType, themePackItem: ThemePackItem): TrackSpec {
        val spec = TrackSpec()
        spec.putExtra("subtype", resType.typeName)
        spec.type = ResType.SUPERTHEM.typeName
        // Wallpaper and lockscreen take title and key from their nested content and fall back to
        // "" when that content or field is null; every other type uses the item's own title and
        // key.
        when (resType) {
            ResType.WALLPAPER -> {
                spec.title = themePackItem.wallContent?.title ?: ""
                spec.key = themePackItem.wallContent?.key ?: ""
            }
            ResType.LOCKSCREEN -> {
                spec.title = themePackItem.lockContent?.title ?: ""
                spec.key = themePackItem.lockContent?.key ?: ""
            }
            ResType.ICON -> {
                spec.title = themePackItem.title ?: ""
                spec.key = themePackItem.key ?: ""
            }
            else -> {
                spec.title = themePackItem.title ?: ""
                spec.key = themePackItem.key ?: ""
            }
        }
        // tp comes from the item's own title, not the nested content's, and is "0" when that title
        // is null.
        spec.setTp(themePackItem.title ?: "0")
        spec.unlockList = themePackItem.lock.unlockListOf()
        spec.target = "0" // target 都是 0 不会有其他的值

        // Only widget resources get a "category" extra, and only when widgetConfigs is neither
        // null nor empty; the text comes from WidgetTypeJoiner.joinWidgetTypes.
        if (resType == ResType.WIDGET) {
            val widgetList = themePackItem.widgetContent?.widgetConfigs
            if (!widgetList.isNullOrEmpty()) {
                val joinedText = WidgetTypeJoiner.joinWidgetTypes(widgetList)
                spec.putExtra("category", joinedText)
            }
        }
        return spec
    }

    /**
     * Sets the same fields as buildThemePackSpec, except that type is the resType's own typeName
     * and no "subtype" extra is added; for example WIDGET gives type "widget".
     */
    fun buildResSpec(resType: ResType, themePackItem: ThemePackItem): TrackSpec {
        val spec = TrackSpec()
        spec.type = resType.typeName
        when (resType) {
            ResType.WALLPAPER -> {
                spec.title = themePackItem.wallContent?.title ?: ""
                spec.key = themePackItem.wallContent?.key ?: ""
            }
            ResType.LOCKSCREEN -> {
                spec.title = themePackItem.lockContent?.title ?: ""
                spec.key = themePackItem.lockContent?.key ?: ""
            }
            ResType.ICON -> {
                spec.title = themePackItem.title ?: ""
                spec.key = themePackItem.key ?: ""
            }
            else -> {
                spec.title = themePackItem.title ?: ""
                spec.key = themePackItem.key ?: ""
            }
        }
        spec.setTp(themePackItem.title ?: "0")
        spec.unlockList = themePackItem.lock.unlockListOf()
        spec.target = "0" // target 都是 0 不会有其他的值

        if (resType == ResType.WIDGET) {
            val widgetList = themePackItem.widgetContent?.widgetConfigs
            if (!widgetList.isNullOrEmpty()) {
                val joinedText = WidgetTypeJoiner.joinWidgetTypes(widgetList)
                spec.putExtra("category", joinedText)
            }
        }
        return spec
    }

    /**
     * Accepts a null Intent, which gives an empty page name and layout "0"; tp is fixed at "0"
     * instead of coming from the title.
     */
    fun buildIconSpec(intent: Intent?, themePackItem: ThemePackItem): TrackSpec {
        val spec = TrackSpec()
        spec.type = ResType.ICON.typeName
        spec.pageName = intent?.getSource() ?: ""
        spec.key = themePackItem.key ?: ""
        spec.title = themePackItem.title ?: ""
        spec.setTp("0")
        spec.unlockList = themePackItem.lock.unlockListOf()
        spec.target = "0" // target 都是 0 不会有其他的值
        // getStringExtra returns null when the Intent has no "layout" extra, so that case also
        // gives "0".
        spec.putExtra("layout", intent?.getStringExtra("layout") ?: "0")
        return spec
    }

    /**
     * The detail-page methods follow the icon-edit pattern under "rs_detail_page", each with its
     * own event name.
     */
    fun trackRsDetailShow(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("rs_detail_page", "show", spec)
    }

    fun trackRsDetailUnlockClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("rs_detail_page", "unlock_click", spec)
    }

    fun trackRsDetailCfClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("rs_detail_page", "cf_click", spec)
    }

    fun trackRsDetailEditClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("rs_detail_page", "edit_click", spec)
    }

    fun trackRsDetailUnlock(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("rs_detail_page", "unlock", spec)
    }

    fun trackRsDetailShareClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("rs_detail_page", "share_click", spec)
    }

    fun trackRsDetailLetterClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("rs_detail_page", "letter_click", spec)
    }

    fun trackRsDetailApplyClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("rs_detail_page", "apply_click", spec)
    }

    fun trackRsDetailApply(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("rs_detail_page", "apply", spec)
    }

    fun trackRsDetailEnterClick(pageIntent: Intent, spec: TrackSpec) {
        spec.setPageNameFromIntent(pageIntent)
        TrackReporter.report("rs_detail_page", "enter_click", spec)
    }

    /**
     * "success" is "1" or "0"; no page name is set here, so the spec keeps whatever it already
     * had.
     */
    fun trackBackendRs(spec: TrackSpec, isSuccess: Boolean) {
        spec.putExtra("success", if (isSuccess) "1" else "0")
        TrackReporter.report("backend", "get_rs", spec)
    }

    fun trackRsApplyShow(pageIntent: Intent, spec: TrackSpec) {
        // A page name already on the spec is kept, and the Intent is used only when it is empty;
        // every other Intent-taking method here sets it from the Intent on each call.
        if (spec.pageName.isEmpty()) {
            spec.setPageNameFromIntent(pageIntent)
        }
        TrackReporter.report("rs_apply_popup", "show", spec)
    }

    fun trackRsApplySetClick(pageIntent: Intent, spec: TrackSpec) {
        if (spec.pageName.isEmpty()) {
            spec.setPageNameFromIntent(pageIntent)
        }
        TrackReporter.report("rs_apply_popup", "set_click", spec)
    }

}
