/*
 * Backs a bios picker screen: it loads the bios list from CallaTixRepository once and marks one
 * entry as selected. It exposes the list, a loading flag, an error flag, the current selection and
 * an unlock status through LiveData. attach must be called first, because it sets pageName, tab
 * and the optional preselected item that fetchInit and getItems read; loading starts only when tab
 * is "bios". The current selection in _selectItem drives updateStatus, onCopy and every report
 * method, which build a TrackSpec from pageName, tab and the selection's content key before
 * handing it to CallaTixTracker. An item counts as unlocked through its highlighted flag, the
 * subscription check, or the repository's unlocked list.
 */
package com.quaberia.diy.ins.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.track.ins.applyUnlockType
import app.track.ins.withCount
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.bio.BioListItem
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import app.callatix.CallaTixTracker
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.launch
import widget.util.ToastUtils

class CallaTixBiosViewModel : ViewModel() {

    private var pageName = ""
    private var tab = "bios"

    private val _items = MutableLiveData<List<Item?>>()
    val items: LiveData<List<Item?>> = _items

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _selectItem = MutableLiveData<BioListItem>()
    val selectItem: LiveData<BioListItem> = _selectItem


    /**
     * 1 when the current selection passes isUnlock and 0 otherwise; updateUnlockState sets it to 1
     * directly.
     */
    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status


    /**
     * The item handed to attach that getItems should mark as selected in the loaded list. It is
     * cleared once a matching key is found, or when the user picks another item through
     * updateSelectItem.
     */
    private var initSelectItem: BioListItem? = null

    fun attach(pageName: String, selectItem: BioListItem?, tab: String) {
        this.pageName = pageName
        this.initSelectItem = selectItem
        this.tab = tab
        // A preselected item is published at once, so the status is known before the list arrives.
        selectItem?.also {
            _selectItem.value = selectItem
            updateStatus()
        }
        // For any other tab only the parameters are stored and no list is fetched.
        if (tab == "bios") {
            fetchInit()
        }
    }

    private fun fetchInit() {
        // Skips the load when items are already present or a load is running, so repeated attach
        // or retry calls do not start a second coroutine.
        if ((_items.value.isNullOrEmpty()) && (_initialLoading.value != true)) {
            _initialLoading.value = true
            viewModelScope.launch {
                // Select the first item only when no initial selection was passed in
                val initFetch = initSelectItem == null
                // getItems may clear initSelectItem on a match, which is why initFetch is read
                // before this call; the first entry is chosen only when no preselection was given
                // at all.
                val items = getItems()
                // An empty result raises the error flag and leaves _items unset, so a later retry
                // passes the guard and loads again.
                if (items.isEmpty()) {
                    _error.value = true
                } else {
                    if (initFetch) {
                        val first = items.firstOrNull()
                        if (first != null) {
                            first.selected = true
                            _selectItem.value = first
                            updateStatus()
                        }
                    }
                    _items.value = items
                }
                // Reset in both branches, so the guard above lets a retry through.
                _initialLoading.value = false
            }
        }
    }

    val reportPageName: String get() = pageName

    /**
     * For example, an item whose content key is null gets an empty string as spec.key.
     */
    fun buildRsTrackSpec(bioListItem: BioListItem): TrackSpec {
        val spec = buildTrackSpec()
        spec.key = bioListItem.content.key ?: ""
        return spec
    }

