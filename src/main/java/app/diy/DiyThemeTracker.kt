/*
 * Builds analytics events for the DIY theme screens and sends each one through
 * TrackReporter.report with an event group and an action name. The singleton holds the page name,
 * source and unlock count from restoreFrom and setUnlockCount until reset. recordResource fills a
 * map from resource-type name to the chosen category, title and key. Most report methods start
 * from newBaseSpec, then send the spec directly or pass it to a joiner (reportAllTabs,
 * reportUnlockedTabs, reportAllCategories, reportUnlockedCategories), which concatenates the
 * recorded values with underscores into extras before invoking the supplied callback. The
 * collections are plain HashMap and HashSet with no synchronization.
 */
package app.diy

import app.track.ins.RewardType
import app.track.ins.TrackReporter
import app.track.ins.putSource
import app.util.trimTrailing
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.quaberia.diy.theme.res.DiyUnlockLabel
import com.bralerix.app.track.TrackSpec

object DiyThemeTracker {
    /**
     * Keyed by DiyUnlockLabel.typeName of a resource type, and recordResource overwrites an
     * existing key, so there is at most one ReportEvent per type name. The joiners walk it in
     * HashMap iteration order, not in the order resources were recorded.
     */
    private val unlockInfos = HashMap<String, ReportEvent>()
    /**
     * Holds resType values as decimal strings, so reportTabShow sends at most one show event per
     * type until reset clears it.
     */
    private val viewedTabs = HashSet<String>(5)
    /**
     * Replaced wholesale by setLastUnlockedSet and emptied by reset.
     */
    private val lastUnlockedSet = HashSet<String>(5)

    /**
     * Copied into every spec built by newBaseSpec, so reports sent before restoreFrom carry the
     * empty string as page name.
     */
    private var pageName = ""
    /**
     * Nullable because restoreFrom stores the result of getExtra here.
     */
    private var source: String? = ""
    /**
     * Sent as the cnt extra by the undo reports; set through setUnlockCount and zeroed by reset.
     */
    private var unlockCount = 0

    /**
     * Fills the category and title extras from the recorded entries of only the types named in
     * unlockedSet, then hands the spec to reportBlock. An empty set falls back to all recorded
     * entries.
     */
    private fun reportUnlockedCategories(
        basic: TrackSpec,
        unlockedSet: Set<String>,
        reportBlock: (TrackSpec) -> Unit
    ) {
        if (unlockedSet.isEmpty()) {
            reportAllCategories(basic, reportBlock)
            return
        }

        val builder = StringBuilder()
        val builder2 = StringBuilder()
        // Each element must parse with toInt, or a NumberFormatException is thrown. Types with no
        // recorded entry add nothing to either builder.
        unlockedSet.forEachIndexed { index, str ->
            val resTypeName = DiyUnlockLabel.typeName(str.toInt())
            val unlockInfo = unlockInfos[resTypeName]
            val isFinalIndex = index == unlockInfos.size - 1
            unlockInfo?.apply {
                if (category.isNotEmpty()) {
                    builder.append(category)
                    if (!isFinalIndex) builder.append("_")
                }
                if (title.isNotEmpty()) {
                    builder2.append(title)
                    if (!isFinalIndex) builder2.append("_")
                }
            }
        }
        // A separator follows a value whenever its position is not last, and an empty value
        // appends nothing, so the text can end in an underscore; trimTrailing('_') is applied
        // before storing. Example: entries A(category "x") then B(category "") give "x_" before
        // trimming.
        basic.putExtra("category", builder.trimTrailing('_').toString())
        basic.putExtra("title", builder2.trimTrailing('_').toString())

        reportBlock(basic)
    }

