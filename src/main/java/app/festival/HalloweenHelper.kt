/*
 * Serves festival emoji items from a local database and a remote feed, and watches typed words to
 * fire a one-time festival popup. Unlocking or deleting saves or removes a row through
 * FestivalDBSource, then sets unlockedLiveData to true so observers can reload. Remote results are
 * cached per language for one hour, and items are fetched only for the first remote category. The
 * init block loads a per-festival "shown" flag from preferences, and onWordTyped sets and persists
 * that flag the first time the festival word is typed.
 */
package app.festival

import androidx.lifecycle.MutableLiveData
import app.hostentry.SpecialKeyboardEntry
import util.PrefUtils
import app.remote.FestivalRemote
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.db.FestivalDBSource
import com.bralerix.application.AppInstance
import halloween.data.module.FestivalCategoryItem
import halloween.data.module.FestivalItem
import halloween.data.module.FestivalViewItem
import halloween.data.module.HalloweenConfig
import java.util.HashMap
import java.util.Locale

object HalloweenHelper {

    private const val DEFAULT_LANGUAGE = "en"
    private val categories = mutableListOf<Category>()
    private val categoryCache = HashMap<String, List<FestivalCategoryItem>>()
    /**
     * Shared by every language, so a successful fetch for one language restarts the expiry clock
     * for every cached language.
     */
    private var lastFetchTime = 0L

    private val languageNameMap by lazy {
        hashMapOf(
            "Español" to "es",
            "Indonesia" to "id",
            "Português" to "pt",
            "العربية" to "ar"
        )
    }

    private val languageAliasMap by lazy {
        hashMapOf(
            "es" to "es",
            "id" to "id",
            "in" to "id",
            "pt" to "pt",
            "ar" to "ar"
        )
    }

    val unlockedLiveData = MutableLiveData<Boolean>()
    /**
     * 当前选中的 emoji item
     */
    private var currentItem: FestivalViewItem? = null

    /**
     * key 与当前选中的 item 一致时返回该 item，否则返回 null
     */
    fun findItem(key: String): FestivalViewItem? {
        if (currentItem?.key == key) return currentItem
        return null
    }

    /**
     * 最近解锁的 item，在 unlock() 时设置
     */
    var pendingItem: FestivalItem? = null
        private set

    /**
     * 本地数据
     */
    suspend fun getAllLocalList(): List<FestivalViewItem> {
        val result = mutableListOf<FestivalViewItem>()
        FestivalDBSource.getAllReverse()?.let { result.addAll(it) }
        return result
    }

    suspend fun getLocalList(category: FestivalCategoryItem?): List<FestivalViewItem> {
        val result = mutableListOf<FestivalViewItem>()
        if (null == category) return result
        FestivalDBSource.getByLanAndCategory(category.lan, category.title)?.let { result.addAll(it) }
        return result
    }

    suspend fun getLocalListForCategories(categoryList: MutableList<FestivalCategoryItem>?): List<FestivalViewItem> {
        val result = mutableListOf<FestivalViewItem>()
        if (null == categoryList) return result

        categoryList.forEach {
            result.addAll(getLocalList(it))
        }
        return result
    }

    /**
     * 远程数据
     */
    suspend fun getCategoryList(isHost: Boolean = false): List<FestivalCategoryItem> {
        val language = getLanguage(isHost)

        // cache
        val cacheList = categoryCache[language]
        // 3_600_000 ms is one hour, and because lastFetchTime starts at 0, the first call always
        // counts as expired.
        val isCacheExpired = System.currentTimeMillis() - lastFetchTime >= 3_600_000
        if (!isCacheExpired && cacheList?.isNotEmpty() == true) {
            return cacheList
        }

        // Categories are refetched when the cache has expired or none are held, and an empty fetch
        // result leaves the previous list in place.
        if (isCacheExpired || categories.isEmpty()) {
            val categoryList = FestivalRemote.fetchCategories()
            if (categoryList.isNotEmpty()) {
                categories.clear()
                categories.addAll(categoryList)
            }
        }

        if (categories.isEmpty()) return mutableListOf()

        // 只使用第一个 category
        val remoteList = FestivalRemote.fetchItems(categories[0].key, language)

        // Empty results are neither cached nor timestamped, so the next call goes to the network
        // again.
        if (remoteList.isNotEmpty()) {
            lastFetchTime = System.currentTimeMillis()
            categoryCache[language] = remoteList
        }

        return remoteList
    }

    suspend fun unlock(viewItem: FestivalViewItem) {
        val item = FestivalItem.fromViewItem(viewItem)
        // pendingItem is set before the save, so it already points at this item even if save
        // throws.
        pendingItem = item
        FestivalDBSource.save(item)
        notifyChanged()
    }

    suspend fun delete(item: FestivalViewItem) {
        FestivalDBSource.delete(
            FestivalItem(
                item.key ?: "",
                item.lan,
                item.content ?: "",
                item.category ?: "",
                0L
            )
        )
        notifyChanged()
    }

    fun getLanguage(isHost: Boolean): String {
        // isHost is ignored and every call gets "en", so categoryCache only ever holds one key.
        return DEFAULT_LANGUAGE
    }

    fun isArabic(lan: String?) = lan == "ar"

    private var animationShown = false
    /**
     * With this fixed config, festivalName is "christmas", enabled is true, and the preference key
     * becomes "pref_show_halloween_keyboard_animchristmas".
     */
    private val config = HalloweenConfig(true, "christmas")
    private val enabled = config.enable
    private var festivalName = ""

    init {
        festivalName = config.festival ?: ""

        // If the festival is disabled or has no name, animationShown stays false, and onWordTyped
        // still checks enabled before doing anything.
        if (enabled && festivalName.isNotEmpty()) {
            animationShown = PrefUtils.getBoolean(
                AppInstance.getInstance().context,
                getAnimPrefKey(),
                false
            )
        }
    }

    fun onWordTyped(word: String?) {
        // The match ignores case, so "Christmas" and "CHRISTMAS" both equal festivalName
        // "christmas".
        if (festivalName.isNotEmpty() &&
            !word.isNullOrEmpty() &&
            word.lowercase(Locale.getDefault()) == festivalName.lowercase(Locale.getDefault())
        ) {
            if (!animationShown && enabled && !SpecialKeyboardEntry.isSameAppEditor()) {
                FestivalAnalytics.reportPick("keyboard_pick_halloween", festivalName)
                // The flag is set in memory and also persisted, so the popup fires only once per
                // festival name, even across restarts.
                animationShown = true
                PrefUtils.putBoolean(
                    AppInstance.getInstance().context,
                    getAnimPrefKey(),
                    true
                )
            }
        }
    }

    private fun getAnimPrefKey(): String {
        return "pref_show_halloween_keyboard_anim$festivalName"
    }

    private fun notifyChanged() {
        // Setting value must happen on the main thread, so unlock and delete have to be called
        // from a main-thread coroutine context.
        unlockedLiveData.value = true
    }
}
