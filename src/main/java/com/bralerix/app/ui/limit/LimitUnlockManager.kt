/*
 * Tracks a 24-hour lock cycle for cool fonts and text resources (text art, Britenix, quotes) and
 * decides which of them a non-subscriber may use. Shared state lives in two places. `cache` holds
 * the mode, the watch count and the countdown start times, and is saved as JSON in the app files
 * directory. `lockedList` mirrors per-resource records from LimitLockedDBSource. `initial()` must
 * run before anything else: it reads the ad-watch target from remote config, loads the records,
 * restores the cache and then lets `refreshUnlockState` start, resume or reset a countdown. Resets
 * relock the records, post EventBus change events and publish the new status through `statusData`.
 */
package com.bralerix.app.ui.limit

import android.util.Log
import androidx.annotation.UiThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.track.ins.ResType
import app.util.Event
import com.google.gson.Gson
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.limit.LimitLockedCache
import com.bralerix.app.data.model.limit.LimitLockedData
import com.bralerix.app.data.model.limit.LimitLockedStatus
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel
import app.data.source.DataSetRemoteDataSource
import britenix.BritenixType
import britenix.db.BritenixDBSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import event.EventMessage
import config.RemoteConfig
import org.greenrobot.eventbus.EventBus
import serialization.GsonProvider
import config.AppConfig
import widget.util.DefaultCoroutineScope
import java.io.File

object LimitUnlockManager {

    private const val TAG = "LimitUnlockManager"

    private const val TOTAL_TIME_DEFAULT = 24 * 60 * 60L

    private const val UNLOCK_FILE_NAME = "coolFontsUnlock.json"

    /**
     * Set from outside this object. `checkUnlockOnResume` does nothing while it is false, and
     * nothing here clears it.
     */
    private var pendingUnlock = false

    /**
     * Set before the suspend loading work begins, so a second call to `initial()` returns at once
     * even while the first call is still loading.
     */
    @Volatile
    private var initialized = false

    /**
     * This one instance is mutated in place and written out by `saveUnlockStateCache`. Modes: 0
     * means no countdown, 1 is the ad-watch countdown, 2 is the limit countdown.
     */
    val cache = LimitLockedCache()

    private val gson: Gson = GsonProvider.getGson()

    /**
     * At most one timer exists at a time. `startTimer` reuses it, while `onWatchAd` and
     * `onUnlockTimerFinish` drop it.
     */
    private var countDownTimer: UnlockCountdownTimer? = null

    val statusLiveData = MutableLiveData<Event<LimitLockedStatus>>()

    /**
     * This is the number of ad watches required. A value of 0 disables the limit: mode 0 never
     * switches to 2, and a stored mode 2 is reset.
     */
    var targetCount = 0
        private set

    val statusData: LiveData<Event<LimitLockedStatus>>
        get() = statusLiveData

    /**
     * Each record's key is the resource type name followed directly by the resource id. Status 0
     * means locked and status 1 means unlocked.
     */
    val lockedList = ArrayList<LimitLockedData>()

    /**
     * 初始化远程配置数据
     */
    private fun initConfig() {
        val countStr = RemoteConfig.getInstance().getString("twentyfourhours_unlock")
        // A missing or non-numeric config string gives 0, which turns the limit mode off.
        targetCount = countStr.toIntOrNull() ?: 0
        if (AppConfig.DEV) {
            Log.i(TAG, "initConfig: targetCount = $targetCount")
        }
    }

    private suspend fun initLockedList() {
        val locked = LimitLockedDBSource.getList()
        // This appends to the list rather than replacing it, so it depends on `initial()` running
        // only once.
        lockedList.addAll(locked)
    }

    private suspend fun initUnLockState() {
        val cache = getUnlockStateCache()
        // The loaded values are copied onto the existing `cache` object instead of replacing it,
        // because `cache` is a public val that other code reads.
        this.cache.copyToOrigin(cache)
        refreshUnlockState()
    }

    private fun isTextType(type: String): Boolean {
        return type == ResType.TEXT_ART.typeName || type == ResType.BRITENIX.typeName ||
                type == ResType.QUOTE.typeName
    }

