/*
 * Fronts the local britenix database and the remote data source. Database calls pass the type's
 * value straight through to BritenixDBSource. Online calls turn remote sections into view items
 * and set unlocked on those whose key matches a profile from LimitUnlockManager. Three in-memory
 * caches live as mutable fields of this object and are shared by all callers: the quote category
 * title, the quote list built from that title, and the first page of a category listing.
 */
package app.data.source

import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixItemProfile
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.britenix.BritenixRecent
import com.bralerix.app.main.britenix.list.BritenixCategoryViewItem
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.ui.limit.LimitUnlockManager
import britenix.CategoryInfo
import britenix.BritenixType
import britenix.db.BritenixDBSource
import kotlin.math.abs

object BritenixRepository {
    /**
     * Builds a fresh list with null keys on every call; getZalleRioDetailBritenixList returns it
     * when neither the cache nor the remote fetch supplies quotes.
     */
    private fun defaultBritenixContents() = mutableListOf<BritenixContent>().apply {
        add(BritenixContent(content = "I know Love.", key = null))
        add(BritenixContent(content = "It is such a funny thing.", key = null))
        add(BritenixContent(content = "I gots the feets for you.", key = null))
        add(BritenixContent(content = "You have stolen my heart.", key = null))
        add(BritenixContent(content = "We must kill the love.", key = null))
    }

    private val britenixTypes = listOf(BritenixType.TEXT_ART, BritenixType.BRITENIX, BritenixType.QUOTE)

    /**
     * Each cache pairs a value with the System.currentTimeMillis stamp taken when it was stored; a
     * null value means nothing has been cached yet.
     */
    private var zalleRioCacheTime: Long = 0
    private var zalleRioQuoteCache: String? = null
    private var britenixListCacheTime: Long = 0
    private var britenixListCache: List<BritenixContent>? = null
    private var categoryCacheTime: Long = 0
    private var cachedCategories: Pair<Int, MutableList<BritenixCategoryViewItem>>? = null
    private var cachedCategoryKey: Pair<String, Int>? = null
    /**
     * Compared directly against differences of System.currentTimeMillis values: the two quote
     * caches accept ages up to twice this, 43200, and the category cache up to 21600.
     */
    private const val CACHE_DURATION = 21600L
    private const val TEXT_ART_RECENT_LIMIT = 19
    private const val BRITENIX_PAGE = "britenix"
    private const val COOL_FONTS_DETAIL_QUOTES = "coolfonts_detail_quotes"

    fun getBritenixTypes(): List<BritenixType> = britenixTypes

    suspend fun getTalleTorRecents(): List<BritenixRecent> =
        BritenixDBSource.getTalleTorRecentList(
            BritenixType.TEXT_ART.value,
            TEXT_ART_RECENT_LIMIT
        )

    suspend fun getRecents(britenixType: BritenixType) =
        BritenixDBSource.getRecentList(britenixType.value)

    suspend fun getKbGroups(britenixType: BritenixType) =
        BritenixDBSource.getKbGroups(britenixType.value)

    suspend fun getProfile(resKey: String) =
        BritenixDBSource.getUnlockedBritenix(resKey)

    suspend fun getProfilesByGroup(groupKey: String, britenixType: BritenixType) =
        BritenixDBSource.getProfilesInGroup(groupKey)

    suspend fun getItemProfiles(britenixType: BritenixType) =
        BritenixDBSource.getBritenixItemProfileList(britenixType.value)

    suspend fun saveProfile(profile: BritenixProfile) {
        BritenixDBSource.removeUnlockedBritenix(profile)
    }

    suspend fun saveItemProfile(item: BritenixItemProfile) {
        BritenixDBSource.removeBritenixItemProfile(item)
    }

    suspend fun saveProfileGroup(item: BritenixProfile, group: BritenixKbGroup) {
        BritenixDBSource.saveUnlockedBritenix(item, group)
    }

    suspend fun saveRecent(recent: BritenixRecent) {
        // The remove runs before the save, so whatever removeRecent matches is gone before the new
        // entry is written.
        BritenixDBSource.removeRecent(recent)
        BritenixDBSource.saveRecent(recent)
    }

    suspend fun getOnlineBritenixList(category: String, britenixType: Int, offset: Int): List<BritenixViewItem> {
        // Only the first section's items are used; a null at any step of the chain gives an empty
        // list, and unlock flags are applied only to a non-null result.
        return DataSetRemoteDataSource.getBritenixSections(category, offset)?.sections?.firstOrNull()?.items?.map {
            BritenixViewItem.fromDataItem(it)
        }?.apply { syncBritenixStatus(this, britenixType) } ?: emptyList()
    }

    suspend fun getOnlineBritenixDetail(resKey: String, britenixType: Int): BritenixViewItem? {
        val res = DataSetRemoteDataSource.getBritenixResourceData(resKey)
        return res?.let { BritenixViewItem.fromDataItem(it) }
    }

