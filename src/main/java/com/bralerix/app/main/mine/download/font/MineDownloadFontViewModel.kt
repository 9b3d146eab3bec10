/*
 * Loads the downloaded fonts from FontEventHub into LiveData for the font screen, setting loading
 * and empty flags around each load. Loading starts on construction and can be repeated with
 * loadFontList. Deletion runs in viewModelScope and does not reload the list itself.
 */
package com.bralerix.app.main.mine.download.font

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.handwriting.model.ContentFontItem
import fonts.FontEventHub
import kotlinx.coroutines.launch

class MineDownloadFontViewModel : ViewModel() {

    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> = _loadingBar

    private val _empty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = _empty

    private val _fontList = MutableLiveData<List<ContentFontItem>>()
    val fontList: LiveData<List<ContentFontItem>> = _fontList

    var deletingFont: ContentFontItem? = null

    init {
        loadFontList()
    }

    private suspend fun getFonts(): List<ContentFontItem> {
        val fontList = FontEventHub.loadFontInfos()
        if (fontList.isEmpty()) {
            return arrayListOf()
        }
        return fontList.map {
            // Each entry is keyed by its map key and starts outside edit mode.
            ContentFontItem(it.key, it).apply { isEdit = false }
        }
    }

    fun deleteItemFont(fontKey: String) {
        if (fontKey.isEmpty()) {
            return
        }
        viewModelScope.launch {
            FontEventHub.deleteFont(fontKey)
        }
    }

    fun loadFontList() {
        // The empty flag is reset before the launch and set again only if the new list is empty,
        // so observers see false while loading.
        _loadingBar.value = true
        _empty.value = false
        viewModelScope.launch {
            val fonts = getFonts()
            _fontList.value = fonts
            if (fonts.isEmpty()) {
                _empty.value = true
            }
            _loadingBar.value = false
        }
    }

    companion object {
        private const val TAG = "MineDownloadFontViewMod"
    }
}