    /**
     * 检测解锁模式
     */
    private suspend fun refreshUnlockState() {
        when (cache.mode) {
            0 -> {
                if (!Subscribe2.isSubscribed()) {
                    if (targetCount > 0) {
                        // 将 mode 切换到 2
                        val uptimeMillis = System.currentTimeMillis()
                        val time = DataSetRemoteDataSource.getServerTime()
                        val timeFix = (System.currentTimeMillis() - uptimeMillis) / 1_000
                        cache.limitStartCountDownTime = time - timeFix
                        cache.mode = 2
                        postStatus(LimitLockedStatus(cache.mode, TOTAL_TIME_DEFAULT - timeFix))
                        saveUnlockStateCache()
                    }
                }
            }

            // 看广告解锁的倒计时
            1 -> {
                if (Subscribe2.isSubscribed()) {
                    resetUnlockState()
                } else {
                    val serverTime = DataSetRemoteDataSource.getServerTime()
                    // Times are compared in seconds. For example, start = 1,000 and server =
                    // 50,000 give 1,000 + 86,400 − 50,000 = 37,400 s left.
                    val timeRemaining = cache.startCountDownTime + TOTAL_TIME_DEFAULT - serverTime
                    if (timeRemaining > 0) {
                        // 继续倒计时
                        startCountTimer(timeRemaining, cache.mode)
                    } else {
                        resetUnlockState()
                    }
                }
            }

            // 限制的倒计时
            2 -> {
                if (Subscribe2.isSubscribed()) {
                    resetUnlockState()
                    return
                }
                // If remote config now reports 0, a countdown saved earlier is dropped rather than
                // resumed.
                if (targetCount != 0) {
                    val serverTime = DataSetRemoteDataSource.getServerTime()
                    val timeRemaining =
                        cache.limitStartCountDownTime + TOTAL_TIME_DEFAULT - serverTime
                    if (timeRemaining > 0) {
                        // 继续倒计时
                        startCountTimer(timeRemaining, cache.mode)
                    } else {
                        resetUnlockState()
                    }
                } else {
                    resetUnlockState()
                }
            }
        }
    }

    /**
     * Sets every cool-font record back to locked. It then re-applies the selected font only when
     * that font's id matches one of those records. Subscribers are skipped entirely.
     */
    private fun refreshZalleRioUnlock() {
        if (Subscribe2.isSubscribed()) return
        val currentZalleRio = ZalleRioManager.getInstance().getSelectedResource()
        var hasLockedCurrent = false
        for (locked in lockedList) {
            if (locked.type != ResType.COOL_FONT.typeName) continue
            locked.status = 0
            // When no font is selected, the id defaults to empty, so the key is just the type
            // name.
            if (buildUnlockKey(ResType.COOL_FONT.typeName, currentZalleRio?.mID ?: "") == locked.key) {
                hasLockedCurrent = true
            }
        }
        // The applied font is passed to useZalleRio again only when its record was just relocked.
        if ((currentZalleRio != null) && hasLockedCurrent) {
            ZalleRioManager.getInstance().applyZalleRio(AppInstance.getInstance().context, currentZalleRio)
        }
    }

    /**
     * Only text-type records that are currently unlocked are relocked here. At most one event per
     * BritenixType is posted, no matter how many records changed.
     */
    private fun notifyResChanged() {
        if (Subscribe2.isSubscribed()) {
            return
        }
        var britenixNotify = false
        var talleTorNotify = false
        var quoteNotify = false
        for (locked in lockedList) {
            if (!isTextType(locked.type)) {
                continue
            }
            if (locked.status != 1) {
                continue
            }
            val resTypeValue = getResTypeValue(locked.type)
            if (resTypeValue == BritenixType.BRITENIX.value) {
                britenixNotify = true
            } else if (resTypeValue == BritenixType.TEXT_ART.value) {
                talleTorNotify = true
            } else if (resTypeValue == BritenixType.QUOTE.value) {
                quoteNotify = true
            }
            // 取消解锁状态
            locked.status = 0
        }
        if (britenixNotify) {
            EventBus.getDefault().post(
                EventMessage(
                    EventMessage.Type.BRITENIX_RES_CHANGED,
                    BritenixType.BRITENIX.value
                )
            )
        }
        if (talleTorNotify) {
            EventBus.getDefault().post(
                EventMessage(
                    EventMessage.Type.BRITENIX_RES_CHANGED,
                    BritenixType.TEXT_ART.value
                )
            )
        }
        if (quoteNotify) {
            EventBus.getDefault().post(
                EventMessage(
                    EventMessage.Type.BRITENIX_RES_CHANGED,
                    BritenixType.QUOTE.value
                )
            )
        }
    }