    /**
     * Does the same joining as reportUnlockedCategories, but over every recorded entry. With
     * nothing recorded, the spec is reported without category or title extras.
     */
    private fun reportAllCategories(basic: TrackSpec, reportBlock: (TrackSpec) -> Unit) {
        if (unlockInfos.isEmpty()) {
            reportBlock(basic)
            return
        }

        val builder = StringBuilder()
        val builder2 = StringBuilder()
        unlockInfos.entries.forEachIndexed { index, (_, unlockInfo) ->
            val isFinalIndex = index == unlockInfos.size - 1
            unlockInfo.apply {
                if (category.isNotEmpty()) {
                    builder.append(category)
                    if (!isFinalIndex) builder.append("_")
                }
                if (title.isNotEmpty()) {
                    builder2.append(title)
                    if (!isFinalIndex) builder2.append("_")
                }
            }
        }
        basic.putExtra("category", builder.trimTrailing('_').toString())
        basic.putExtra("title", builder2.trimTrailing('_').toString())

        reportBlock(basic)
    }

    /**
     * Base for every spec except reportKeyboardPage and the two public spec factories: a fresh
     * TrackSpec whose pageName is the tracker's stored page name.
     */
    private fun newBaseSpec(): TrackSpec {
        return TrackSpec().apply {
            this.pageName = this@DiyThemeTracker.pageName
        }
    }

    /**
     * Adds tab (the map key), category and title extras joined over all recorded entries, and
     * returns the bare base spec when nothing is recorded. Example: A(category "x", title "t1")
     * then B(category "y", title "t2") give tab "A_B", category "x_y" and title "t1_t2".
     */
    private fun newFullSpec(): TrackSpec {
        val basic = newBaseSpec()
        if (unlockInfos.isEmpty()) {
            return basic
        }
        val builder = StringBuilder()
        val builderCategory = StringBuilder()
        val builderTitle = StringBuilder()
        unlockInfos.entries.forEachIndexed { index, (name, unlockInfo) ->
            val isFinalIndex = index == unlockInfos.size - 1
            builder.append(name)
            if (!isFinalIndex) builder.append("_")
            unlockInfo.apply {
                if (category.isNotEmpty()) {
                    builderCategory.append(category)
                    if (!isFinalIndex) builderCategory.append("_")
                }
                if (title.isNotEmpty()) {
                    builderTitle.append(title)
                    if (!isFinalIndex) builderTitle.append("_")
                }
            }
        }
        basic.putExtra("tab", builder.toString())
        basic.putExtra("category", builderCategory.toString())
        basic.putExtra("title", builderTitle.toString())
        return basic
    }

    /**
     * Works like newFullSpec but is limited to the types named in unlockedSet. It returns the base
     * spec if either the recorded map or the set is empty, and tab gets the type name of each
     * matched entry.
     */
    private fun newUnlockedSpec(unlockedSet: Set<String>): TrackSpec {
        val basic = newBaseSpec()
        if (unlockInfos.isEmpty() || unlockedSet.isEmpty()) {
            return basic
        }
        val builder = StringBuilder()
        val builderCategory = StringBuilder()
        val builderTitle = StringBuilder()
        unlockedSet.forEachIndexed { index, str ->
            val resTypeName = DiyUnlockLabel.typeName(str.toInt())
            val unlockInfo = unlockInfos[resTypeName]
            val isFinalIndex = index == unlockInfos.size - 1
            unlockInfo?.apply {
                builder.append(resTypeName)
                if (!isFinalIndex) builder.append("_")
                if (category.isNotEmpty()) {
                    builderCategory.append(category)
                    if (!isFinalIndex) builderCategory.append("_")
                }
                if (title.isNotEmpty()) {
                    builderTitle.append(title)
                    if (!isFinalIndex) builderTitle.append("_")
                }
            }
        }
        basic.putExtra("tab", builder.trimTrailing('_').toString())
        basic.putExtra("category", builderCategory.trimTrailing('_').toString())
        basic.putExtra("title", builderTitle.trimTrailing('_').toString())
        return basic
    }

    /**
     * Builds the spec for a single resource click. tab is always the type name, while category,
     * title, unlockList and key are written only when they are non-null and non-empty.
     */
    private fun newResourceSpec(resType: Int, category: String?, title: String?, unlockList: String?, key: String?): TrackSpec {
        return newBaseSpec().apply {
            putExtra("tab", DiyUnlockLabel.typeName(resType))
            if (!category.isNullOrEmpty()) {
                putExtra("category", category)
            }
            if (!title.isNullOrEmpty()) {
                putExtra("title", title)
            }
            if (!unlockList.isNullOrEmpty()) {
                this.unlockList = unlockList
            }
            if (!key.isNullOrEmpty()) {
                this.key = key
            }
        }
    }

