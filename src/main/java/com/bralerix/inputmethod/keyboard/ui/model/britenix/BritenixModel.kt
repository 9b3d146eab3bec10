/*
 * Supplies the keyboard's fun panel with tabs and items for one BritenixType, loading them in
 * coroutines on a main-thread scope and passing the results to listener callbacks. fetchCategories
 * builds the tab list: recent first, DIY for TEXT_ART, then local groups and a capped number of
 * online groups. fetchItems then loads items by the chosen category's key or type. Every launched
 * job goes into one shared list, so either cancel call stops every pending load and click
 * together. A click either opens a detail or DIY page, or saves a recent entry and posts the
 * item's text as a keyboard event.
 */
package com.bralerix.inputmethod.keyboard.ui.model.britenix

import android.content.Context
import android.view.View
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixRecent
import com.bralerix.app.detail.britenix.BriteNixIntents
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.splash.LaunchParams
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.application.AppInstance
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel.ItemLayoutManager
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel.PresentType
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunContentModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunContentModel.OnFetchCategoriesFinishListener
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunContentModel.OnItemFetchedListener
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunItemModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunItemModel.DataItem
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunItemModel.OnItemClickListener
import app.obvitor.DiyRouter
import app.obvitor.ObviTorRepository
import vi.EventSender
import event.FontPickerDialog
import britenix.BritenixType
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.hostentry.HostEntryManager
import event.EventMessage
import org.greenrobot.eventbus.EventBus
import app.data.source.BritenixRepository
import talletor.DiyCreateItem
import talletor.ObviTorItem
import util.DensityUtils

class BritenixModel(val britenixType: BritenixType) : FunContentModel(), OnItemClickListener {

    /**
     * Page edge in pixels, converted once from 9dp with the app context. It is written onto every
     * category's itemListPageEdge and also passed to buildFunCategories.
     */
    private val itemPageEdge = DensityUtils.dpToPx(AppInstance.getInstance().context, 9f)
    /**
     * Only its child jobs are cancelled in this class, through clearDataJobs. The scope itself
     * stays usable for later fetches.
     */
    private val modelScope = MainScope()
    /**
     * Holds category loads, item loads, recent loads and click jobs alike. Finished jobs stay in
     * the list until clearDataJobs empties it.
     */
    private val itemJobs = mutableListOf<Job>()

    /**
     * BRITENIX uses 3 columns, TEXT_ART 2 and any other type (QUOTE) 1. The same count is given to
     * every category, whether local, online, recent or DIY.
     */
    private val itemColumnCount = when (britenixType) {
        BritenixType.BRITENIX -> 3
        BritenixType.TEXT_ART -> 2
        else -> 1
    }

    private val eventSender: EventSender = FontPickerDialog()

    override fun getEventSender(): EventSender = eventSender

    /**
     * TEXT_ART categories get STAGGERED_GRID, and BRITENIX and QUOTE get GRID.
     */
    private val layoutManager =
        if (britenixType == BritenixType.TEXT_ART) ItemLayoutManager.STAGGERED_GRID else ItemLayoutManager.GRID

    override fun fetchCategories(listener: OnFetchCategoriesFinishListener?) {
        val job = modelScope.launch {
            val categories = mutableListOf<FunCategoryModel>()
            categories.add(
                FunCategoryModel(
                    PresentType.RES_IMAGE,
                    0,
                    RECENT_CATEGORY_KEY,
                    RECENT_CATEGORY_KEY,
                    itemColumnCount,
                    layoutManager,
                )
            )
            // fetchItems matches this tab's key, KEY_DIY_TEXT_ART_TAB, and routes it to
            // getObviTorData.
            if (britenixType == BritenixType.TEXT_ART) {
                categories.add(
                    FunCategoryModel(
                        PresentType.TEXT,
                        0,
                        KEY_DIY_TEXT_ART_TAB,
                        "DIY",
                        itemColumnCount,
                        layoutManager,
                    )
                )
            }
            categories.addAll(getBritenixGroups())
            for (category in categories) {
                category.itemListPageEdge = itemPageEdge
            }
            // Called on the main dispatcher after the repository calls return. If the listener is
            // null, the work still runs and the result is dropped.
            listener?.onFetchCategoryFinish(categories)
        }
        // Category loads share itemJobs with item loads, so cancelFetchItems also stops a pending
        // category load.
        itemJobs.add(job)
    }