    /**
     * The cache is reset first so that the posted status carries the reset mode. Subscribers hit
     * the early returns in both refresh helpers, so their records are deleted rather than
     * relocked. Non-subscribers have their relocked statuses written back to the database.
     */
    private suspend fun resetUnlockState() {
        cache.resetState()
        refreshZalleRioUnlock()
        notifyResChanged()
        postStatus(LimitLockedStatus(cache.mode, 0))
        saveUnlockStateCache()
        if (Subscribe2.isSubscribed()) {
            // 删除所有限制
            LimitLockedDBSource.deleteAll(lockedList)
            lockedList.clear()
        } else {
            LimitLockedDBSource.updateAll(lockedList)
        }
    }

    /**
     * Despite its name, the argument is in seconds. It is converted to milliseconds for a timer
     * that ticks every 1,000 ms, and the call moves to Main because `startTimer` is UI-thread
     * only. The posted status stays in seconds.
     */
    private suspend fun startCountTimer(countDownMillis: Long, mode: Int) {
        withContext(Dispatchers.Main) {
            startTimer(mode, countDownMillis * 1_000, null)
        }
        postStatus(LimitLockedStatus(cache.mode, countDownMillis))
    }

    private fun buildUnlockKey(resType: String, key: String): String {
        // There is no separator between type and id. `buildFunCategories` recovers the id with
        // `removePrefix`.
        return resType + key
    }

    private fun createDefaultCache(): LimitLockedCache {
        return LimitLockedCache().apply { totalTime = TOTAL_TIME_DEFAULT }
    }