    /**
     * Fills tab, category and title from the recorded entries of the types in unlockedSet, then
     * reports. An empty set delegates to reportAllTabs without keys.
     */
    private fun reportUnlockedTabs(basic: TrackSpec, unlockedSet: Set<String>, reportBlock: (TrackSpec) -> Unit) {
        if (unlockedSet.isEmpty()) {
            reportAllTabs(basic, false, reportBlock)
            return
        }

        val builder = StringBuilder()
        val builderCategory = StringBuilder()
        val builderTitle = StringBuilder()
        unlockedSet.forEachIndexed { index, str ->
            val resTypeName = DiyUnlockLabel.typeName(str.toInt())
            val unlockInfo = unlockInfos[resTypeName]
            val isFinalIndex = index == unlockInfos.size - 1
            unlockInfo?.apply {
                builder.append(resTypeName)
                if (!isFinalIndex) builder.append("_")
                if (category.isNotEmpty()) {
                    builderCategory.append(category)
                    if (!isFinalIndex) builderCategory.append("_")
                }
                if (title.isNotEmpty()) {
                    builderTitle.append(title)
                    if (!isFinalIndex) builderTitle.append("_")
                }
            }
        }
        basic.putExtra("tab", builder.trimTrailing('_').toString())
        basic.putExtra("category", builderCategory.trimTrailing('_').toString())
        basic.putExtra("title", builderTitle.trimTrailing('_').toString())

        reportBlock(basic)
    }

    /**
     * Joins tab (the map key), category, title and, when isAddKey is true, key over every recorded
     * entry, then calls reportBlock once. With nothing recorded, the base spec goes out unchanged.
     * Only reportRecheckSave, reportPreviewSave and reportPageSave pass true, so only they carry a
     * key extra.
     */
    private fun reportAllTabs(basic: TrackSpec, isAddKey: Boolean, reportBlock: (TrackSpec) -> Unit) {
        if (unlockInfos.isEmpty()) {
            reportBlock(basic)
            return
        }
        val builder = StringBuilder()
        val builderCategory = StringBuilder()
        val builderTitle = StringBuilder()
        val builderKey = StringBuilder()
        unlockInfos.entries.forEachIndexed { index, (name, unlockInfo) ->
            val isFinalIndex = index == unlockInfos.size - 1
            builder.append(name)
            if (!isFinalIndex) {
                builder.append("_")
            }
            unlockInfo.apply {
                if (category.isNotEmpty()) {
                    builderCategory.append(category)
                    if (!isFinalIndex) {
                        builderCategory.append("_")
                    }
                }
                if (title.isNotEmpty()) {
                    builderTitle.append(title)
                    if (!isFinalIndex) {
                        builderTitle.append("_")
                    }
                }
                if (isAddKey) {
                    if (key.isNotEmpty()) {
                        builderKey.append(key)
                        if (!isFinalIndex) {
                            builderKey.append("_")
                        }
                    }
                }
            }

        }
        // Example: A(category "x", title "") then B(category "", title "t") give tab "A_B",
        // category "x_" trimmed to "x", and title "t".
        basic.putExtra("tab", builder.trimTrailing('_').toString())
        basic.putExtra("category", builderCategory.trimTrailing('_').toString())
        basic.putExtra("title", builderTitle.trimTrailing('_').toString())
        if (isAddKey) {
            basic.putExtra("key", builderKey.trimTrailing('_').toString())
        }
        reportBlock(basic)
    }

    /**
     * Takes the page name and the source extra from an existing spec; the page name is then
     * stamped on every base spec.
     */
    fun restoreFrom(track: TrackSpec) {
        this.pageName = track.pageName
        this.source = track.getExtra("source")
    }

