/*
 * Supplies hashtag content to the keyboard's fun panel. fetchCategories loads repository groups,
 * unlocked groups and custom tags on the main scope, merges them into the shared groups list and
 * reports category models. fetchItems then builds that category's tag items from the same list, so
 * it returns nothing useful until a category fetch has finished. Taps post either one tag or the
 * whole page's tags through an EventBus text event and record them in the recent history. Launched
 * jobs are kept so the two cancel overrides can stop them together.
 */
package hashtag

import android.content.Context
import android.util.Log
import android.view.View
import config.AppConfig
import event.EventMessage
import vi.EventSender
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.hostentry.HostEntryManager
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.splash.LaunchParams
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagCustomItem
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagEditActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import com.bralerix.inputmethod.hashtag.app.details.HashTagDetailsActivity
import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunContentModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunItemModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.hashtag.HashTagRepository

class HashTagModel : FunContentModel() {

    private val eventSender = HashTagEventSender()

    private val scope = MainScope()
    /**
     * Holds the fetchCategories job and the recent-history write jobs. The fetchRecentData
     * coroutine is not added, so cancelJobs does not reach it.
     */
    private val jobs = ArrayList<Job?>()
    /**
     * Rebuilt by buildCategories on each category fetch, with the custom group first when one
     * exists. Item lookups, copy-all text and openHashTagDetails positions all resolve against it,
     * so it is empty until a fetch completes.
     */
    private val groups = ArrayList<HashTagItemGroup>()
    private val itemClickListener = object : FunItemModel.OnItemClickListener {

        override fun onItemClick(view: View?, position: Int, item: FunItemModel?) {
            onTagItemClick(view, item)
        }

        override fun onItemLongClick(view: View?, position: Int, item: FunItemModel?): Boolean {
            return false
        }
    }

    /**
     * Routes a tap by its data item. A copy-all entry posts every tag of the page and records the
     * whole group as recent. The type 18 entry opens the edit screen. Other HashTagDataItem
     * entries commit one title and record it. HashTagTextDataItem entries from the recent list
     * commit their string without being recorded again.
     */
    private fun onTagItemClick(view: View?, item: FunItemModel?) {
        if (AppConfig.DEV) {
            Log.i(TAG, "onTagItemClick: view: $view, item: $item")
        }
        val dataItem = item?.dataItem
        if (item == null || dataItem == null) {
            return
        }
        if (dataItem is HashTagDataItem) {
            val tagItem = dataItem.item
            if (dataItem.isCopyAll) {
                // copy current page hashtag (all items in current page)
                val allText = getCurrentPageAllText(tagItem)
                postText(allText)
                addRecentGroup(tagItem)
            } else if (item.dataType == 18) {
                openHashTagEdit(
                    AppInstance.getInstance().context,
                    "keyboard_hashtag_edit"
                )
            } else {
                commitTagText(tagItem?.title)
                addRecentItem(tagItem)
            }
            return
        }
        if (dataItem is HashTagTextDataItem) {
            commitTagText(dataItem.string)
            return
        }
    }