    /**
     * Local groups come first. Online groups are then taken from page 0 of the online list, with
     * one tab per distinct group title.
     */
    private suspend fun getBritenixGroups(): List<FunCategoryModel> {
        val categories = mutableListOf<FunCategoryModel>()
        val kbGroups = BritenixRepository.getKbGroups(britenixType)
        if (kbGroups.isNotEmpty()) {
            categories.addAll(
                LimitUnlockManager.buildFunCategories(
                    kbGroups, itemPageEdge, itemColumnCount, britenixType
                )
            )
        }

        // get online group category.
        val source = when (britenixType) {
            // The when has no else, so each type must name its own source string for the online
            // category request.
            BritenixType.BRITENIX -> "britenix_keyboard"
            BritenixType.TEXT_ART -> "talletor_keyboard"
            BritenixType.QUOTE -> "quote_keyboard"
        }

        val categoryInfo = BritenixRepository.getOnlineBritenixCategory(britenixType, source)
        // With no key, only the local groups are returned and the online list is never requested.
        val nextPageKey = categoryInfo.key ?: return categories
        val pageItems = BritenixRepository.getOnlineBritenixList(
            nextPageKey, britenixType.value, 0
        )

        val onlineItems = mutableListOf<BritenixViewItem>()
        // Drops any page item whose britenixType differs from this model's type value.
        for (item in pageItems) {
            if (item.britenixType == britenixType.value) {
                onlineItems.add(item)
            }
        }
        // mutableMapOf keeps insertion order, so tabs follow each title's first appearance. A null
        // title falls into the "" group, so all untitled items share one tab.
        val kbGroupMap = mutableMapOf<String, MutableList<BritenixViewItem>>()
        for (item in onlineItems) {
            val kbGroupTitle = item.kbGroupTitle ?: ""
            kbGroupMap.getOrPut(kbGroupTitle) { mutableListOf() }.add(item)
        }

        val sameTypeItems = mutableListOf<BritenixViewItem>()
        for (entry in kbGroupMap) {
            // Only the first item of each title group is kept. Its key becomes the tab key, which
            // fetchItems later passes to getOnlineBritenixDetail.
            entry.value.firstOrNull()?.let { sameTypeItems.add(it) }
        }
        for (item in sameTypeItems) {
            // The cap is checked per item rather than by breaking out. Example: if
            // buildFunCategories returned 4 categories for 4 groups, at most 10 online tabs are
            // added, for 14 in total, and later items are skipped.
            if (categories.size - kbGroups.size < MAX_ONLINE_CATEGORY_COUNT) {
                // An online group is added only when no local group has the same kbGroupKey. The
                // tab key is the item's own key, not its kbGroupKey.
                val isAlias = kbGroups.none { it.kbGroupKey == item.kbGroupKey }
                if (isAlias) {
                    categories.add(
                        FunCategoryModel(
                            PresentType.TEXT_BRITENIX_ONLINE,
                            0,
                            item.key,
                            item.kbGroupTitle,
                            itemColumnCount,
                            layoutManager
                        )
                    )
                }
            }
        }

        return categories
    }

    override fun fetchItems(
        categoryModel: FunCategoryModel?,
        listener: OnItemFetchedListener?
    ) {
        // A null model or key returns here and the listener is never called.
        val categoryKey = categoryModel?.key ?: return
        // Read before the launch and used for all non-DIY items. Recent items work out their own
        // type in getRecentContents.
        val dataType = getItemDataType()
        val job = modelScope.launch {
            val items = if (categoryKey == RECENT_CATEGORY_KEY) {
                getRecentContents(categoryModel)
            } else if (categoryKey == KEY_DIY_TEXT_ART_TAB) {
                getObviTorData(categoryModel)
            } else {
                if (categoryModel.categoryType == PresentType.TEXT_BRITENIX_ONLINE) {
                    val detail = BritenixRepository.getOnlineBritenixDetail(categoryKey, britenixType.value)
                    val content = detail?.content
                    // A missing detail or null content yields an empty list, and the listener is
                    // still called with it. The detail's key, or "" if null, becomes each item's
                    // profileKey.
                    if (detail != null && content != null) {
                        content.map { FunItemModel(categoryModel, BritenixDataItem(detail.key ?: "", it), dataType) }
                    } else {
                        emptyList()
                    }
                } else {
                    // Items are flattened in profile order. Each one carries its profile's key so
                    // onItemClick can check that the profile is stored locally.
                    val profiles = BritenixRepository.getProfilesByGroup(categoryKey, britenixType)
                    val allContent = mutableListOf<FunItemModel>()
                    for (profile in profiles) {
                        val profileContent = profile.content ?: emptyList()
                        val list = profileContent.map {
                            FunItemModel(categoryModel, BritenixDataItem(profile.key, it), dataType)
                        }
                        allContent.addAll(list)
                    }
                    allContent
                }
            }

            for (item in items) {
                // Every fetched item gets this model as its click listener, so all clicks go
                // through onItemClick.
                item.onItemClickListener = this@BritenixModel
            }
            listener?.onFetchFinish(items)
        }
        itemJobs.add(job)
    }

