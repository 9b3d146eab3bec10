/*
 * Builds the row list of a theme pack's widget tab and holds the unlock and tracking state behind
 * it. attach stores the pack and its type, then in a coroutine reads the stored unlocked widgets,
 * flags each widget config and posts the rows to items; onSubscribeChange later rewrites that list
 * in place. The page records the row an unlock is for with setCurrentUnlockItemPosition or
 * waitItemUnlock, and unlockWidget flags the widget at once and stores it in the background. Every
 * report builds its parameters through buildWidgetParams, which reads themePackItem and packType,
 * so attach must run first for the pack title, type and lock to appear.
 */
package com.bralerix.app.detail.widget

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import app.data.source.LocalDataSource
import app.track.ins.ResType
import app.track.ins.ThemePackTrack
import app.track.ins.applyLockUnlock
import app.track.ins.getSpecFromIntent
import app.track.ins.unlockListOf
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.widget.WidgetItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import kotlinx.coroutines.launch

/**
 * The widgets of a theme pack, as its widget tab lists them: one row per widget config, each
 * unlocked when the pack is free, the user subscribed or the widget was unlocked before, then a
 * slot for a feed ad (not for subscribers). An unlock waits for its rewarded ad by position.
 */
class WidgetDetailViewModel : ViewModel() {

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    /**
     * Set only by attach and null before it.
     */
    var themePackItem: ThemePackItem? = null
        private set
    private var packType: String? = null

    /** The row whose unlock is under way; -1 for none. */
    var unlockItemPosition = -1
        private set

    /**
     * Set by waitItemUnlock and cleared by closeWaitUnlock; the page reads it through hasWaitAd.
     */
    private var hasWaitUnlockAd = false

    val hasWaitAd: Boolean
        get() = hasWaitUnlockAd

    fun attach(item: ThemePackItem, packType: String?) {
        themePackItem = item
        this.packType = packType
        val widgets = item.widgetContent?.widgetConfigs.orEmpty()
        // Only a lock of type 0 counts as free, so a pack with a null lock is free only for
        // subscribers; a later subscription is handled by onSubscribeChange, not here.
        val free = item.lock?.type == 0 || Subscribe2.isSubscribed()
        viewModelScope.launch {
            // The stored unlocked widgets are read only for a pack that is not free, and a widget
            // matches one of them by key alone.
            val unlockedKeys = if (free) emptySet() else LocalDataSource.getUnlockedWidgets().map { it.key }.toSet()
            val list = ArrayList<Item>(widgets.size + 1)
            widgets.forEach { widget ->
                widget.unlocked = free || widget.key in unlockedKeys
                list.add(WidgetItem(widget))
            }
            // The ad slot goes last and only after at least one widget row: 3 widgets give 4 rows,
            // with the ad at index 3.
            if (list.isNotEmpty() && !Subscribe2.isSubscribed()) {
                list.add(NativeAdItem(null))
            }
            _items.value = list
        }
    }

    /** After subscribing every widget is unlocked and the ad slot goes. */
    fun onSubscribeChange() {
        if (!Subscribe2.isSubscribed()) return
        val list = _items.value ?: return
        // Keeps only the widget rows, which drops the NativeAdItem, and flags each widget unlocked
        // in place; nothing changes while not subscribed or before attach has posted a list.
        _items.value = list.filterIsInstance<WidgetItem>().onEach { it.widget.unlocked = true }
    }

    fun setCurrentUnlockItemPosition(position: Int) {
        unlockItemPosition = position
    }

    fun waitItemUnlock(position: Int) {
        // Unlike setCurrentUnlockItemPosition, this also records that the page is waiting for the
        // rewarded ad of this row.
        unlockItemPosition = position
        hasWaitUnlockAd = true
    }

    fun closeWaitUnlock() {
        hasWaitUnlockAd = false
    }

    fun unlockWidget(widget: Widget) {
        // The flag is set before the coroutine runs so the row reads as unlocked at once; the
        // stored record follows asynchronously.
        widget.unlocked = true
        viewModelScope.launch {
            LocalDataSource.unlockWidget(widget)
        }
    }

    /** Super theme packs report their own type with subtype widget. */
    fun buildWidgetParams(intent: Intent?, widget: Widget, size: WidgetSize): TrackSpec {
        // Starts from the spec the intent carries, or from a new TrackSpec when there is none.
        return (intent.getSpecFromIntent() ?: TrackSpec()).apply {
            if (packType == ResType.SUPERTHEM.typeName) {
                putExtra("subtype", ResType.WIDGET.typeName)
                type = ResType.SUPERTHEM.typeName
            } else {
                type = ResType.WIDGET.typeName
            }
            // A missing title or key becomes an empty string, and a missing pack title becomes
            // "0".
            title = widget.title ?: ""
            key = widget.key ?: ""
            setTp(themePackItem?.title ?: "0")
            // The when covers every WidgetSize, so a new size needs its own branch here.
            target = when (size) {
                WidgetSize.SMALL -> "small"
                WidgetSize.MEDIUM -> "medium"
                WidgetSize.LARGE -> "large"
            }
            unlockList = themePackItem?.lock.unlockListOf()
            putExtra("category", widget.type.toString())
        }
    }

    /**
     * Adds the pack's lock to the parameters, or Lock.DEFAULT before attach or for a pack without
     * a lock; the unlocked, apply-click and applied reports use it, but the unlock-click report
     * does not.
     */
    private fun lockedParams(intent: Intent, widget: Widget, size: WidgetSize) =
        buildWidgetParams(intent, widget, size).applyLockUnlock(themePackItem?.lock ?: Lock.DEFAULT)

    fun reportUnlockClick(intent: Intent?, widget: Widget, size: WidgetSize) {
        // With no intent, nothing is reported.
        intent ?: return
        ThemePackTrack.trackRsDetailUnlockClick(intent, buildWidgetParams(intent, widget, size))
    }

    fun reportUnlocked(intent: Intent?, widget: Widget, size: WidgetSize) {
        intent ?: return
        ThemePackTrack.trackRsDetailUnlock(intent, lockedParams(intent, widget, size))
    }

    fun reportApplyClick(intent: Intent?, widget: Widget, size: WidgetSize) {
        intent ?: return
        ThemePackTrack.trackRsDetailApplyClick(intent, lockedParams(intent, widget, size))
    }

    fun reportApplied(intent: Intent?, widget: Widget, size: WidgetSize) {
        // Unlike the other reports, the install event fires even without an intent.
        intent?.let { ThemePackTrack.trackRsDetailApply(it, lockedParams(it, widget, size)) }
        EventTracker.trackWidgetInstall()
    }
}