    /**
     * The copy-all entry reuses the category key as its HashTagItem key. This lets
     * getCurrentPageAllText and addRecentGroup find the group from the tapped item alone;
     * "copy_all" is used only when model is null. Any exception while reading resources is printed
     * and the entry is left out.
     */
    private fun addCopyAllItem(itemList: MutableList<FunItemModel>, model: FunCategoryModel?) {
        try {
            val context = AppInstance.getInstance().context
            val copyAllKey = model?.key ?: "copy_all"
            val copyAllText = context.getString(R.string.hashtag_copy_all)
            val insEmptyHashTagItem = HashTagItem(copyAllKey, copyAllText)
            val dataItem = HashTagDataItem(insEmptyHashTagItem, true)
            itemList.add(FunItemModel(model, dataItem, 17))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The entry carries type 18, which onTagItemClick turns into an edit-screen launch instead of
     * a text commit.
     */
    private fun addEditCustomItem(itemList: MutableList<FunItemModel>, model: FunCategoryModel?) {
        try {
            val context = AppInstance.getInstance().context
            val hashTagItem = HashTagItem("edit_custom",
                context.getString(R.string.ins_hashtag_kb_edit_custom))
            val dataItem = HashTagDataItem(hashTagItem, false)
            itemList.add(FunItemModel(model, dataItem, 18))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The write runs on the main scope, and its job is tracked so a later cancel can stop it if it
     * is still pending.
     */
    private fun addRecentItem(item: HashTagItem?) {
        if (item == null) return
        val job = this.scope.launch {
            HashTagRepository.addRecentItem(item)
        }
        this.jobs.add(job)
    }

    /**
     * Finds the group whose key equals the copy-all item's key, which is the category key, and
     * adds all its tags at once. It returns silently when no group matches or the tag list is null
     * or empty.
     */
    private fun addRecentGroup(item: HashTagItem?) {
        if (groups.isEmpty()) return
        val group = groups.firstOrNull {
            it.key == item?.key
        } ?: return

        val list = group.hashTagContent?.tags ?: return
        if (list.isEmpty()) return
        val job = scope.launch {
            HashTagRepository.addRecentList(list)
        }
        jobs.add(job)
    }

    override fun cancelFetchCategories() {
        cancelJobs()
    }

    override fun cancelFetchItems() {
        cancelJobs()
    }

    /**
     * Every tracked job is cancelled and the list is then cleared, so a second call finds nothing
     * left to cancel.
     */
    private fun cancelJobs() {
        for (job in jobs) {
            job?.cancel()
        }
        jobs.clear()
    }

    private fun postText(text: String?) {
        // Null or empty text posts nothing, so subscribers never receive an empty text event.
        if (text.isNullOrEmpty()) return
        EventBus.getDefault().post(EventMessage(
            EventMessage.Type.KEYBOARD_CODE_TEXT_NO_COOL_FONT,
            text
        ))
    }

    /**
     * Joins tag titles with single spaces and no trailing space: tags "#a", "#b", "#c" give "#a #b
     * #c". Returns "" when groups is empty, no key matches, or the content is null. A null tags
     * list also yields "".
     */
    private fun getCurrentPageAllText(item: HashTagItem?): String {
        if (groups.isEmpty()) return ""
        val localGroup = groups.firstOrNull {
            it.key == item?.key
        }
        if (localGroup == null) return ""
        val instagramContent = localGroup.hashTagContent
        if (instagramContent == null) return ""
        val textBuilder = StringBuilder()
        val tags = instagramContent.tags
        tags?.forEachIndexed { index, tag ->
            textBuilder.append(tag.title)
            if (index != tags.lastIndex) textBuilder.append(" ")
        }
        val allText = textBuilder.toString()
        if (AppConfig.DEV) {
            Log.i(TAG, "getCurrentPageAllText: text: $allText")
        }
        return allText
    }

    /**
     * Subscribed users, groups with lock type 0, and groups whose isLocked is true all get TEXT.
     * Every other group gets TEXT_HASHTAG_LOCKED.
     */
    private fun getPresentType(group: HashTagItemGroup): FunCategoryModel.PresentType {
        if (Subscribe2.isSubscribed() || (group.lock?.type == 0) || group.isLocked) {
            return FunCategoryModel.PresentType.TEXT
        }
        return FunCategoryModel.PresentType.TEXT_HASHTAG_LOCKED
    }

    /**
     * Returns an empty list when no group has the category's key or its tags are null. Each tag
     * becomes a type 16 item that is not copy-all.
     */
    private fun buildItems(model: FunCategoryModel?): List<FunItemModel> {
        val localGroup = groups.firstOrNull { it.key == model?.key }
        val insTagItems = localGroup?.hashTagContent?.tags ?: return emptyList()
        return insTagItems.map { tagItem ->
            FunItemModel(model, HashTagDataItem(tagItem, false), 16)
        }
    }

    /**
     * Unlocked groups come first in their own order, followed by origin groups whose key is absent
     * from the unlocked list. For example, origin [A, B, C] with unlocked [B] gives [B, A, C],
     * where B is the unlocked copy. On an exception, the origin list is appended to whatever
     * resultList already holds.
     */
    private fun mergeGroups(originList: List<HashTagItemGroup>,
                            unlockedList: List<HashTagItemGroup>): List<HashTagItemGroup> {
        val resultList = ArrayList<HashTagItemGroup>()
        try {
            val unlockedList0 = ArrayList<HashTagItemGroup>()
            unlockedList0.addAll(unlockedList.toList())
            val originList0 = ArrayList<HashTagItemGroup>()
            if (originList.isNotEmpty()) {
                originList.forEach { originGroup: HashTagItemGroup ->
                    val result = unlockedList0.none { unlockedGroup: HashTagItemGroup ->
                        originGroup.key == unlockedGroup.key
                    }
                    if (result) {
                        originList0.add(originGroup)
                    }
                }
            }
            if (unlockedList0.isNotEmpty()) {
                resultList.addAll(unlockedList0)
            }
            if (originList0.isNotEmpty()) {
                resultList.addAll(originList0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // When exception occurs just use origin list
            if (originList.isNotEmpty()) {
                resultList.addAll(originList)
            }
        }
        return resultList
    }

    /**
     * Position 0 in the category list is the recent category, so position - 1 indexes groups.
     * Position 0 and out-of-range positions do nothing. The keyboard window is hidden after the
     * launch.
     */
    fun openHashTagDetails(context: Context, position: Int) {
        val realPosition = position - 1
        if (groups.isEmpty() || realPosition < 0) return
        val group = groups.getOrNull(realPosition) ?: return
        val groupKey = group.key ?: return
        val launchParams = LaunchParams("menu_hashtag_unlock", "keyboard_port_hashtag")
        launchParams.target = 5
        launchParams.childTab = 1
        val trackSpec = TrackSpec()
        trackSpec.type = "hashtag"
        HostEntryManager.launchWithSplash(HashTagDetailsActivity.createIntent(context, groupKey, group, trackSpec), launchParams)
        LatinIME.getInstance().hideWindow()
        if (AppConfig.DEV) {
            Log.i(TAG, "openHashTagDetailsActivity: " +
                    "realPosition: $realPosition , groupKey: $groupKey"
            )
        }
    }

    override fun fetchCategories(listener: FunContentModel.OnFetchCategoriesFinishListener?) {
        // The listener is called inside the coroutine only after buildCategories has replaced
        // groups, so a fetchItems call made from that callback sees the new groups.
        val job = scope.launch {
            // fetch origin items and unlocked items
            val hashtagGroup = HashTagRepository.getHashTagDataSet(0, 50)
            // A null items list is treated as empty.
            val originList: List<HashTagItemGroup?> = hashtagGroup.items ?: arrayListOf()
            val unlockedList = HashTagRepository.getUnlockedList()

            // fetch custom hashtag
            val customItems = HashTagRepository.getHashTagCustomItemList()
            val customItems0 = ArrayList<HashTagItem>()
            // Only the HashTagItem inside each custom entry is kept for building the custom group.
            customItems.forEach { customItem: InsHashTagCustomItem ->
                customItems0.add(customItem.item)
            }
            val insCategories = buildCategories(originList, unlockedList, customItems0)
            listener?.onFetchCategoryFinish(insCategories)
        }
        this.jobs.add(job)
    }

    /**
     * Runs synchronously against groups. The copy-all entry comes first, then the edit entry for
     * the "custom" category, then the tags. A category with no tags gets neither extra entry, and
     * the listener receives an empty list.
     */
    override fun fetchItems(model: FunCategoryModel?, listener: FunContentModel.OnItemFetchedListener?) {
        val items = ArrayList<FunItemModel>()
        val itemList = buildItems(model)
        if (itemList.isNotEmpty()) {
            // copy all button locates at the head of all items
            addCopyAllItem(items, model)
            // custom group append edit item
            if (model?.key == "custom") {
                addEditCustomItem(items, model)
            }
            items.addAll(itemList)
        }
        // Every item shares one click listener, which dispatches on the item's data instead of its
        // position.
        items.forEach {
            it.onItemClickListener = itemClickListener
        }
        listener?.onFetchFinish(items)
    }

    /**
     * Recent tags are wrapped as HashTagTextDataItem, so tapping them commits text without writing
     * them back to the history. An empty history calls onResultEmpty instead of onFetchFinish.
     */
    override fun fetchRecentData(model: FunCategoryModel?, listener: FunContentModel.OnItemFetchedListener?) {
        if (AppConfig.DEV) {
            Log.i(TAG, "fetchRecentData: model: $model")
        }
        scope.launch {
            val recentList = HashTagRepository.getRecentList()
            if (recentList.isEmpty()) {
                listener?.onResultEmpty()
            }
            else {
                val items = ArrayList<FunItemModel>()
                recentList.forEach { tagItem ->
                    items.add(FunItemModel(model, HashTagTextDataItem(tagItem), 16))
                }
                items.forEach {
                    it.onItemClickListener = itemClickListener
                }
                listener?.onFetchFinish(items)
            }
        }
    }

    override fun getEventSender(): EventSender {
        return eventSender
    }

    /**
     * The recent category comes first, followed by one category per group in groups order. Each
     * category therefore sits at its group's index plus one, which openHashTagDetails relies on.
     * Groups are merged only when both lists are non-empty; otherwise the origin list is used
     * unchanged.
     */
    private fun buildCategories(originList: List<HashTagItemGroup?>,
                                unlockedList: List<HashTagItemGroup>,
                                customList: List<HashTagItem>): List<FunCategoryModel> {
        val categories = ArrayList<FunCategoryModel>()
        val context = AppInstance.getInstance().context
        val padding = context.resources.getDimensionPixelSize(R.dimen.hashtag_content_padding_space)

        // add recent category
        val recentModel = FunCategoryModel(FunCategoryModel.PresentType.RES_IMAGE,
            "recent",
            "recent",
            2)
        recentModel.itemListPageEdge = padding
        categories.add(recentModel)

        // merge origin list and unlocked list
        val finalOriginList: List<HashTagItemGroup?> =
            if (originList.isNotEmpty() && unlockedList.isNotEmpty()) {
                mergeGroups(originList as List<HashTagItemGroup>, unlockedList).toList()
            }
            else {
                originList.toList()
            }

        // set origin content items, after the custom group when the user saved tags of their own
        this.groups.clear()
        if (customList.isNotEmpty()) {
            this.groups.add(HashTagItemGroup.createCustomGroup(customList))
        }
        this.groups.addAll(finalOriginList as List<HashTagItemGroup>)
        val originCategories = ArrayList<FunCategoryModel>()
        this.groups.forEach {
            val presentType = getPresentType(it as HashTagItemGroup)
            // A null group key becomes "", which matches a group only if that group's key is also
            // "".
            val model = FunCategoryModel(
                presentType,
                it.key ?: "",
                it.title,
                2
            )
            model.itemListPageEdge = padding
            originCategories.add(model)
        }
        if (originCategories.isNotEmpty()) {
            categories.addAll(originCategories)
        }
        return categories
    }

    /**
     * Null or empty text posts nothing. The trailing space separates consecutive taps, so "#love"
     * is posted as "#love ".
     */
    private fun commitTagText(text: String?) {
        val tag = text ?: ""
        if (tag.isNotEmpty()) {
            postText("$tag ")
        }
    }

    // open hashtag edit page
    fun openHashTagEdit(context: Context?, openType: String) {
        // A null context returns without launching anything.
        if (context == null) return
        val launchParams = LaunchParams("0",
            openType
        )
        launchParams.target = 5
        val trackSpec = TrackSpec()
        trackSpec.type = "hashtag"

        val intent = InsHashTagEditActivity.createIntent(context,
            trackSpec
        )
        val activity = HostEntryManager.getHost()
        // Compares simple class names, so intercept is false only when the current host is already
        // the edit activity.
        val intercept = activity?.javaClass?.simpleName != InsHashTagEditActivity::class.java.simpleName
        HostEntryManager.launchWithSplash(intent, launchParams, intercept)
    }

    companion object {
        private const val TAG = "HT/HashTagModel"
    }
}