    private fun buildTrackSpec(): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = this.reportPageName
        // type is always "bios", while the tab extra carries the value from attach, which defaults
        // to "bios".
        spec.type = "bios"
        spec.putExtra("tab", tab)
        return spec
    }

    fun reportPageShow() {
        CallaTixTracker
            .trackShow(buildTrackSpec())
    }

    fun reportRsClick() {
        // Each report method returns without tracking when nothing is selected.
        _selectItem.value ?: return
        CallaTixTracker
            .trackRsClick(buildRsTrackSpec(_selectItem.value!!))
    }

    fun reportRsDownloadClick() {
        _selectItem.value ?: return
        CallaTixTracker
            .trackDownloadClick(buildRsTrackSpec(_selectItem.value!!))
    }

    fun reportApplyClick() {
        _selectItem.value ?: return
        CallaTixTracker
            .trackApplyClick(buildRsTrackSpec(_selectItem.value!!).applyUnlockType().withCount(1))
    }

    fun reportApply() {
        _selectItem.value ?: return
        CallaTixTracker
            .trackApply(buildRsTrackSpec(_selectItem.value!!).applyUnlockType().withCount(1))
    }

    /**
     * Clears the error flag before the refetch; fetchInit loads only while items are still empty.
     */
    fun retry() {
        _error.value = false
        fetchInit()
    }

    /**
     * Clearing initSelectItem means a later fetch selects the first entry instead of searching for
     * the earlier preselection.
     */
    fun updateSelectItem(selectItem: BioListItem) {
        this.initSelectItem = null
        _selectItem.value = selectItem
        updateStatus()
    }

    private fun updateStatus() {
        _selectItem.value ?: return
        // For example, a highlighted selection maps to 1, and a non-highlighted item for a
        // non-subscriber that is absent from the unlocked list maps to 0.
        _status.value = if (isUnlock(_selectItem.value!!)) 1 else 0
    }

    fun onCopy() {
        _selectItem.value ?: return
        // Inside apply, content is the text property of the selection's content object; that text
        // is what goes on the clipboard.
        _selectItem.value?.content?.apply {
            // Any Throwable from the clipboard lookup or the toast is caught and only printed, so
            // a failed copy does not end the screen.
            try {
                val clipboard = AppInstance.getInstance().context
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        "Label", content
                    )
                )
                ToastUtils.showToast(R.string.copy_success)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Marks the repository entry whose key matches the preselected item, because the loaded list
     * holds different instances from the one passed to attach.
     */
    private suspend fun getItems(): List<BioListItem> {
        val bios = CallaTixRepository.getBiosList()
        if (initSelectItem != null) {
            val target = bios.firstOrNull { it.content.key == initSelectItem?.content?.key }
            target?.also {
                it.selected = true
                initSelectItem = null
            }
        }
        return bios
    }

    fun reportNextClick() {
        _selectItem.value ?: return
        CallaTixTracker
            .trackNextClick(buildRsTrackSpec(_selectItem.value!!))
    }

    /**
     * Setting highlighted makes isUnlock return true for this item. The repository records the
     * unlock through unlockBioItem only when isVip is false.
     */
    fun updateUnlockState(isVip: Boolean) {
        _selectItem.value?.also {
            it.highlighted = true
            _status.value = 1
            if (!isVip) {
                CallaTixRepository.unlockBioItem(it)
            }
        }
    }

    fun isUnlock(): Boolean {
        return if (_selectItem.value == null) {
            false
        } else {
            isUnlock(_selectItem.value!!)
        }
    }

    /**
     * True when the item is highlighted, when Subscribe2.isSubscribed() is true, or when an item
     * with the same content key is in the repository's unlocked list.
     */
    fun isUnlock(selectItem: BioListItem): Boolean {
        val unlockedList = CallaTixRepository.getUnlockedBios()
        return if (selectItem.highlighted || Subscribe2.isSubscribed()) {
            true
        } else {
            unlockedList.indexOfFirst { it.content.key == selectItem.content.key } >= 0
        }
    }

    fun reportUnlock(unlockType: String) {
        _selectItem.value ?: return
        CallaTixTracker
            .trackUnlock(
                buildRsTrackSpec(_selectItem.value!!)
                    .applyUnlockType(unlockType)
            )
    }

    fun reportUnlockClick(unlockType: String) {
        // Reads the public selectItem, which is the same LiveData object as _selectItem.
        selectItem.value ?: return
        CallaTixTracker
            .trackUnlockClick(
                buildRsTrackSpec(selectItem.value!!).applyUnlockType(unlockType)
            )
    }
}