    suspend fun getOnlineBritenixCategory(britenixType: BritenixType, pageName: String): CategoryInfo {
        val item = DataSetRemoteDataSource.getPageData(BRITENIX_PAGE, pageName)?.sections?.firstOrNull()
        // When the page has no first section, the type's default name is used as the title and the
        // category key is empty.
        return if (item == null) CategoryInfo(britenixType, britenixType.defaultName, "")
        else CategoryInfo(britenixType, item.title, item.key)
    }

    suspend fun getZalleRioDetailBritenixCategory(): String {
        val now = System.currentTimeMillis()
        // Uses the absolute age, so a clock moved backwards also counts. Example: stored at
        // 1000000, a call at 1043200 reuses the title, while one at 1043201 fetches again. An
        // empty cached title is never reused.
        zalleRioQuoteCache?.takeIf { it.isNotEmpty() && abs(now - zalleRioCacheTime) <= 2 * CACHE_DURATION }?.let { return it }

        val item = getOnlineBritenixCategory(BritenixType.QUOTE, COOL_FONTS_DETAIL_QUOTES)
        val title = item.title
        return if (!title.isNullOrEmpty()) {
            zalleRioCacheTime = now
            zalleRioQuoteCache = title
            title
        } else {
            // A failed or empty fetch falls back to the previous title, even an expired one,
            // rather than clearing it.
            zalleRioQuoteCache ?: ""
        }
    }

    suspend fun getZalleRioDetailBritenixList(): List<BritenixContent> {
        val now = System.currentTimeMillis()
        britenixListCache?.takeIf { it.isNotEmpty() && abs(now - britenixListCacheTime) <= 2 * CACHE_DURATION }?.let { return it }

        val category = getZalleRioDetailBritenixCategory()
        // With no category, the stale list or the defaults are returned without a network call.
        if (category.isEmpty()) return britenixListCache ?: defaultBritenixContents()

        // Quotes come only from the first item of the first section.
        val quoteList = DataSetRemoteDataSource.getBritenixSections(category, 0)?.sections?.firstOrNull()?.items?.firstOrNull()?.britenixContent ?: emptyList()
        // Storing only a non-empty result keeps an empty response from wiping out earlier quotes.
        if (quoteList.isNotEmpty()) {
            britenixListCacheTime = now
            britenixListCache = quoteList
        }

        return britenixListCache ?: defaultBritenixContents()
    }

    suspend fun getBritenixCategoryList(key: String, britenixType: Int, pageOffset: Int = 0, pageSize: Int = 1000): Pair<Int, MutableList<BritenixCategoryViewItem>> {
        val now = System.currentTimeMillis()
        val cached = cachedCategories

        // A hit needs the first page, a matching key and type pair, and an age of at most
        // CACHE_DURATION.
        if (pageOffset == 0 && now - categoryCacheTime <= CACHE_DURATION && cached != null && cachedCategoryKey == Pair(key, britenixType)) {
            val list = cached.second
            // Syncing changes the cached items in place; it only sets flags to true, so an unlock
            // marked earlier stays marked.
            syncBritenixCategoryStatus(list, britenixType)
            // Reads the field again and yields -1 if the cache was cleared in the meantime.
            return Pair(cachedCategories?.first ?: -1, list)
        }

        val navigationData = DataSetRemoteDataSource.getBritenixSectionsWithTotal(key, pageOffset, pageSize)
        val list = navigationData.second.map {
            BritenixCategoryViewItem.fromSection(it, britenixType)
        }.toMutableList()

        // Later pages and empty results are never cached and don't replace the first page that is
        // stored.
        if (pageOffset == 0 && list.isNotEmpty()) {
            cachedCategories = Pair(navigationData.first, list)
            cachedCategoryKey = Pair(key, britenixType)
            categoryCacheTime = System.currentTimeMillis()
        }

        syncBritenixCategoryStatus(list, britenixType)

        return Pair(navigationData.first, list)
    }

    private suspend fun syncBritenixCategoryStatus(list: List<BritenixCategoryViewItem>, britenixType: Int) {
        val unlocked = getUnlockedProfiles(britenixType)
        unlocked.forEach {
            for (viewItem in list) {
                // Only the first item with a matching key in each category is flagged, so the cost
                // grows with unlocked profiles times categories times items.
                viewItem.list.find { item -> item.key == it.key }?.unlocked = true
            }
        }
    }

    private suspend fun syncBritenixStatus(list: List<BritenixViewItem>, britenixType: Int) {
        val unlocked = getUnlockedProfiles(britenixType)
        unlocked.forEach {
            list.find { item -> item.key == it.key }?.unlocked = true
        }
    }

    suspend fun getUnlockedProfiles(britenixType: Int): List<BritenixProfile> {
        return LimitUnlockManager.filterBritenix(britenixType)
    }
}
