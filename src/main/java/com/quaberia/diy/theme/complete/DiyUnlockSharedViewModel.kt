package com.quaberia.diy.theme.complete

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.track.ins.RewardType
import app.util.Event
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.model.CustomTheme2
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.complete.model.DiyThemeState
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import feature.FeatureSwitch

/**
 * The unlock state of a DIY theme on its result screen, shared by the screen and its unlock
 * dialog. Each part (0 background, 1 keys, 2 font, 3 effect, 4 sound) whose lock is free is
 * unlocked from the start; every other part is listed to be unlocked by a rewarded ad, and all of
 * them by a subscription. [unlockedArrays] holds the part types that may be saved; a part left
 * locked is saved in its default style.
 */
class DiyUnlockSharedViewModel : ViewModel() {

    var diyComplete: DiyCompleteTheme? = null
        private set

    val customTheme2: CustomTheme2
        get() = diyComplete?.theme ?: CustomTheme2.createDefaultTheme()

    /** How the theme was unlocked, for the reports; fixed when a save starts. */
    var unlockType: RewardType = RewardType.AD

    /** The part types that may be saved, as strings ("0" ... "4"). */
    val unlockedArrays = HashSet<String>()

    private val _unlockItems = MutableLiveData<List<DiyUnlockItem>>()
    val unlockItems: LiveData<List<DiyUnlockItem>> = _unlockItems

    private val _themeStateEvent = MutableLiveData<DiyThemeState>()
    val themeStateEvent: LiveData<DiyThemeState> = _themeStateEvent

    private val _unlockByItemEvent = MutableLiveData<Event<DiyUnlockItem>>()
    val unlockByItemEvent: LiveData<Event<DiyUnlockItem>> = _unlockByItemEvent

    private val _randomByItemEvent = MutableLiveData<Event<DiyUnlockItem>>()
    val randomByItemEvent: LiveData<Event<DiyUnlockItem>> = _randomByItemEvent

    private val _applyResourceEvent = MutableLiveData<Boolean>()
    val applyResourceEvent: LiveData<Boolean> = _applyResourceEvent

    private val _subscribeChangedEvent = MutableLiveData<Boolean>()
    val subscribeChangedEvent: LiveData<Boolean> = _subscribeChangedEvent

    private val _clickSubscribeEvent = MutableLiveData<Event<Boolean>>()
    val clickSubscribeEvent: LiveData<Event<Boolean>> = _clickSubscribeEvent

    private val _savePartEvent = MutableLiveData<Event<Boolean>>()
    val savePartEvent: LiveData<Event<Boolean>> = _savePartEvent

    private val _themeChangeEvent = MutableLiveData<Event<Boolean>>()
    val themeChangeEvent: LiveData<Event<Boolean>> = _themeChangeEvent

    private val _startDownloadEvent = MutableLiveData<Event<Boolean>>()
    val startDownloadEvent: LiveData<Event<Boolean>> = _startDownloadEvent

    private val _downloadFailed = MutableLiveData<Boolean>()
    val downloadFailed: LiveData<Boolean> = _downloadFailed

    private val _downloadSuccessful = MutableLiveData<Boolean>()
    val downloadSuccessful: LiveData<Boolean> = _downloadSuccessful

    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    /** The part type whose row shows loading, and whether it does. */
    private val _itemLoading = MutableLiveData<Event<Pair<Int, Boolean>>>()
    val itemLoading: LiveData<Event<Pair<Int, Boolean>>> = _itemLoading

    /** The part type just unlocked or not. */
    private val _unlockedItemEvent = MutableLiveData<Event<Pair<Int, Boolean>>>()
    val unlockedItemEvent: LiveData<Event<Pair<Int, Boolean>>> = _unlockedItemEvent

    private val _randomItemResult = MutableLiveData<Event<DiyUnlockItem>>()
    val randomItemResult: LiveData<Event<DiyUnlockItem>> = _randomItemResult

    /** The parts that were locked when the screen opened. */
    private val lockedTypes = LinkedHashSet<Int>()

    var currentUnlockItem: DiyUnlockItem? = null
        private set
    var currentRandomItem: DiyUnlockItem? = null
        private set
    var hasWaitUnlock = false
        private set
    var hasWaitRandomAd = false
        private set
    private var rewarded = false