    /**
     * back_click carries all recorded tabs, categories and titles, but no keys.
     */
    fun reportBack() {
        val basic = newBaseSpec()
        reportAllTabs(basic, false) { spec ->
            TrackReporter.report("diy_theme_page", "back_click", spec)
        }
    }

    // 点击更换图片
    fun reportPhotoClick() {
        val spec = newBaseSpec()
        TrackReporter.report("diy_theme_page", "photo_click", spec)
    }

    // 点击拍照
    fun reportCameraClick() {
        val spec = newBaseSpec()
        TrackReporter.report("diy_theme_page", "camera_click", spec)
    }

    /**
     * Sends show once per resType. The type is marked only after the report is sent, so a repeat
     * call does nothing until reset.
     */
    fun reportTabShow(resType: Int) {
        if (viewedTabs.contains(resType.toString())) {
            return
        }
        val spec = newBaseSpec().apply {
            putExtra("tab", DiyUnlockLabel.typeName(resType))
        }
        TrackReporter.report("diy_theme_page", "show", spec)
        viewedTabs.add(resType.toString())
    }

    /**
     * An empty set is ignored and does not clear the previous contents.
     */
    fun setLastUnlockedSet(set: Set<String>) {
        if (set.isEmpty()) {
            return
        }
        lastUnlockedSet.clear()
        lastUnlockedSet.addAll(set)
    }

    /**
     * The callback puts tab into spec, which is the same object reportAllCategories passes as it,
     * so the event carries this tab along with all recorded categories and titles.
     */
    fun reportUnlockShow(tab: String) {
        val spec = newBaseSpec()
        reportAllCategories(spec) {
            spec.putExtra("tab", tab)
            TrackReporter.report("diy_theme_unlock_page", "show", it)
        }
    }

    // tp: diy_theme_unlock_page
    fun reportVipAdUnlock(unlockedSize: Int, unlockedSet: Set<String>) {
        // Here cnt comes from the caller, while the undo reports below use the stored unlockCount.
        val spec = newBaseSpec()
            .putExtra("unlock_list", "vip_ad")
            .putExtra("cnt", unlockedSize.toString())
        reportUnlockedTabs(spec, unlockedSet) {
            TrackReporter.report("diy_theme_unlock_page", "save_click", it)
        }
    }

    // tp: diy_theme_undo_page
    fun reportUndoShow(unlockedSet: Set<String>) {
        // unlockCount is whatever setUnlockCount last stored, or 0 after reset.
        val spec = newBaseSpec()
            .putExtra("unlock_list", "vip_ad")
            .putExtra("cnt", unlockCount.toString())
        reportUnlockedTabs(spec, unlockedSet) {
            TrackReporter.report("diy_theme_undo_page", "show", it)
        }
    }

    fun reportUndoUnlock(unlockedSet: Set<String>) {
        val spec = newBaseSpec()
            .putExtra("unlock_list", "vip_ad")
            .putExtra("cnt", unlockCount.toString())
        reportUnlockedTabs(spec, unlockedSet) {
            TrackReporter.report("diy_theme_undo_page", "unlock_click", it)
        }
    }

    // tp: diy_theme_recheck_popup
    fun reportAddClick() {
        val spec = newBaseSpec()
        reportAllTabs(spec, false) {
            TrackReporter.report("diy_theme_recheck_popup", "add_click", it)
        }
    }

    fun reportIconClick() {
        val spec = newBaseSpec()
        reportAllTabs(spec, false) {
            TrackReporter.report("diy_theme_recheck_popup", "icon_click", it)
        }
    }

    fun reportRecheckSave() {
        val spec = newBaseSpec()
        reportAllTabs(spec, true
        ) {
            TrackReporter.report("diy_theme_recheck_popup", "save_click", it)
        }
    }

    fun reportRecheckShow() {
        val spec = newBaseSpec()
        reportAllTabs(spec, false) {
            TrackReporter.report("diy_theme_recheck_popup", "show", it)
        }
    }

    fun setUnlockCount(count: Int) {
        unlockCount = count
    }

