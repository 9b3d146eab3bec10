package com.bralerix.app.detail.britenix

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.source.BritenixRepository
import app.extension.getPageName
import app.track.ins.TrackReporter
import app.track.ins.putSource
import app.track.ins.unlockListOf
import britenix.BritenixType
import britenix.db.BritenixDBSource
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.main.britenix.detail.BriteNixItem
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.google.gson.Gson
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * The detail of one britenix resource (kaomoji, text art or quotes): it is fetched by key, shown
 * locked (1), being saved (2) or unlocked (3), and once unlocked its texts are saved to the
 * keyboard's tab of the resource's group.
 */
open class BritenixDetailViewModel : ViewModel() {

    protected val innerDetailItem = MutableLiveData<BritenixViewItem?>()
    val detailItem: LiveData<BritenixViewItem?> = innerDetailItem

    private val innerLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = innerLoading

    private val innerError = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = innerError

    private val innerResStatus = MutableLiveData<Int>()
    val resStatus: LiveData<Int> = innerResStatus

    private val innerDownloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = innerDownloadProgress

    private var resType = BritenixType.BRITENIX.value

    /** The texts of the resource, one row each. */
    val previewItems: List<Item>
        get() = innerDetailItem.value?.content.orEmpty().map { BriteNixItem(it) }

    fun initResType(type: Int) {
        resType = type
    }

    fun fetchDetail(resKey: String?, type: Int) {
        initResType(type)
        viewModelScope.launch {
            innerLoading.value = true
            val item = try {
                resKey?.let { BritenixRepository.getOnlineBritenixDetail(it, type) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            innerLoading.value = false
            if (item == null) {
                innerError.value = true
                return@launch
            }
            item.unlocked = BritenixDBSource.getUnlockedBritenix(item.key.orEmpty()) != null
            innerDetailItem.value = item
            refreshLockStatus(item)
        }
    }

    /**
     * Shows the item unlocked when it was saved before: the keyboard types only the texts it holds,
     * so a free one is downloaded first.
     */
    fun refreshLockStatus(item: BritenixViewItem) {
        innerResStatus.value = if (item.unlocked) 3 else 1
    }

    fun refreshItemUnlockStatus() {
        val item = innerDetailItem.value ?: return
        viewModelScope.launch {
            item.unlocked = BritenixDBSource.getUnlockedBritenix(item.key.orEmpty()) != null
            refreshLockStatus(item)
        }
    }

    /**
     * A free resource (no lock), or any for a subscriber or within the 24-hour free period, is got
     * without an ad.
     */
    fun isResFreeUnlock(): Boolean = isFree() || Subscribe2.isSubscribed() || LimitUnlockManager.isBritenixTimerActive()

    private fun isFree(): Boolean = innerDetailItem.value?.let { it.lock == null || it.lock.type == Lock.DEFAULT.type } == true

    /** The 24-hour free period is over. */
    fun isLimitOverTime(): Boolean = !LimitUnlockManager.isBritenixTimerActive()

    /**
     * Saves the resource's texts to the keyboard and shows it unlocked. The steps run as plain
     * messages of the main thread, after the page's pending UI work: the download sheet that the
     * page shows with this call is listening by then.
     */
    fun unlockResource() {
        val item = innerDetailItem.value ?: return
        val key = item.key ?: return
        viewModelScope.launch(Handler(Looper.getMainLooper()).asCoroutineDispatcher()) {
            innerResStatus.value = 2
            innerDownloadProgress.value = 0
            val groupKey = item.kbGroupKey ?: key
            val profile = BritenixProfile(key, item.britenixType, groupKey, true, Gson().toJson(item.content.orEmpty()))
            BritenixDBSource.saveUnlockedBritenix(profile, BritenixKbGroup(groupKey, item.britenixType, item.kbGroupTab, item.kbGroupTitle))
            // A free resource is kept for good, not only for the free period.
            if (LimitUnlockManager.isBritenixTimerActive() && !isFree()) {
                LimitUnlockManager.addBritenixUnlock(item, BritenixType.typeNameOf(item.britenixType), groupKey)
            }
            item.unlocked = true
            innerDownloadProgress.value = 100
            innerResStatus.value = 3
        }
    }

    fun buildBritenixParams(intent: Intent?): TrackSpec {
        val item = innerDetailItem.value
        return TrackSpec().apply {
            pageName = intent.getPageName()
            type = BritenixType.typeNameOf(resType)
            title = item?.title.orEmpty()
            key = item?.key.orEmpty()
            unlockList = item?.lock.unlockListOf()
            putSource(intent?.getStringExtra("key_source").orEmpty())
        }
    }

    private fun report(event: String, intent: Intent?) {
        TrackReporter.report(PAGE, event, buildBritenixParams(intent))
    }

    fun reportDetailShow(intent: Intent?) = report("show", intent)

    fun reportUnlockClick(intent: Intent?) = report("unlock_click", intent)

    fun reportUnlocked(intent: Intent?) = report("unlock", intent)

    fun reportApplyClick(intent: Intent?) = report("apply_click", intent)

    fun reportApplied(intent: Intent?) = report("apply", intent)

    private companion object {
        const val PAGE = "britenix_detail_page"
    }
}
