package app.track.ins

import com.bralerix.app.track.TrackSpec

/**
 * Diy 新页面（diy_newpage）事件上报。
 * - 事件均上报到 `diy_newpage`
 * - pageName 按 type（"TalleTor" / "Font" / "ZalleRio"，其余按键盘）映射为 `diy_newpage_xxx`
 */
object DiyNewPageTracker {

    /**
     * Every event here is reported under this one name. Tabs are told apart only by spec.pageName
     * and spec.type.
     */
    private const val CONTAINER = "diy_newpage"

    private const val TAB_TYPE_TALLETOR = "TalleTor"
    private const val TAB_TYPE_FONT = "Font"
    private const val TAB_TYPE_ZALLERIO = "ZalleRio"

    private const val TYPE_KEYBOARD = "keyboard"
    private const val TYPE_TALLETOR = "talletor"
    private const val TYPE_FONT = "font"
    private const val TYPE_ZALLERIO = "zallerio"

    /**
     * Matching is exact and case-sensitive. Any other value, including "keyboard" or "talletor",
     * falls to the keyboard page name.
     */
    fun String.toPageName(): String = when (this) {
        TAB_TYPE_TALLETOR -> "diy_newpage_Talletor"
        TAB_TYPE_FONT -> "diy_newpage_font"
        TAB_TYPE_ZALLERIO -> "diy_newpage_Zallerio"
        else -> "diy_newpage__keyboard"
    }

    /**
     * Uses the same keys as toPageName. An unmatched tab type reports "keyboard", so pageName and
     * type always agree for a given input.
     */
    private fun String.toTypeName(): String = when (this) {
        TAB_TYPE_TALLETOR -> TYPE_TALLETOR
        TAB_TYPE_FONT -> TYPE_FONT
        TAB_TYPE_ZALLERIO -> TYPE_ZALLERIO
        else -> TYPE_KEYBOARD
    }

    /** The spec a page opened from the tab [pageName] carries on. */
    fun createTrackSpec(pageName: String): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = pageName.toPageName()
        spec.type = pageName.toTypeName()
        return spec
    }

    /** 进入 diy_newpage（不传 cnt、不传 type） */
    fun trackShowDefault() {
        // This is the container-level show, so it carries no count and no type.
        val spec = TrackSpec()
        spec.pageName = CONTAINER
        TrackReporter.report(CONTAINER, "show", spec)
    }

    /**
     * Tab 页展示（带 cnt，不传 type）。
     * @param pageName Tab 的 type（如 "TalleTor" / "Font" / "ZalleRio"）
     */
    fun trackShow(pageName: String, cnt: Int) {
        val spec = TrackSpec()
        spec.pageName = pageName.toPageName()
        // show carries cnt but no type, unlike the click events below, which set both.
        spec.putIntCount(cnt)
        TrackReporter.report(CONTAINER, "show", spec)
    }

    /** Tab 页创建按钮点击。 */
    fun trackCreateClick(pageName: String) {
        val spec = TrackSpec()
        spec.pageName = pageName.toPageName()
        spec.type = pageName.toTypeName()
        TrackReporter.report(CONTAINER, "create_click", spec)
    }

    /** diy_newpage 点击，直接上报传入的 type。 */
    fun trackClickByType(type: String) {
        // The given type is reported unchanged, without the tab-to-type mapping that trackClick
        // applies. Its pageName is the container, not a tab page.
        val spec = TrackSpec()
        spec.pageName = CONTAINER
        spec.type = type
        TrackReporter.report(CONTAINER, "click", spec)
    }

    /** Tab 页点击，[pageName] 传 Tab 的 type。 */
    fun trackClick(pageName: String) {
        val spec = TrackSpec()
        spec.pageName = pageName.toPageName()
        spec.type = pageName.toTypeName()
        TrackReporter.report(CONTAINER, "click", spec)
    }

    /** Tab 页分享按钮点击（带 cnt）。 */
    fun trackShareClick(pageName: String, cnt: Int) {
        val spec = TrackSpec()
        spec.pageName = pageName.toPageName()
        spec.type = pageName.toTypeName()
        spec.putIntCount(cnt)
        TrackReporter.report(CONTAINER, "share_click", spec)
    }

    /** Tab 页编辑按钮点击（带 cnt）。 */
    fun trackEditClick(pageName: String, cnt: Int) {
        val spec = TrackSpec()
        spec.pageName = pageName.toPageName()
        spec.type = pageName.toTypeName()
        spec.putIntCount(cnt)
        TrackReporter.report(CONTAINER, "edit_click", spec)
    }

    /** Tab 页删除按钮点击（带 cnt）。 */
    fun trackDeleteClick(pageName: String, cnt: Int) {
        val spec = TrackSpec()
        spec.pageName = pageName.toPageName()
        spec.type = pageName.toTypeName()
        spec.putIntCount(cnt)
        TrackReporter.report(CONTAINER, "delete_click", spec)
    }
}