    // tp: diy_theme_preview
    fun reportOkClick(resType: Int) {
        // tab is written in the callback on the same spec, after reportAllTabs has put its joined
        // tab value there and just before the report is sent.
        val spec = newBaseSpec()
        reportAllTabs(spec, false) {
            spec.putExtra("tab", DiyUnlockLabel.typeName(resType))
            TrackReporter.report("diy_theme_preview", "ok_click", it)
        }
    }

    fun reportPreviewResourceClick(
        resType: Int,
        category: String?,
        title: String?,
        unlockList: String?,
        key: String?
    ) {
        // The click is reported before recordResource runs, so the event's extras come only from
        // the arguments, and the stored map is updated afterward for later joined reports.
        val spec = newResourceSpec(resType, category, title, unlockList, key)
        TrackReporter.report("diy_theme_preview", "rs_click", spec)
        recordResource(resType, category, title, key)
    }

    fun reportPreviewShow(resType: Int) {
        val spec = newBaseSpec()
        reportAllTabs(spec, false) {
            spec.putExtra("tab", DiyUnlockLabel.typeName(resType))
            TrackReporter.report("diy_theme_preview", "show", it)
        }
    }

    fun reportPreviewClose(resType: Int) {
        val spec = newBaseSpec()
        reportAllTabs(spec, false) {
            spec.putExtra("tab", DiyUnlockLabel.typeName(resType))
            TrackReporter.report("diy_theme_preview", "close", it)
        }
    }

    fun reportPreviewSave() {
        val spec = newBaseSpec()
        reportAllTabs(spec, true) {
            TrackReporter.report("diy_theme_preview", "save_click", it)
        }
    }

    // tp: diy_theme_page
    fun reportPageResourceClick(
        resType: Int,
        category: String?,
        title: String?,
        unlockList: String?,
        key: String?
    ) {
        val spec = newResourceSpec(resType, category, title, unlockList, key)
        TrackReporter.report("diy_theme_page", "rs_click", spec)
        recordResource(resType, category, title, key)
    }

    /**
     * An unknown type name returns early. A known entry is cleared in place through
     * ReportEvent.clear and stays in the map, so it still counts toward the size and emptiness
     * checks in the joiners.
     */
    fun clearTrackedResource(resType: Int) {
        val resTypeName = DiyUnlockLabel.typeName(resType)
        val eventInfo = unlockInfos[resTypeName] ?: return
        eventInfo.clear()
    }

    fun reportPageSave() {
        val spec = newBaseSpec()
        reportAllTabs(spec, true) {
            TrackReporter.report("diy_theme_page", "save_click", it)
        }
    }

    /**
     * cost_cnt is "0" for RewardType.VIP and "1" for every other reward type. tab, category and
     * title come from newUnlockedSpec, and no callback is involved.
     */
    fun reportApplyClick(unlockType: RewardType, unlockedSet: Set<String>) {
        val spec = newUnlockedSpec(unlockedSet)
            .putExtra("unlock_list", "vip_ad")
            .putExtra("unlock_type", unlockType.typeName)
            .putExtra("cost_cnt", if (unlockType == RewardType.VIP) "0" else "1")
        TrackReporter.report("diy_theme_page", "apply_click", spec)
    }

    fun reportApply(unlockType: RewardType) {
        val basic = newBaseSpec()
            .putExtra("unlock_list", "vip_ad")
            .putExtra("unlock_type", unlockType.typeName)
            .putExtra("cost_cnt", if (unlockType == RewardType.VIP) "0" else "1")
        reportAllTabs(basic, false) {
            TrackReporter.report("diy_theme_page", "apply", it)
        }
    }

    /**
     * Uses newFullSpec, so the event carries every recorded tab, category and title, with no keys.
     */
    fun reportUnlock(unlockType: RewardType) {
        val spec = newFullSpec()
        spec.putExtra("unlock_list", "vip_ad")
            .putExtra("unlock_type", unlockType.typeName)
            .putExtra("cost_cnt", if (unlockType == RewardType.VIP) "0" else "1")
        TrackReporter.report("diy_theme_page", "unlock", spec)
    }

