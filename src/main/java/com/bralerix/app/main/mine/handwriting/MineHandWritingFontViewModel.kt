package com.bralerix.app.main.mine.handwriting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.Event
import com.bralerix.app.data.model.common.Item
import com.bralerix.handwriting.model.ContentFontItem
import fonts.FontEventHub
import kotlinx.coroutines.launch

/**
 * The handwriting fonts the user made, newest first; their deletion, the edit mode and the share
 * in progress.
 */
class MineHandWritingFontViewModel : ViewModel() {

    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> = _loadingBar

    private val _empty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = _empty

    private val _fontItems = MutableLiveData<MutableList<Item>>()
    val fontItems: LiveData<MutableList<Item>> = _fontItems

    private val _deleteFont = MutableLiveData<Event<String>>()
    val deleteFont: LiveData<Event<String>> = _deleteFont

    var isFontEditState = false
        private set

    private var shareRunning = false

    /** A share is being prepared. */
    val hasAlreadyShare: Boolean
        get() = shareRunning

    init {
        loadFontList(true)
    }

    /** The empty state is told before the list, so the list's edit card shows last. */
    private fun loadFontList(showLoading: Boolean) {
        viewModelScope.launch {
            if (showLoading) _loadingBar.value = true
            val items: MutableList<Item> = FontEventHub.loadFontInfos()
                .map { ContentFontItem(it.key, it) }
                .toMutableList()
            _loadingBar.value = false
            _empty.value = items.isEmpty()
            if (items.isNotEmpty()) {
                _fontItems.value = items
            }
        }
    }

    fun reLoadFontList() {
        loadFontList(false)
    }

    fun deleteItemFont(fontKey: String) {
        viewModelScope.launch {
            FontEventHub.deleteFont(fontKey)
            _deleteFont.value = Event(fontKey)
        }
    }

    fun openFontEdit() {
        isFontEditState = true
    }

    /** Leaving edit mode reads the list again, as deletions made in it did not. */
    fun closeFontEdit() {
        isFontEditState = false
        reLoadFontList()
    }

    fun waitAlreadyShareFont() {
        shareRunning = true
    }

    fun closeWaitShareStatus() {
        shareRunning = false
    }
}
