/*
 * Builds TrackSpec objects for the mine page and reports its events through TrackReporter. The
 * object keeps a shared target and three hide flags that pageName and buildSpec read at build
 * time, so the setters must run before specs are built to take effect. One position index picks
 * the page name and, through buildPageSpec, the type name too. Each track method passes the spec
 * it is given, as is, to TrackReporter.report under page "mine_page" with its own event name.
 */
package app.track.ins

import com.bralerix.app.track.TrackSpec

/**
 * 我的页面埋点
 */
object MinePageTrack {

    /**
     * Read only by buildSpec when the type is 5, and "small" until setTarget is called.
     */
    private var target = "small"
    /**
     * When true, position 3 is named "my_recommend" instead of "my_keyboard"; the next two flags
     * do the same for position 4 and for any position outside 0 to 4.
     */
    private var hideKeyboardEntry = false
    private var hideWallpaperEntry = false
    private var hideWidgetEntry = false

    /**
     * 构建 TrackSpec
     *
     * @param pagePosition 页面位置
     * @param type 类型位置
     * @param title 资源 title
     * @param key 资源 key
     * @param isTp tp 值
     * @param category category 类别
     */
    fun buildSpec(
        pagePosition: Int,
        type: Int?,
        title: String? = null,
        key: String? = null,
        isTp: String? = null,
        category: String? = null
    ): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = pageName(pagePosition)
        // A null type leaves spec.type unset rather than mapping it through toTypeName.
        if (type != null) {
            spec.type = toTypeName(type)
        }
        // Type 5 falls into toTypeName's else branch, so it is reported as "widget"; it is the
        // only type that also carries the stored target.
        if (type == 5) {
            spec.target = target
        }

        if (title != null) {
            spec.title = title
        }

        if (key != null) {
            spec.key = key
        }

        // A null isTp leaves tp untouched on the new spec.
        if (isTp != null) {
            spec.setTp(isTp)
        }

        // Category goes in as an extra, not as a spec field.
        if (category != null) {
            spec.putExtra("category", category)
        }
        return spec
    }

    fun buildPageSpec(pagePosition: Int, title: String?, key: String?): TrackSpec {
        // The page position doubles as the type: position 2 gives page "my_talletor" and type
        // "talletor".
        return buildSpec(pagePosition, pagePosition, title, key)
    }

    /**
     * Positions 0 to 2 always give fixed names, while 3, 4 and every other value give their own
     * name or "my_recommend" when the matching flag is set; for example pageName(7) gives
     * "my_widget" unless hideWidgetEntry is true.
     */
    fun pageName(position: Int): String {
        return when (position) {
            0 -> "my_font"
            1 -> "my_Zallerio"
            2 -> "my_talletor"
            3 -> if (!hideKeyboardEntry) "my_keyboard" else "my_recommend"
            4 -> if (!hideWallpaperEntry) "my_wallpaper" else "my_recommend"
            else -> if (!hideWidgetEntry) "my_widget" else "my_recommend"
        }
    }

    /**
     * Any position outside 0 to 4, including negatives, maps to "widget"; the hide flags are
     * ignored here, so with hideKeyboardEntry set, position 3 gives page "my_recommend" but type
     * "keyboard".
     */
    private fun toTypeName(position: Int): String {
        return when (position) {
            0 -> "font"
            1 -> "cool_font"
            2 -> "talletor"
            3 -> "keyboard"
            4 -> "wallpaper"
            else -> "widget"
        }
    }

    /**
     * 我的页显示
     */
    fun trackShow(spec: TrackSpec) {
        TrackReporter.report("mine_page", "show", spec)
    }

    /**
     * 推荐条目点击
     */
    fun trackRecommendClick(spec: TrackSpec) {
        TrackReporter.report("mine_page", "recommend_click", spec)
    }

    /**
     * 创建按钮点击
     */
    fun trackCreateClick(spec: TrackSpec) {
        TrackReporter.report("mine_page", "create_click", spec)
    }

    /**
     * 删除条目
     */
    fun trackDelete(spec: TrackSpec) {
        TrackReporter.report("mine_page", "delete", spec)
    }

    /**
     * 分享条目点击
     */
    fun trackShareClick(spec: TrackSpec) {
        TrackReporter.report("mine_page", "share_click", spec)
    }

    /**
     * 编辑条目点击
     */
    fun trackEditClick(spec: TrackSpec) {
        TrackReporter.report("mine_page", "edit_click", spec)
    }

    /**
     * 删除按钮点击
     */
    fun trackDeleteClick(spec: TrackSpec) {
        TrackReporter.report("mine_page", "delete_click", spec)
    }

    /**
     * tab 点击
     */
    fun trackTabClick(spec: TrackSpec) {
        TrackReporter.report("mine_page", "tab_click", spec)
    }

    /**
     * The value persists for later buildSpec calls until it is set again.
     */
    fun setTarget(target: String) {
        this.target = target
    }

    /**
     * Only pageName calls made after this see the new flag; specs already built keep their page
     * name.
     */
    fun setHideKeyboardEntry(hide: Boolean) {
        hideKeyboardEntry = hide
    }

    fun setHideWallpaperEntry(hide: Boolean) {
        hideWallpaperEntry = hide
    }

    fun setHideWidgetEntry(hide: Boolean) {
        hideWidgetEntry = hide
    }

    fun trackSettingClick(spec: TrackSpec) {
        TrackReporter.report("mine_page", "setting_click", spec)
    }
}
