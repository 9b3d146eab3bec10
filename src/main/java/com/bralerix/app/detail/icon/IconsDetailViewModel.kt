/*
 * ViewModel for an icon-pack detail screen that turns a ThemePackItem into list rows and sends
 * analytics events. The pack comes either straight from attach(item, …) or from attach(requestKey,
 * …), which fetches it remotely; both paths end in loadIcons, which marks icons unlocked, puts
 * icons of installed apps first, adds a native ad row and publishes items. getZalleRioList builds
 * a second selectable list with an empty entry first and the current zalleRio resource selected.
 * Subscription and unlock changes patch the published list. The report methods read themePackItem
 * and packType, which attach sets.
 */
package com.bralerix.app.detail.icon

import android.app.Application
import android.content.Intent

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bralerix.app.data.model.cache.ZalleRioCacheManager
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import app.data.source.DataSetRemoteDataSource
import app.data.source.LocalDataSource
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import app.extension.getPageName
import app.icon.ListIcon
import com.bralerix.app.track.TrackSpec
import app.track.ins.ResType
import app.track.ins.ThemePackTrack
import app.track.ins.applyLockUnlock
import app.track.ins.getSpecOrNew
import app.track.ins.unlockListOf
import com.bralerix.app.ui.subscribe.Subscribe2
import app.util.Event
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.DiyIconZalleRioItem
import com.bralerix.zallerio.model.toDiyIconZalleRioItemList