    fun setCurrentCustomTheme(context: Context, complete: DiyCompleteTheme?) {
        diyComplete = complete
        lockedTypes.clear()
        unlockedArrays.clear()
        complete ?: return
        if (complete.defaultImageBitmap == null) {
            complete.defaultImageBitmap = try {
                context.assets.open(DEFAULT_BACKGROUND_ASSET).use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
        }
        val group = complete.lockGroup
        val locks = linkedMapOf(0 to group.bgLock, 1 to group.buttonLock, 2 to group.fontLock, 4 to group.soundLock)
        if (FeatureSwitch.isEnabled()) locks[3] = group.effectLock
        locks.toSortedMap().forEach { (type, lock) ->
            if (isFree(lock)) unlockedArrays.add(type.toString()) else lockedTypes.add(type)
        }
        if (Subscribe2.isSubscribed()) {
            lockedTypes.forEach { unlockedArrays.add(it.toString()) }
        }
        _unlockItems.value = lockedTypes.map { DiyUnlockItem(it, hasRandom = false, enabledUnlock = !isUnlocked(it)) }
        updateThemeState(if (hasUnlockAllItem()) 1 else 0)
    }

    private fun isFree(lock: Lock?): Boolean = lock == null || lock.type == Lock.DEFAULT.type

    private fun isUnlocked(type: Int) = unlockedArrays.contains(type.toString())

    /** The locked parts unlocked so far. */
    fun getUnlockedSize(): Int = lockedTypes.count { isUnlocked(it) }

    fun hasUnlockAllItem(): Boolean = lockedTypes.all { isUnlocked(it) }

    /** At least one locked part is unlocked, or none was locked. */
    fun hasCanSaveTheme(): Boolean = lockedTypes.isEmpty() || getUnlockedSize() >= 1

    fun updateThemeState(type: Int) {
        _themeStateEvent.value = DiyThemeState(type)
    }

    fun unlockByItem(item: DiyUnlockItem) {
        currentUnlockItem = item
        _unlockByItemEvent.value = Event(item)
    }

    fun randomByItem(item: DiyUnlockItem) {
        currentRandomItem = item
        _randomByItemEvent.value = Event(item)
    }

    fun waitUnlock() {
        hasWaitUnlock = true
    }

    fun closeWaitUnlock() {
        hasWaitUnlock = false
    }

    fun waitRandomAd() {
        hasWaitRandomAd = true
    }

    fun closeWaitRandomAd() {
        hasWaitRandomAd = false
    }

    fun showOrHideItemLoading(type: Int, show: Boolean) {
        _itemLoading.value = Event(type to show)
    }

    fun clearAllItemLoading() {
        lockedTypes.forEach { showOrHideItemLoading(it, false) }
    }

    /** Whether the last rewarded ad for [currentUnlockItem] earned its reward. */
    fun onAdRewardResult(hasReward: Boolean) {
        rewarded = hasReward && currentUnlockItem != null
    }

    /**
     * Ends the unlock of the part: with the reward it may be saved. Once every locked part is
     * unlocked the theme is saved at once; until then the action button reads "save" and opens
     * the list again.
     */
    fun setItemUnlockResult(type: Int, hasReward: Boolean) {
        val unlocked = hasReward && rewarded && lockedTypes.contains(type)
        rewarded = false
        currentUnlockItem = null
        if (unlocked) {
            unlockedArrays.add(type.toString())
            _unlockItems.value = _unlockItems.value?.map {
                if (it.type == type) it.copy(enabledUnlock = false) else it
            }
        }
        showOrHideItemLoading(type, false)
        _unlockedItemEvent.value = Event(type to unlocked)
        if (!unlocked) return
        if (hasUnlockAllItem()) {
            _savePartEvent.value = Event(true)
        } else {
            updateThemeState(3)
        }
    }

    /** The reward of a random pick: the picked part is unlocked and the theme shown again. */
    fun addRandomItem() {
        val item = currentRandomItem ?: return
        currentRandomItem = null
        unlockedArrays.add(item.type.toString())
        val result = item.copy(enabledUnlock = false)
        _unlockItems.value = _unlockItems.value?.map { if (it.type == item.type && it.hasRandom) result else it }
        showOrHideItemLoading(item.type, false)
        _randomItemResult.value = Event(result)
        _themeChangeEvent.value = Event(true)
    }

    fun deleteRandomItem(item: DiyUnlockItem) {
        _unlockItems.value = _unlockItems.value?.filterNot { it == item }
    }

    /** While the theme downloads, no row may start an unlock. */
    fun closeAllEnabledItemUnlock() {
        _unlockItems.value = _unlockItems.value?.map { it.copy(enabledUnlock = false) }
    }

    fun onClickSubscribe() {
        _clickSubscribeEvent.value = Event(true)
    }

    /** After subscribing every part is unlocked, and the theme is saved. */
    fun updateSubscribeChangedEvent() {
        lockedTypes.forEach { unlockedArrays.add(it.toString()) }
        _unlockItems.value = _unlockItems.value?.map { it.copy(enabledUnlock = false) }
        _subscribeChangedEvent.value = true
    }

    fun applyResourceEvent() {
        _applyResourceEvent.value = true
    }

    fun sendStartDownload() {
        _startDownloadEvent.value = Event(true)
    }

    fun updateProgress(progress: Int) {
        _downloadingProgress.value = progress
    }

    fun updateDownloadSuccessful() {
        _downloadSuccessful.value = true
    }

    fun updateDownloadFailed() {
        _downloadFailed.value = true
    }

    /** The screen that saves the theme with only the parts unlocked so far. */
    fun createPartIntent(activity: Activity): Intent {
        val complete = diyComplete ?: DiyCompleteTheme()
        complete.unlockedTypes = unlockedArrays.sorted().joinToString(",")
        return DiyPartSaveActivity.createIntent(activity, complete)
    }

    companion object {
        const val DEFAULT_BACKGROUND_ASSET = "images/theme/custom_background_1.webp"
    }
}