    fun getPageName(): String {
        return pageName
    }

    /**
     * Returns every field to its initial value and empties all three collections, so later reports
     * see no recorded resources and no shown tabs.
     */
    fun reset() {
        this.pageName = ""
        this.source = ""
        unlockCount = 0
        unlockInfos.clear()
        viewedTabs.clear()
        lastUnlockedSet.clear()
    }

    /**
     * Builds its own spec with a fixed page name and source instead of newBaseSpec, so it does not
     * depend on restoreFrom.
     */
    fun reportKeyboardPage() {
        val spec = TrackSpec().apply {
            this.pageName = "diy_keyboard"
            putSource("diy_keyboard")
        }
        TrackReporter.report("diy_page", "show", spec)
    }

    fun reportUnlockClick() {
        val spec = newFullSpec()
        TrackReporter.report("diy_theme_page", "unlock_click", spec)
    }

    // tp: diy_theme_unlock_page
    //  点击删除
    fun reportDeleteItem(item: DiyUnlockItem?, costCnt: Int, unlockType: RewardType, unlockedSet: Set<String>) {
        // tab comes from DiyUnlockLabel.labelOf for a possibly null item. It is written in the
        // callback on the same spec, after the unlocked categories and titles are joined.
        val spec = newBaseSpec()
            .putExtra("unlock_list", "vip_ad")
            .putExtra("cost_cnt", costCnt.toString())
            .putExtra("unlock_type", unlockType.typeName)
        reportUnlockedCategories(spec, unlockedSet) {
            spec.putExtra("tab", DiyUnlockLabel.labelOf(item))
            TrackReporter.report("diy_theme_unlock_page", "delete", it)
        }
    }

    // 点击解锁
    fun reportUnlockItemClick(item: DiyUnlockItem?, costCnt: Int, unlockType: RewardType, unlockedSet: Set<String>) {
        // Carries the same extras as reportDeleteItem, differing only in the unlock_click action.
        val spec = newBaseSpec()
            .putExtra("unlock_list", "vip_ad")
            .putExtra("cost_cnt", costCnt.toString())
            .putExtra("unlock_type", unlockType.typeName)
        reportUnlockedCategories(spec, unlockedSet) {
            spec.putExtra("tab", DiyUnlockLabel.labelOf(item))
            TrackReporter.report("diy_theme_unlock_page", "unlock_click", it)
        }
    }

    fun reportUnlockApply(unlockType: RewardType, unlockedSet: Set<String>) {
        val spec = newBaseSpec()
            .putExtra("unlock_list", "vip_ad")
            .putExtra("unlock_type", unlockType.typeName)
            .putExtra("cost_cnt", if (unlockType == RewardType.VIP) "0" else "1")
        reportUnlockedTabs(spec, unlockedSet) {
            TrackReporter.report("diy_theme_unlock_page", "apply_click", it)
        }
    }

    /**
     * 记录使用的资源
     * @param resType   资源的分类,用于区分资源
     * @param category  资源的类别
     * @param title     资源的主题
     * @param key       资源的key
     */
    fun recordResource(resType: Int, category: String?, title: String?, key: String?) {
        // Null category, title or key become empty strings, which the joiners skip when building
        // their joined values.
        val resTypeName = DiyUnlockLabel.typeName(resType)
        // Replaces any earlier entry for the same type name.
        unlockInfos[resTypeName] = ReportEvent(category.orEmpty(), title.orEmpty(), key.orEmpty())
    }

    /**
     * Standalone spec with the given page name and tp, title and key all set to "0"; it neither
     * reads nor changes tracker state.
     */
    fun newPageSpec(pageName: String): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = pageName
        spec.setTp("0")
        spec.title = "0"
        spec.key = "0"
        return spec
    }

    /**
     * Uses the same "0" defaults as newPageSpec, but takes the stored pageName and adds a source
     * extra.
     */
    fun newUnlockPageSpec(): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = pageName
        spec.setTp("0")
        spec.title = "0"
        spec.key = "0"
        spec.putExtra("source", "diy_unlock_page")
        return spec
    }
}
