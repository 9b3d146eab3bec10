/*
 * Builds the font list and downloads one font on request. fetchFonts puts a default item first and
 * selected, then the online entries that have both a key and a resource URL. Each online entry is
 * wrapped in a TYPE_ONLINE FontInfo whose Font carries the download URL. downloadFont writes into
 * the file that FontInfo.getFontFile gives and reports through downloadItems. hasAlreadyDownload
 * lets only one download run at a time.
 */
package com.quaberia.diy.theme.res.font

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import app.util.Event
import com.bralerix.app.data.model.common.Lock
import com.bralerix.font.FontInfo
import com.quaberia.diy.theme.res.DiyResDownloader
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.font.model.LoadFontResult
import com.quaberia.diy.theme.res.model.getAllItems
import com.xinmei365.fontsdk.bean.Font
import kotlinx.coroutines.launch

/**
 * The fonts of the DIY theme: the keyboard's default font first (selected), then the online fonts
 * of the "diy_font" list, each downloaded into the app's fonts folder when picked.
 */
class DiyFontViewModel(application: Application) : AndroidViewModel(application) {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _fonts = MutableLiveData<List<DiyFontInfoItem>>()
    val fonts: LiveData<List<DiyFontInfoItem>> = _fonts

    private val _downloadItems = MutableLiveData<LoadFontResult>()
    val downloadItems: LiveData<LoadFontResult> = _downloadItems

    /** A click replayed from the preview: the item and its index in the list. */
    private val _onItemClick = MutableLiveData<Event<Pair<DiyFontInfoItem, Int>>>()
    val onItemClick: LiveData<Event<Pair<DiyFontInfoItem, Int>>> = _onItemClick

    /** One download at a time; cleared when it ends either way. */
    var hasAlreadyDownload = false

    /**
     * A null value, before the first list is posted, counts as no data, just as an empty list
     * does.
     */
    val hasData: Boolean
        get() = !_fonts.value.isNullOrEmpty()

    init {
        fetchFonts()
    }

    private fun fetchFonts() {
        _loading.value = true
        viewModelScope.launch {
            val defaultFont = DiyFontInfoItem(FontInfo(FontInfo.TYPE_DEFAULT, "default"), Lock(0)).apply {
                isSelect = true
            }
            // Entries with a null or empty key or resource URL are dropped. For example, key "k"
            // with an empty resourceURL never reaches the list, so every online item keeps a
            // download URL.
            val online = DataSetRemoteDataSource.getDiyFontResource(DATA_SET).sections.getAllItems()
                .filter { !it.key.isNullOrEmpty() && !it.diyContent?.resourceURL.isNullOrEmpty() }
                .map {
                    val info = FontInfo(FontInfo.TYPE_ONLINE, it.key ?: "")
                    // The title falls back to the key when the server sends none.
                    info.font = Font(it.key, it.title ?: it.key, it.thumbUrl, it.diyContent?.resourceURL)
                    DiyFontInfoItem(info, it.lock ?: Lock(0))
                }
            // The default font is always at index 0, ahead of the online fonts.
            _fonts.value = listOf(defaultFont) + online
            _loading.value = false
        }
    }

    fun downloadFont(item: DiyFontInfoItem) {
        // A call made while a download runs is dropped, and no result is posted for it.
        if (hasAlreadyDownload) return
        val info = item.info
        val url = info.font?.downloadUrl
        val file = info.getFontFile(getApplication())
        // With no URL or no target file nothing is fetched. The observer still gets a result at
        // once, and its success flag is whatever info.isDownloaded() returns.
        if (url.isNullOrEmpty() || file == null) {
            _downloadItems.value = LoadFontResult(info, info.isDownloaded())
            return
        }
        // The flag is set only after the early return, so that path can never leave it stuck at
        // true.
        hasAlreadyDownload = true
        viewModelScope.launch {
            val success = DiyResDownloader.downloadFile(url, file)
            _downloadItems.value = LoadFontResult(info, success)
            // The flag is cleared after the result is posted, whether the download succeeded or
            // failed.
            hasAlreadyDownload = false
        }
    }

    fun retry() {
        // Clears the error state and fetches the whole list again, default item included.
        _error.value = false
        fetchFonts()
    }

    fun updateOnItemClickEvent(item: DiyFontInfoItem, position: Int) {
        // The item and its index are wrapped in an Event so that an observer handles each click
        // once.
        _onItemClick.value = Event(item to position)
    }

    companion object {
        private const val DATA_SET = "diy_font"
    }
}