import appinfo.AppInfoRepository

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class IconsDetailViewModel(application: Application) : AndroidViewModel(application) {

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    /**
     * Fires only from refreshUnlockedChange, when the local unlocked-icon count has not changed
     * since the last check.
     */
    private val _refreshEvent = MutableLiveData<Event<Boolean>>()
    val refreshEvent: LiveData<Event<Boolean>> = _refreshEvent

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _zalleRioItems = MutableLiveData<List<DiyIconZalleRioItem>>()
    val zalleRioItems: LiveData<List<DiyIconZalleRioItem>> = _zalleRioItems

    /**
     * Resource the list should show as selected; matched by mID in getZalleRioList, and null
     * selects the leading empty entry.
     */
    private var zalleRio: ZalleRioResouce? = null

    /**
     * Read only by loadWithKeyData, so onRetry refetches whatever key the last attach(requestKey,
     * …) stored.
     */
    internal var requestKey = ""
    /**
     * When it equals the SUPERTHEM type name, tracking specs report type SUPERTHEM with subtype
     * ICON; any other value, null included, reports type ICON.
     */
    private var packType: String? = null
    var themePackItem: ThemePackItem? = null
    var refreshFlag = false

    /**
     * Count of locally unlocked icons seen at the last load or refresh; refreshUnlockedChange
     * compares against it to detect a change.
     */
    private var unlockedSize = 0

    /**
     * Spec for a single-icon event. tp is "0" when the page name is "icon_page", otherwise the
     * pack title, or "0" without a pack; target is the icon's title.
     */
    private fun buildIconParams(intent: Intent, item: DiyIconItem): TrackSpec {
        val latestTrackSpec = intent.getSpecOrNew()
        if (packType == ResType.SUPERTHEM.typeName) {
            latestTrackSpec.putExtra("subtype", ResType.ICON.typeName)
            latestTrackSpec.type = ResType.SUPERTHEM.typeName
        } else {
            latestTrackSpec.type = ResType.ICON.typeName
        }
        latestTrackSpec.title = themePackItem?.title.orEmpty()
        latestTrackSpec.key = themePackItem?.key ?: "0"
        latestTrackSpec.setTp(if (intent.getPageName() == "icon_page") {
            "0"
        } else themePackItem?.title ?: "0")

        latestTrackSpec.target = item.icon.title.orEmpty()
        latestTrackSpec.unlockList = themePackItem?.lock.unlockListOf()
        return latestTrackSpec
    }

    /**
     * Same spec as the single-icon variant but without a target, for events not tied to one icon.
     */
    private fun buildIconParams(intent: Intent): TrackSpec {
        val latestTrackSpec = intent.getSpecOrNew()
        if (packType == ResType.SUPERTHEM.typeName) {
            latestTrackSpec.putExtra("subtype", ResType.ICON.typeName)
            latestTrackSpec.type = ResType.SUPERTHEM.typeName
        } else {
            latestTrackSpec.type = ResType.ICON.typeName
        }
        latestTrackSpec.title = themePackItem?.title.orEmpty()
        latestTrackSpec.key = themePackItem?.key ?: "0"
        latestTrackSpec.setTp(if (intent.getPageName() == "icon_page") {
            "0"
        } else themePackItem?.title ?: "0")
        latestTrackSpec.unlockList = themePackItem?.lock.unlockListOf()
        return latestTrackSpec
    }

    /**
     * Multi-icon spec with counts as string extras, e.g. icons titled "A" and "B", unlockedCount 1
     * and cnt 2 give target "A_B", cnt "2" and unlock_cnt "1".
     */
    private fun buildIconsParams(intent: Intent, targetIcons: List<DiyIconItem>, unlockedCount: Int, cnt: Int): TrackSpec {
        val latestTrackSpec = intent.getSpecOrNew()
        if (packType == ResType.SUPERTHEM.typeName) {
            latestTrackSpec.putExtra("subtype", ResType.ICON.typeName)
            latestTrackSpec.type = ResType.SUPERTHEM.typeName
        } else {
            latestTrackSpec.type = ResType.ICON.typeName
        }
        latestTrackSpec.title = themePackItem?.title.orEmpty()
        latestTrackSpec.key = themePackItem?.key ?: "0"
        latestTrackSpec.setTp(if (intent.getPageName() == "icon_page") {
            "0"
        } else themePackItem?.title ?: "0")

        latestTrackSpec.target = buildIconsTarget(targetIcons)
        latestTrackSpec.unlockList = themePackItem?.lock.unlockListOf()
        latestTrackSpec.putExtra("cnt", cnt.toString())
        latestTrackSpec.putExtra("unlock_cnt", unlockedCount.toString())
        return latestTrackSpec
    }

    // Joins the icon titles with "_"
    private fun buildIconsTarget(icons: List<DiyIconItem>): String {
        // An empty list gives "" and a single icon skips the builder; the separator is left off
        // after the last title.
        return when (icons.size) {
            0 -> ""
            1 -> icons[0].icon.title.orEmpty()
            else -> {
                val stringBuilder = StringBuilder()
                icons.forEachIndexed { index, icon ->
                    stringBuilder.append(icon.icon.title)
                    if (index != icons.size - 1) {
                        stringBuilder.append("_")
                    }
                }
                stringBuilder.toString()
            }
        }
    }

    /**
     * The result always starts with a placeholder item holding no resource. Up to 30 remote items
     * follow, fetched with the first cached key, or an empty key when the cache is empty. A failed
     * fetch is swallowed, leaving only the placeholder before the selection step.
     */
    internal suspend fun getZalleRioList(): List<DiyIconZalleRioItem> {
        val result = mutableListOf<DiyIconZalleRioItem>()
        result.add(DiyIconZalleRioItem(null))
        runCatching {
            val key = ZalleRioCacheManager.getAndUpdate().firstOrNull()?.key.orEmpty()
            val list = DataSetRemoteDataSource.getZalleRioData(key, 0, 30).toDiyIconZalleRioItemList()
            result.addAll(list)
        }
        // When zalleRio is null this matches the leading item, because both sides compare as null,
        // so the empty entry is selected.
        var currentItem = result.firstOrNull { zalleRio?.mID == it.resource?.mID }
        if (currentItem != null) {
            currentItem.isSelect = true
        } else {
            // The current font is not in the list, so it is put right after the empty item
            currentItem = DiyIconZalleRioItem(zalleRio)
            currentItem.isSelect = true
            result.add(1, currentItem)
        }
        return result
    }

    /**
     * Entry point for a pack already in hand: icons and the zalleRio list load in a coroutine, and
     * the show event is reported right away.
     */
    private fun initThemePackItem(item: ThemePackItem, intent: Intent?) {
        themePackItem = item
        // A pack counts as free when its lock type is 0 or the user is subscribed. Then every icon
        // is marked unlocked regardless of local records.
        val isFree = item.lock?.type == 0 || Subscribe2.isSubscribed()
        viewModelScope.launch {
            // Any failure here is swallowed, so items and zalleRioItems may stay unset. The
            // page-show report below runs without waiting for this.
            runCatching {
                loadIcons(item.iconContent?.iconConfigs.orEmpty(), isFree)
                val zalleRioList = getZalleRioList()
                _zalleRioItems.value = zalleRioList
            }
        }
        reportIconPageShow(intent)
    }

    /**
     * Marks each icon's unlocked flag, attaches installed-app info and publishes rows. For
     * example, configs [X(installed), Y, Z(installed)] with https URLs become [Z, X, Y] plus an ad
     * row, because each installed icon is inserted at index 0.
     */
    private suspend fun loadIcons(icons: List<Icon>, isFree: Boolean) {
        val localUnlocked = LocalDataSource.getUnlockedIcons()
        unlockedSize = localUnlocked.size
        icons.forEach { icon ->
            icon.unlocked = isFree || localUnlocked.firstOrNull {
                it.url == icon.url
            } != null
        }
        val appIcons = AppInfoRepository.loadAppInfos(getApplication())
        val targetIcons = mutableListOf<Item>()
        icons.forEach {
            // Icons whose url does not start with "https", null urls included, get no row at all.
            if (it.url?.startsWith("https") == true) {
                val ri = appIcons.firstOrNull { ai ->
                    ai.activityInfo.applicationInfo.packageName == it.target
                }
                it.appInfo = ri
                // Icons of installed apps come first
                if (ri != null) {
                    targetIcons.add(0, DiyIconItem(it))
                } else targetIcons.add(DiyIconItem(it))
            }
        }
        // Subscribers still get an ad row, but with no ad in it, so the row count stays the same
        // either way.
        val nativeAd = if (Subscribe2.isSubscribed()) {
            null
        } else ListIcon.getCachedAd()
        // With three or more icon rows the ad sits second, e.g. [A, ad, B, C]; with two or fewer
        // it goes last, e.g. [A, B, ad].
        if (targetIcons.size > 2) {
            targetIcons.add(1, NativeAdItem(nativeAd))
        } else targetIcons.add(NativeAdItem(nativeAd))
        _items.value = targetIcons
    }

    /**
     * The pack and the zalleRio list are fetched concurrently, and both are awaited before
     * anything is published.
     */
    private fun loadWithKeyData(intent: Intent?) {
        _loading.value = true
        viewModelScope.launch {
            val iconTask = async { DataSetRemoteDataSource.getIconResourceData(requestKey) }
            val zalleRioTask = async { getZalleRioList() }
            val theme = iconTask.await()
            val zalleRioList = zalleRioTask.await()
            // Success needs a pack with a non-empty key; otherwise loading ends and error is
            // raised, and the fetched zalleRio list is discarded.
            if (theme != null && theme.key.isNullOrEmpty().not()) {
                parseThemePackItem(theme, intent)
                _zalleRioItems.value = zalleRioList
                _loading.value = false
            } else {
                _loading.value = false
                _error.value = true
            }
        }
    }

    /**
     * Unlike initThemePackItem, this suspends until loadIcons finishes, so the show report follows
     * the published items.
     */
    private suspend fun parseThemePackItem(item: ThemePackItem, intent: Intent?) {
        themePackItem = item
        val isFree = item.lock?.type == 0 || Subscribe2.isSubscribed()
        loadIcons(item.iconContent?.iconConfigs.orEmpty(), isFree)
        reportIconPageShow(intent)
    }

    /**
     * Nothing is sent without an intent whose "is_icon_detail" extra is true, or before
     * themePackItem is set.
     */
    private fun reportIconPageShow(intent: Intent?) {
        intent ?: return
        if (intent.getBooleanExtra("is_icon_detail", false)) {
            themePackItem?.let {
                ThemePackTrack.trackRsDetailShow(
                    intent,
                    ThemePackTrack.buildIconSpec(intent, it)
                )
            }
        }
    }

    /**
     * Direct-pack entry: loading is not raised here, since no network fetch of the pack is needed.
     */
    fun attach(
        item: ThemePackItem,
        zalleRio: ZalleRioResouce?,
        intent: Intent?,
        packType: String?
    ) {
        this.zalleRio = zalleRio
        this.packType = packType
        initThemePackItem(item, intent)
    }

    fun onRetry(intent: Intent?) {
        // Ignored while a load is running, so two fetches never race to publish items.
        if (loading.value == true) return
        _error.value = false
        loadWithKeyData(intent)
    }

    /**
     * For a subscriber, icon flags are flipped in place and the ad row is replaced by an empty
     * one; otherwise only the local unlock count is rechecked.
     */
    fun onSubscribeChange() {
        if (Subscribe2.isSubscribed()) {
            val list = _items.value ?: return
            list.forEach {
                if (it is DiyIconItem && !it.icon.unlocked) {
                    it.icon.unlocked = true
                }
            }
            val adIndex = list.indexOfFirst { item ->
                item is NativeAdItem
            }
            // The list published by loadIcons is a MutableList, which the cast relies on.
            if (adIndex != -1) {
                (list as MutableList<Item>)[adIndex] = NativeAdItem(null)
            }
            // Re-posting the same list instance makes observers redraw with the changed flags.
            _items.value = list
        } else refreshUnlockedChange()
    }

    /**
     * If the stored unlock count changed, the current list is re-posted; if not, refreshEvent
     * fires instead. Returns at once when no list has been published yet.
     */
    fun refreshUnlockedChange() {
        val list = _items.value ?: return
        viewModelScope.launch {
            val localUnlocked = LocalDataSource.getUnlockedIcons()
            val changed = localUnlocked.size != unlockedSize
            unlockedSize = localUnlocked.size
            if (changed) {
                _items.value = list
            } else {
                _refreshEvent.value = Event(true)
            }
        }
    }

    /**
     * Apply event for one icon, with lock and unlock details added from the pack's lock, or
     * Lock.DEFAULT when no pack is set.
     */
    fun reportApplied(intent: Intent?, item: DiyIconItem) {
        intent ?: return
        val params = buildIconParams(intent, item)
        ThemePackTrack.trackRsDetailApply(
            intent,
            params.applyLockUnlock(themePackItem?.lock ?: Lock.DEFAULT)
        )
    }

    fun reportApplyClick(intent: Intent?, item: DiyIconItem) {
        intent ?: return
        val params = buildIconParams(intent, item)
        ThemePackTrack.trackRsDetailApplyClick(
            intent,
            params.applyLockUnlock(themePackItem?.lock ?: Lock.DEFAULT)
        )
    }

    /**
     * Event with no target icon, so the spec comes from the variant without an item.
     */
    fun reportCfClick(intent: Intent?) {
        intent ?: return
        val params = buildIconParams(intent)
        ThemePackTrack.trackRsDetailCfClick(
            intent,
            params
        )
    }

    fun reportEditClick(intent: Intent?, item: DiyIconItem) {
        intent ?: return
        val params = buildIconParams(intent, item)
        ThemePackTrack.trackRsDetailEditClick(
            intent,
            params
        )
    }

    fun reportUnlockClick(intent: Intent?, item: DiyIconItem) {
        intent ?: return
        val params = buildIconParams(intent, item)
        ThemePackTrack.trackRsDetailUnlockClick(
            intent,
            params
        )
    }

    /**
     * Batch apply: target and cnt come from the applied icons, unlock_cnt from the unlocked ones,
     * which are also passed to applyLockUnlock with false.
     */
    fun reportApplied(
        intent: Intent?,
        unlockedIcons: List<DiyIconItem>,
        appliedIcons: List<DiyIconItem>
    ) {
        intent ?: return
        val params = buildIconsParams(
            intent,
            appliedIcons,
            unlockedIcons.size,
            appliedIcons.size
        )
        ThemePackTrack.trackRsDetailApply(
            intent,
            params.applyLockUnlock(
                themePackItem?.lock ?: Lock.DEFAULT,
                false,
                unlockedIcons.size
            )
        )
    }

    /**
     * Here target and unlock_cnt use the unlocked icons, while cnt counts the icons still to be
     * installed.
     */
    fun reportApplyClick(
        intent: Intent?,
        unlockedIcons: List<DiyIconItem>,
        toBeInstalledIcons: List<DiyIconItem>
    ) {
        intent ?: return
        val params = buildIconsParams(
            intent,
            unlockedIcons,
            unlockedIcons.size,
            toBeInstalledIcons.size
        )
        ThemePackTrack.trackRsDetailApplyClick(
            intent,
            params.applyLockUnlock(
                themePackItem?.lock ?: Lock.DEFAULT,
                false,
                unlockedIcons.size
            )
        )
    }

    /**
     * Batch unlock click: unlock_cnt is reported as 0, and cnt and target come from the icons
     * being unlocked.
     */
    fun reportUnlockClick(intent: Intent?, unlockingIcons: List<DiyIconItem>) {
        intent ?: return
        val params = buildIconsParams(
            intent,
            unlockingIcons,
            unlockedCount = 0,
            cnt = unlockingIcons.size
        )
        ThemePackTrack.trackRsDetailUnlockClick(intent, params)
    }

    /**
     * Key-based entry: stores the key so onRetry can reuse it, then starts the remote load, which
     * publishes loading and then items or error.
     */
    fun attach(
        requestKey: String,
        zalleRio: ZalleRioResouce?,
        intent: Intent?,
        packType: String?
    ) {
        this.requestKey = requestKey
        this.zalleRio = zalleRio
        this.packType = packType
        _loading.value = true
        loadWithKeyData(intent)
    }

    companion object {
        private const val AD_INDEX = 1
    }
}