    /**
     * With no stored text arts, an empty list is returned and no create entry is shown. Otherwise
     * the create entry (data type 20) comes first, followed by each text art (data type 19).
     */
    internal suspend fun getObviTorData(categoryModel: FunCategoryModel): List<FunItemModel> {
        val talleTorItems = ObviTorRepository.getAllTextArts().map {
            FunItemModel(categoryModel, ObviTorItem(it), 19)
        }
        val items = mutableListOf<FunItemModel>()
        if (talleTorItems.isNotEmpty()) {
            items.add(
                FunItemModel(
                    categoryModel,
                    DiyCreateItem(),
                    20,
                )
            )
            items.addAll(talleTorItems)
        }
        return items
    }

    override fun fetchRecentData(
        recentCategoryModel: FunCategoryModel?,
        listener: OnItemFetchedListener?
    ) {
        val job = modelScope.launch {
            // A null model returns inside the launch, so the job is still added to itemJobs but
            // the listener is never called.
            val model = recentCategoryModel ?: return@launch
            val items = getRecentContents(model)
            for (item in items) {
                item.onItemClickListener = this@BritenixModel
            }
            listener?.onFetchFinish(items)
        }
        itemJobs.add(job)
    }

    internal suspend fun getRecentContents(recentCategoryModel: FunCategoryModel): List<FunItemModel> {
        return if (britenixType == BritenixType.TEXT_ART) {
            // talleTor is combined data of text art and diy text art, so using 2 methods for fetching recent.
            getTalleTorRecentList(recentCategoryModel)
        } else {
            getNormalRecentList(recentCategoryModel)
        }
    }

    /**
     * Every recent gets the data type of this model's type: 13 for BRITENIX or 15 for QUOTE.
     */
    private suspend fun getNormalRecentList(recentCategoryModel: FunCategoryModel): List<FunItemModel> {
        val recents = BritenixRepository.getRecents(britenixType)
        val dataType = getItemDataType()
        val list = recents.map { FunItemModel(recentCategoryModel, RecentDataItem(it), dataType) }
        return list
    }

    private suspend fun getTalleTorRecentList(recentCategoryModel: FunCategoryModel): List<FunItemModel> {
        val recents = BritenixRepository.getTalleTorRecents()
        val dataType = getItemDataType()
        val list = mutableListOf<FunItemModel>()
        for (recent in recents) {
            // Only reached for TEXT_ART. Stored type 19 keeps data type 19, matching the DIY items
            // from getObviTorData, and every other recent gets 14.
            val recentDataType = if (recent.type == 19) {
                19
            } else {
                dataType
            }
            val item = FunItemModel(recentCategoryModel, RecentDataItem(recent), recentDataType)
            list.add(item)
        }
        return list
    }

    /**
     * This when has no else, so a new BritenixType will not compile until it is given a data type.
     */
    private fun getItemDataType(): Int {
        val dataType = when (britenixType) {
            BritenixType.BRITENIX -> 13
            BritenixType.TEXT_ART -> 14
            BritenixType.QUOTE -> 15
        }
        return dataType
    }

    /**
     * Both cancel calls clear the same list, so cancelling categories also cancels item loads and
     * pending clicks, and the reverse.
     */
    override fun cancelFetchCategories() {
        clearDataJobs()
    }

    override fun cancelFetchItems() {
        clearDataJobs()
    }

