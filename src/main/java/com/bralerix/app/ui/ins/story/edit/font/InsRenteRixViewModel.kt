/*
 * Keeps the text-styling settings that each story text layer has chosen, and supplies the pages
 * behind the font and texture pickers. The onTextLayer*Changed methods write into a per-layer
 * record map. loadFontResource builds the font page and the texture page once and caches them in
 * _fontPageList. On every call it reapplies the chosen layer's recorded settings to those pages.
 * The setter methods push chosen values to LiveData for observers. setFontTexture first fetches
 * the texture bitmap with Glide on the IO dispatcher.
 */
package com.bralerix.app.ui.ins.story.edit.font

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import com.bralerix.application.AppInstance
import fonts.FontEventHub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ins.story.InsStoryRepository
import renterix.InsRenteRixPageItem
import renterix.InsStoryTexturePageItem
import renterix.RenteRixInputState
import renterix.RenteRixLayerRecord
import renterix.RenteRixListItem
import renterix.StoryPageItem
import app.util.Event

class InsRenteRixViewModel : ViewModel() {
    /**
     * Keyed by layer id. Entries are created lazily by the onTextLayer*Changed methods and nothing
     * here removes them, so they last as long as the ViewModel.
     */
    private val layerRecordMap = HashMap<String, RenteRixLayerRecord>()

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _fontPageList = MutableLiveData<List<StoryPageItem>>()
    val fontPageList: LiveData<List<StoryPageItem>> = _fontPageList

    private val _fontAlphaChange = MutableLiveData<Int>()
    val fontAlphaChange: LiveData<Int> = _fontAlphaChange

    private val _fontAlphaPick = MutableLiveData<Event<Int>>()
    val fontAlphaPick: LiveData<Event<Int>> = _fontAlphaPick

    private val _fontTexture = MutableLiveData<Pair<StoryTextureListItem, Bitmap>>()
    val fontTexture: LiveData<Pair<StoryTextureListItem, Bitmap>> = _fontTexture

    private val _fontStyle = MutableLiveData<RenteRixListItem>()
    val fontStyle: LiveData<RenteRixListItem> = _fontStyle

    private val _fontInputState = MutableLiveData<RenteRixInputState>()
    val fontInputState: LiveData<RenteRixInputState> = _fontInputState

    private suspend fun loadFontList(): InsRenteRixPageItem {
        //二创字体
        val diyFonts = withContext(Dispatchers.IO) {
            // Each user-created font becomes an item with kind value 2, the default lock, its
            // typeface from FontEventHub, and no selection.
            val diyFontList = ArrayList<RenteRixListItem>()
            FontEventHub.loadFontInfos().forEach { font ->
                RenteRixListItem(
                    font.key,
                    font.name,
                    null,
                    null,
                    2,
                    Lock.DEFAULT,
                    FontEventHub.getTypeface(font.key),
                    false
                ).apply { diyFontList.add(this) }
            }
            return@withContext diyFontList
        }
        val fontStyles = InsStoryRepository.getRenteRixStyleList()
        val itemList = ArrayList<RenteRixListItem>()
        // The default item always comes first, then user fonts, then repository styles. With 3
        // user fonts and 5 styles, the list holds 9 items and the default sits at index 0.
        itemList.add(RenteRixListItem.getDefault())
        itemList.addAll(diyFonts)
        itemList.addAll(fontStyles)
        val pageItem = InsRenteRixPageItem(
            fontList = itemList
        )
        return pageItem
    }

    private suspend fun loadTextureList(): InsStoryTexturePageItem {
        val colorList = InsStoryRepository.getStoryColorList()
        val pageItem = InsStoryTexturePageItem(
            textureList = colorList
        )
        return pageItem
    }