    private fun getUnlockStateFile(): File {
        val context = AppInstance.getInstance().context
        val file = File(context.filesDir, UNLOCK_FILE_NAME)
        // On first use this creates an empty file, which `getUnlockStateCache` reads as an empty
        // string and turns into a default cache.
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    private fun getResTypeValue(resType: String): Int {
        // Any type outside the three text types maps to 0.
        return when (resType) {
            ResType.TEXT_ART.typeName -> BritenixType.TEXT_ART.value
            ResType.BRITENIX.typeName -> BritenixType.BRITENIX.value
            ResType.QUOTE.typeName -> BritenixType.QUOTE.value
            else -> 0
        }
    }

    private suspend fun getUnlockStateCache(): LimitLockedCache = withContext(Dispatchers.Default) {
        // Read errors, parse errors and a null Gson result (for example, the text "null") all fall
        // back to a default cache with a 24-hour total time.
        val stateCache = runCatching {
            val text = getUnlockStateFile().readText()
            if (text.isEmpty()) createDefaultCache() else gson.fromJson(text, LimitLockedCache::class.java)
        }.getOrNull()
        stateCache ?: createDefaultCache()
    }

    private fun postStatus(status: LimitLockedStatus) {
        // `postValue` allows calls from any thread. The Event wrapper lets observers consume each
        // status once.
        statusLiveData.postValue(Event(status))
    }

    /**
     * 是否是当前模式是看广告解锁模式
     */
    fun isWatchAdTimer(): Boolean = cache.mode == 1

    /**
     * 获取看广告状态
     */
    val watchStates: MutableList<Boolean>
        get() {
            // One flag is produced per required watch, each true while watches remain. For
            // example, targetCount = 3 and watchCount = 1 give [true, false, false]. A targetCount
            // of 0 gives an empty list.
            val list = ArrayList<Boolean>()
            var count = cache.watchCount
            for (i in targetCount downTo 1) {
                list.add(count > 0)
                count--
            }
            return list
        }


    /**
     * 初始化
     */
    suspend fun initial() {
        if (initialized) return
        initialized = true
        // Config is loaded first because `refreshUnlockState` reads `targetCount`.
        initConfig()
        initLockedList()
        initUnLockState()
    }

    fun onWatchAd() {
        // This only increments in memory. `increaseUnlockState` is what writes the count to disk.
        cache.watchCount += 1
        // Reaching the target stops the running timer and drops it without changing the mode. This
        // makes `onUnlockTimerFinish` a no-op until a new timer is started.
        if (cache.watchCount >= targetCount) {
            // 看广告次数达成后 移除定时器
            countDownTimer?.clearListeners()
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    /**
     * 是否是颜文字周期限制
     */
    fun isBritenixTimerActive(): Boolean {
        // True only in limit mode, with a nonzero target, for a non-subscriber.
        return cache.mode == 2 && targetCount > 0 &&
                !Subscribe2.isSubscribed()
    }

    fun init() {
        // Fire-and-forget. Callers that need loading to have finished should await `initial()`
        // instead.
        DefaultCoroutineScope.launch {
            initial()
        }
    }

    private suspend fun saveUnlockStateCache() {
        withContext(Dispatchers.Default) {
            val jsonStr = gson.toJson(cache)
            // Nothing is written when serialization yields no text, so the previous file contents
            // remain.
            if (jsonStr.isNullOrEmpty()) {
                if (AppConfig.DEV) {
                    Log.w(TAG, "saveUnlockStateCache: jsonStr is empty")
                }
                return@withContext
            }
            // Write failures are caught and only reported in the DEV log.
            val result = runCatching {
                getUnlockStateFile().writeText(jsonStr)
            }
            if (AppConfig.DEV) {
                Log.i(TAG, "saveUnlockStateCache: json length = ${jsonStr.length} , result = ${result.isSuccess}")
            }
        }
    }

    fun setPendingUnlock(pending: Boolean) {
        pendingUnlock = pending
    }

    /**
     * 检测解锁是否达成
     */
    fun checkUnlockOnResume() {
        if (!pendingUnlock) return
        // Only the limit countdown is ended on resume. Mode 1 keeps running.
        if (cache.mode == 2) {
            onUnlockTimerFinish()
        }
    }

    suspend fun increaseUnlockState() {
        // Below the target, this only persists the count raised by `onWatchAd`.
        if (cache.watchCount < targetCount) {
            saveUnlockStateCache()
            return
        }
        // 切换至看广告模式
        val uptimeMillis = System.currentTimeMillis()
        val time = DataSetRemoteDataSource.getServerTime()
        val timeFix = (System.currentTimeMillis() - uptimeMillis) / 1_000
        // This uses the same latency correction as the mode-0 switch in `refreshUnlockState`, but
        // it stores the ad-watch start time and enters mode 1 without starting a timer.
        cache.startCountDownTime = time - timeFix
        cache.mode = 1
        postStatus(LimitLockedStatus(cache.mode, TOTAL_TIME_DEFAULT - timeFix))
        saveUnlockStateCache()
    }

    suspend fun resetIfSubscribed() {
        if (Subscribe2.isSubscribed()) {
            // Mode 0 has nothing to clear, so it is left untouched.
            if (cache.mode == 1 || cache.mode == 2) {
                resetUnlockState()
            }
        }
    }

    fun onUnlockTimerFinish() {
        // Without a timer there is nothing to finish, so repeated calls launch at most one reset.
        // Listeners are detached and the reference dropped before the reset is launched.
        countDownTimer ?: return
        countDownTimer?.clearListeners()
        countDownTimer = null
        DefaultCoroutineScope.launch {
            resetUnlockState()
        }
    }

    fun removeTimerListener(listener: UnlockCountdownTimer.AbstractTickListener) {
        countDownTimer?.removeListener(listener)
    }

    @UiThread
    fun startTimer(
        mode: Int,
        totalTime: Long,
        listener: UnlockCountdownTimer.AbstractTickListener?
    ) {
        // When a timer already exists, the `mode` and `totalTime` arguments are ignored and only
        // the listener is attached. `startCountTimer` passes a null listener.
        if (countDownTimer == null) {
            countDownTimer = UnlockCountdownTimer(
                mode,
                totalTime,
                1_000L
            ).apply {
                addListener(listener)
                start()
            }
        } else {
            countDownTimer?.addListener(listener)
        }
    }

    /**
     * 是否解锁成功
     */
    fun isZalleRioUnlocked(resource: ZalleRioResouce): Boolean {
        for (locked in lockedList) {
            // A font with no record returns false, as does a font whose record is still locked.
            if (locked.key == buildUnlockKey(ResType.COOL_FONT.typeName, resource.mID ?: "") && locked.status == 1) {
                return true
            }
        }
        return false
    }

    fun isZalleRioLocked(zalleRioResource: ZalleRioResouce?): Boolean {
        zalleRioResource ?: return false
        for (locked in lockedList) {
            // True only when a record for this font exists and is locked. Fonts with no record are
            // treated as free.
            if (locked.key == buildUnlockKey(ResType.COOL_FONT.typeName, zalleRioResource.mID) && locked.status == 0) {
                return true
            }
        }
        return false
    }

    fun markZalleRioUnlocked(resource: ZalleRioResouce): Boolean {
        // 检测锁信息 存在且在状态为锁定中 则标记为已解锁
        var hasLockedInfo: LimitLockedData? = null
        for (locked in lockedList) {
            // Only the first locked match is flipped to unlocked, and only in memory. Nothing is
            // written to the database here. The method returns false when there is no record or
            // the record is already unlocked.
            if (locked.key == buildUnlockKey(ResType.COOL_FONT.typeName, resource.mID) && locked.status == 0) {
                hasLockedInfo = locked
                break
            }
        }
        hasLockedInfo?.status = 1
        // 已找到标记已解锁
        return hasLockedInfo != null
    }

    suspend fun addZalleRioUnlock(zalleRioResource: ZalleRioResouce, resType: String) {
        // The new record starts unlocked with an empty group key. Any older record with the same
        // key is removed first, so each key appears once in `lockedList`.
        val item = LimitLockedData(
            buildUnlockKey(resType, zalleRioResource.mID),
            resType,
            "",
            1
        )
        // 移除旧数据
        var index = -1
        for ((i, data) in lockedList.withIndex()) {
            if (data.key == item.key) {
                index = i
                break
            }
        }
        if (index >= 0) {
            lockedList.removeAt(index)
        }
        lockedList.add(item)
        LimitLockedDBSource.insert(item)
    }

    fun addTimerListener(listener: UnlockCountdownTimer.AbstractTickListener) {
        countDownTimer?.addListener(listener)
    }

    /**
     * 判断是否解锁
     */
    fun isLocked(
        resType: String,
        resource: BritenixViewItem,
        limitLockedList: MutableList<LimitLockedData>
    ): Boolean {
        // This checks the list passed in, not `lockedList`, so callers can test against a
        // snapshot.
        for (locked in limitLockedList) {
            if (locked.key == buildUnlockKey(
                    resType,
                    (resource.key ?: "")
                ) && locked.status == 0
            ) {
                return true
            }
        }
        return false
    }

    suspend fun addBritenixUnlock(
        britenixViewItem: BritenixViewItem,
        resType: String,
        kbGroupKey: String
    ) {
        // Unlike the font version, this keeps the keyboard group key, which `buildFunCategories`
        // matches against.
        val item = LimitLockedData(
            buildUnlockKey(resType, britenixViewItem.key ?: ""),
            resType,
            kbGroupKey,
            1
        )
        // 移除旧数据
        var index = -1
        for ((i, data) in lockedList.withIndex()) {
            if (data.key == item.key) {
                index = i
                break
            }
        }
        if (index >= 0) {
            lockedList.removeAt(index)
        }
        lockedList.add(item)
        LimitLockedDBSource.insert(item)
    }

    suspend fun removeBritenixUnlock(item: BritenixViewItem) {
        var index = -1
        for ((i, data) in lockedList.withIndex()) {
            // The key is built from the item's own Britenix type, so a record stored under a
            // different type name will not match.
            val key = buildUnlockKey(
                BritenixType.typeNameOf(item.britenixType),
                item.key ?: ""
            )
            if (key == data.key) {
                index = i
                break
            }
        }
        if (index >= 0) {
            val removeItem = lockedList[index]
            lockedList.removeAt(index = index)
            // Both the memory copy and the database row are removed. An item with no matching
            // record is ignored.
            LimitLockedDBSource.delete(removeItem)
        }
    }

    fun isBritenixUnlocked(
        britenixProfile: BritenixProfile?
    ): Boolean {
        britenixProfile ?: return false
        for (locked in lockedList) {
            if (locked.key == buildUnlockKey(
                    BritenixType.typeNameOf(britenixProfile.type),
                    britenixProfile.key
                ) && locked.status == 0
            ) {
                return true
            }
        }
        return false
    }

    fun getUnlockedCoolFonts(): List<ZalleRioResouce> {
        // This starts from every font the manager lists, then removes the first font matching each
        // locked cool-font record. Unlocked records and fonts with no record stay in the result.
        val rsList = arrayListOf<ZalleRioResouce>()
        // 获取已添加的字体
        rsList.addAll(ZalleRioManager.getInstance().resourceList)
        for (locked in lockedList) {
            if (locked.type != ResType.COOL_FONT.typeName) {
                continue
            }
            if (locked.status == 0) {
                var index = -1
                for ((i, data) in rsList.withIndex()) {
                    val key = buildUnlockKey(ResType.COOL_FONT.typeName, data.mID)
                    if (key == locked.key) {
                        index = i
                        break
                    }
                }
                if (index >= 0) {
                    rsList.removeAt(index = index)
                }
            }
        }
        return rsList
    }

    fun isLockedType(type: String): Boolean {
        return type == ResType.COOL_FONT.typeName || isTextType(type)
    }

    /**
     * 过滤已解锁颜文字
     * @param britenixType Int
     * @return List<BritenixProfile>
     */
    suspend fun filterBritenix(britenixType: Int): List<BritenixProfile> {
        // This starts from the database's list for this type, then drops the first profile
        // matching each locked record of the same type.
        val unlockProfiles = arrayListOf<BritenixProfile>()

        unlockProfiles.addAll(
            BritenixDBSource.getUnlockedList(britenixType)
        )

        for (locked in lockedList) {
            if (locked.type != BritenixType.typeNameOf(britenixType)) {
                continue
            }
            var index = -1
            for ((ix, data) in unlockProfiles.withIndex()) {
                val key = buildUnlockKey(
                    BritenixType.typeNameOf(britenixType),
                    data.key
                )
                if (key == locked.key && locked.status == 0) {
                    index = ix
                    break
                }
            }
            if (index >= 0) {
                unlockProfiles.removeAt(index = index)
            }
        }
        return unlockProfiles
    }

    /**
     * 返回输入面板功能栏的 离线颜文字/文字素材的分类
     */
    fun buildFunCategories(
        localGroups: List<BritenixKbGroup>,
        itemPageEdge: Int,
        itemColumnCount: Int,
        type: BritenixType
    ): List<FunCategoryModel> {
        val rsList = arrayListOf<FunCategoryModel>()
        val tempList = ArrayList<FunCategoryModel>()

        // Exhaustive over BritenixType, so adding a new type will not compile until it is mapped
        // here.
        val resType = when (type) {
            BritenixType.QUOTE -> ResType.QUOTE.typeName
            BritenixType.BRITENIX -> ResType.BRITENIX.typeName
            BritenixType.TEXT_ART -> ResType.TEXT_ART.typeName
        }
        for (group in localGroups) {
            var index = -1
            // The first locked record of this type with the same group key decides the category.
            for ((i, locked) in lockedList.withIndex()) {
                if (resType == locked.type &&
                    group.kbGroupKey == locked.groupKey &&
                    locked.status == 0
                ) {
                    index = i
                    break
                }
            }
            if (index >= 0) {
                // A locked group becomes an online category whose key is the record key minus the
                // type prefix. For example, a type name followed by "abc" gives "abc".
                tempList.add(
                    FunCategoryModel(
                        FunCategoryModel.PresentType.TEXT_BRITENIX_ONLINE,
                        lockedList[index].key.removePrefix(resType),
                        group.kbGroupTitle,
                        itemColumnCount
                    ).apply {
                        itemListPageEdge = itemPageEdge
                    }
                )
                continue
            }

            // 走本地数据
            tempList.add(
                FunCategoryModel(
                    FunCategoryModel.PresentType.TEXT,
                    group.kbGroupKey,
                    group.kbGroupTitle,
                    itemColumnCount
                ).apply {
                    itemListPageEdge = itemPageEdge
                }
            )
        }
        // The result keeps the order of `localGroups`, one category per group.
        rsList.addAll(tempList)
        return rsList
    }
}