    override fun onItemClick(view: View?, position: Int, item: FunItemModel?) {
        // A null view or item is ignored before any job is launched.
        if (view == null || item == null) {
            return
        }
        val job = modelScope.launch {
            val dataItem = item.dataItem ?: return@launch
            if (dataItem is BritenixDataItem) {
                // A britenix whose profile is not stored locally opens its detail page instead of
                // being typed. Nothing is saved to recents in that case.
                if (BritenixRepository.getProfile(dataItem.profileKey) == null) {
                    // view.context is used because the page is launched from the keyboard view.
                    openBritenixDetailPage(view.context, dataItem.profileKey, britenixType.value)
                    return@launch
                }
            }
            // The create entry opens the DIY page and is neither saved to recents nor typed.
            if (dataItem is DiyCreateItem) {
                openCreateObviTorPage(view.context, false)
                return@launch
            }
            // saveRecentBritenix suspends, so the save finishes before the text is posted. A null
            // content string is posted as "".
            saveRecentBritenix(item)
            EventBus.getDefault()
                .post(EventMessage(EventMessage.Type.KEYBOARD_CODE_TEXT, item.dataItem.string))
        }
        itemJobs.add(job)
    }

    internal suspend fun saveRecentBritenix(item: FunItemModel) {
        val dataItem = item.dataItem ?: return

        // One timestamp is taken per click, so re-clicking a recent only refreshes its time.
        val currentTimeMillis = System.currentTimeMillis()
        // Britenix items take this model's type. Recent items keep their stored key and type and
        // only get a new timestamp. DIY text art is saved with type 19, which getTalleTorRecentList
        // reads back. Any other item saves nothing.
        val recent = when (dataItem) {
            is BritenixDataItem -> BritenixRecent(
                dataItem.content.key ?: "",
                britenixType.value,
                dataItem.content.content,
                currentTimeMillis
            )
            is RecentDataItem -> BritenixRecent(
                dataItem.recent.key,
                dataItem.recent.type,
                dataItem.recent.content,
                currentTimeMillis
            )
            is ObviTorItem -> BritenixRecent(
                dataItem.content.key,
                19,
                dataItem.content.content,
                currentTimeMillis
            )
            else -> null
        }
        recent?.let {
            BritenixRepository.saveRecent(it)
        }
    }

    /**
     * Long clicks are not consumed.
     */
    override fun onItemLongClick(view: View?, position: Int, item: FunItemModel?): Boolean {
        return false
    }

    /**
     * A null context returns before anything launches. hasEmptyLayout only picks the source
     * string, and the launch params always use target 3. After launching, the keyboard window is
     * hidden.
     */
    fun openCreateObviTorPage(context: Context?, hasEmptyLayout: Boolean) {
        context ?: return
        val source = if (hasEmptyLayout) "keyboard_obvitor_add" else "keyboard_talletor_list"
        val param = LaunchParams("0", source).apply { target = 3 }
        val intent = DiyRouter.createIntent(context, DiyRouter.getDiyPage(""))
        HostEntryManager.launchWithSplash(intent, param)
        LatinIME.getInstance().hideWindow()
    }

    /**
     * Cancelling a finished job has no effect. Clearing the list keeps it from growing across
     * fetches.
     */
    private fun clearDataJobs() {
        for (job in itemJobs) {
            job.cancel()
        }
        itemJobs.clear()
    }

    /**
     * profileKey names the owning profile or online detail and is what onItemClick looks up.
     * content.key is separate and is what saveRecentBritenix stores. getInt always returns -1.
     */
    internal class BritenixDataItem(val profileKey: String, val content: BritenixContent) : DataItem {

        override fun getString(): String {
            return content.content ?: ""
        }

        override fun getInt(): Int {
            return -1
        }
    }

    /**
     * Wraps a stored recent so that clicking it again re-saves the recent with its own key and
     * type.
     */
    private class RecentDataItem(val recent: BritenixRecent) : DataItem {

        override fun getString(): String {
            return recent.content ?: ""
        }

        override fun getInt(): Int {
            return -1
        }
    }

    companion object {
        const val EXTRA_BRITENIX_TYPE = "extra_britenix_type"
        /**
         * Caps how many online tabs getBritenixGroups adds after the local groups.
         */
        const val MAX_ONLINE_CATEGORY_COUNT = 10
        const val RECENT_CATEGORY_KEY = "recent"
        const val KEY_DIY_TEXT_ART_TAB = "diy_text_art_key"

        /**
         * If createIntent returns null, nothing is launched.
         */
        fun openBritenixDetailPage(context: Context, profileKey: String, britenixType: Int) {
            val intent =
                BriteNixIntents.createIntent(
                    context, profileKey, britenixType, "keyboard_britenix_list"
                ) ?: return
            HostEntryManager.launchWithType(intent, "keyboard_britenix_list", "menu_kao_emoji", true)
        }
    }
}