    // Clears all selections, then restores the ones recorded for the given layer.
    private fun syncLayerSettings(layerId: String?, fontList: List<StoryPageItem>) {
        // Clearing runs before the null check, so a null layerId leaves every page with nothing
        // selected.
        fontList.forEach { page -> page.clearSelection() }
        if (layerId == null) return
        // A layer with no record also ends with every selection cleared.
        val layerSettings = layerRecordMap[layerId] ?: return
        fontList.forEach { page ->
            when (page) {
                is InsRenteRixPageItem -> {
                    layerSettings.fontStyle?.let { style ->
                        val font = page.fontList.firstOrNull { style.matchesFont(it) }
                        font?.apply { selecte = true }
                    }
                    layerSettings.text?.apply {
                        // This step replaces the page's input state only when the layer has
                        // recorded text.
                        page.inputState = RenteRixInputState.fromText(this)
                    }
                }
                is InsStoryTexturePageItem -> {
                    layerSettings.texture?.let { texture ->
                        page.textureList.firstOrNull { it.url == texture.url }
                            ?.apply { selecte = true }
                    }
                    layerSettings.alpha?.apply { page.alpha = this }
                }
            }
        }
    }

    fun onTextLayerAlphaChanged(layerId: String, alpha: Int) {
        // This upsert mutates the existing record if there is one. Otherwise it stores a new
        // record with only this field set. For example, a first alpha of 128 on layer "a" stores
        // RenteRixLayerRecord(null, null, 128).
        layerRecordMap[layerId]?.apply {
            this.alpha = alpha
        } ?: layerRecordMap.put(layerId, RenteRixLayerRecord(null, null, alpha))
    }

    fun onTextLayerFontStyleChanged(layerId: String, fontStyle: RenteRixListItem) {
        layerRecordMap[layerId]?.apply {
            this.fontStyle = fontStyle
        } ?: layerRecordMap.put(layerId, RenteRixLayerRecord(fontStyle, null, null))
    }

    fun onTextLayerTextChanged(layerId: String, text: String?) {
        layerRecordMap[layerId]?.apply {
            this.text = text
        } ?: layerRecordMap.put(layerId, RenteRixLayerRecord(null, null, null, text))
    }

    fun onTextLayerTextureChanged(layerId: String, textureItem: StoryTextureListItem) {
        layerRecordMap[layerId]?.apply {
            this.texture = textureItem
        } ?: layerRecordMap.put(layerId, RenteRixLayerRecord(null, textureItem, null))
    }

    fun setFontInputState(inputState: RenteRixInputState) {
        _fontInputState.value = inputState
    }

    fun setFontStyle(fontStyle: RenteRixListItem) {
        viewModelScope.launch {
            // A style without a typeface is ignored, and nothing is emitted. The value is set
            // inside a launched coroutine, not during the call itself.
            if (fontStyle.typeface != null) {
                _fontStyle.value = fontStyle
            }
        }
    }

    fun setFontTexture(textureItem: StoryTextureListItem) {
        viewModelScope.launch {
            // submit().get() blocks until the image loads, so it runs on IO. Any exception becomes
            // null, and then nothing is emitted.
            val bitmap = withContext(Dispatchers.IO) {
                try {
                    Glide.with(AppInstance.getInstance().context)
                        .asBitmap()
                        .load(textureItem.url)
                        .submit()
                        .get()
                } catch (e: Exception) {
                    null
                }
            }
            if (bitmap != null) {
                _fontTexture.value = Pair(textureItem, bitmap)
            }
        }
    }

    fun loadFontResource(layerId: String?) {
        viewModelScope.launch {
            // After the first load, later calls skip loading entirely. They resync the selections
            // and repost the same list instance so observers see the new state.
            val currentValue = _fontPageList.value
            if (currentValue != null) {
                syncLayerSettings(layerId, currentValue)
                _fontPageList.value = currentValue
                return@launch
            }
            // The loading flag turns on only for the first, uncached load.
            _loading.value = true
            val fontPageList = ArrayList<StoryPageItem>()
            // Both loads start concurrently. Awaiting them in this order fixes the font page at
            // index 0 and the texture page at index 1.
            val fontListDeferred = async { loadFontList() }
            val textureListDeferred = async { loadTextureList() }
            fontPageList.add(fontListDeferred.await())
            fontPageList.add(textureListDeferred.await())
            syncLayerSettings(layerId, fontPageList)
            _loading.value = false
            // The loading flag is cleared before the list is posted.
            _fontPageList.value = fontPageList
        }
    }

    fun pickFontAlpha(alpha: Int) {
        // Unlike setFontAlpha, the value is wrapped in Event rather than posted as a plain Int.
        _fontAlphaPick.value = Event(alpha)
    }

    fun setFontAlpha(alpha: Int) {
        _fontAlphaChange.value = alpha
    }
}
