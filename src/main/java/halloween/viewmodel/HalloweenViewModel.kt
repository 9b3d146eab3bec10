package halloween.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extension.getParcelableExtraCompat
import app.festival.HalloweenHelper
import app.track.ins.TrackReporter
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import halloween.data.module.FestivalViewItem
import kotlinx.coroutines.launch

/**
 * The greeting detail: the greeting handed in by its intent, shown locked (0), being unlocked (1)
 * or held (2). A held greeting is saved on the device; a subscriber holds every greeting.
 */
class HalloweenViewModel : ViewModel() {

    private val _resItem = MutableLiveData<FestivalViewItem>()
    val resItem: LiveData<FestivalViewItem> = _resItem

    private val status = MutableLiveData<Int>()

    private var source: String? = null
    private var isVip = false

    fun attach(intent: Intent?) {
        source = intent?.getStringExtra("key_source")
        val item = intent?.getParcelableExtraCompat("key_resource", FestivalViewItem::class.java) ?: return
        _resItem.value = item
        refreshSubscribeStatus()
        status.value = if (item.locked || isVip) STATUS_HELD else STATUS_LOCKED
    }

    fun getStatus(): LiveData<Int> = status

    /** A subscriber, or the holder of this greeting, applies it without an ad. */
    fun isEnableUser(): Boolean = status.value == STATUS_HELD || Subscribe2.isSubscribed()

    fun refreshSubscribeStatus() {
        isVip = Subscribe2.isSubscribed()
        if (isVip && _resItem.value != null) status.value = STATUS_HELD
    }

    fun isVipUser(): Boolean = isVip

    /** Saves the greeting on the device once its unlock was earned. */
    fun unlockedResource() {
        val item = _resItem.value ?: return
        status.value = STATUS_UNLOCKING
        viewModelScope.launch {
            HalloweenHelper.unlock(item)
            item.locked = true
            status.value = STATUS_HELD
        }
    }

    fun getPageName(): String = source?.takeIf { it.isNotEmpty() } ?: PAGE

    fun getLockTrackSpec(): TrackSpec = TrackSpec().apply {
        pageName = getPageName()
        type = "greetings"
        title = _resItem.value?.category.orEmpty()
        key = _resItem.value?.key.orEmpty()
    }

    private fun report(event: String) = TrackReporter.report(PAGE, event, getLockTrackSpec())

    fun reportUnlockClick() = report("unlock_click")

    fun reportUnlocked() = report("unlock")

    fun reportApplyClick() = report("apply_click")

    fun reportApplied() = report("apply")

    private companion object {
        const val PAGE = "greetings_detail_page"
        const val STATUS_LOCKED = 0
        const val STATUS_UNLOCKING = 1
        const val STATUS_HELD = 2
    }
}
