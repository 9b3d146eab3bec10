/*
 * Builds the editing list for one font: each of four character categories (types 0 to 3) becomes
 * either a group of character previews, when the category is complete, or an add row with a
 * progress text. attach loads the FontInfo from FontEventHub inside viewModelScope and publishes
 * the list through items, and fontInfoEvent receives the loaded font. One native feed ad goes
 * right after the first category row. It is inserted while the list is built if EditorFeedAd has
 * one cached; otherwise loadFeedAd asks the screen to fetch one, and insertFeedNativeAd adds it
 * later. attachReportTrack stores the page and source that buildReportTrackSpec reuses.
 */
package com.bralerix.handwriting.editor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.extension.getFormattedString
import app.extension.getStringOrDefault
import app.track.ins.getSource
import app.track.ins.putSource
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.model.CharacterItem
import com.bralerix.handwriting.model.ContentAdItem
import com.bralerix.handwriting.model.editor.EditItemDone
import com.bralerix.handwriting.model.editor.EditorAddItem
import com.bralerix.handwriting.model.editor.EditorItemGroup
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.path.characterCompleteCount
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.launch
import diypart.DiyPartTypes
import fonts.FontEventHub
import feedad.EditorFeedAd
import ads.cache.ViewAd

class EditorFontViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set only by attachReportTrack and read through characterPartType when building the report
     * type name; it stays 0 if never set.
     */
    private var _partType = 0

    /**
     * Null until attach has loaded a font, and stays null when FontEventHub finds none;
     * buildReportTrackSpec reads it.
     */
    private var fontInfo: FontInfo? = null

    /**
     * insertFeedNativeAd changes this same list instance in place and then posts it again.
     */
    private val _items = MutableLiveData<MutableList<Item>>()

    val items: LiveData<MutableList<Item>> = _items

    private val _loadFeedAd = MutableLiveData<Boolean>()

    val loadFeedAd: LiveData<Boolean> = _loadFeedAd

    private val _fontInfo = MutableLiveData<FontInfo>()

    /**
     * 字体事件
     */
    val fontInfoEvent: LiveData<FontInfo> = _fontInfo

    /**
     * 上报参数
     */
    private var reportPageName: String = ""

    private var reportSource: String = ""

    /**
     * 1. attach fontInfo to view
     */
    fun attach(type: Int, fontKey: String) {
        // Each call starts a new build, and the list is published only when loading and parsing
        // have finished.
        viewModelScope.launch {
            val items = parseFontEditorItems(type, fontKey)
            _items.value = items
        }
    }

    /**
     * 1. Parsing fontInfo
     */
    private suspend fun parseFontEditorItems(type: Int, fontKey: String): MutableList<Item> {
        val resultItems = mutableListOf<Item>()
        fontInfo = FontEventHub.loadFontInfo(fontKey)
        // A missing font yields an empty list, with no ad request and no fontInfoEvent emission.
        val fontInfoNonNull = fontInfo ?: return resultItems
        if (type == TYPE_RESULT) {
            // The TYPE_RESULT screen puts a done row ahead of the category rows.
            resultItems.add(EditItemDone(0))
        }
        // The completion flags decide, for each block below, whether a group row or an add row is
        // added.
        val completeProgress = fontInfo.characterCompleteCount
        run {
            // lower case chars.
            val radical = getStringOrDefault(R.string.font_edit_lower_letter_text)
            if (completeProgress.hasCompleteLowerCaseLetters) {
                // 2.1 -> fontInfo complete(items = characters)
                val items = getFontItem(fontInfoNonNull, FontEventHub.getLowerCaseLetters())
                resultItems.add(EditorItemGroup(0, radical, items))
            } else {
                // 2.1 -> fontInfo
                val completeSize = FontEventHub.completedCount(0)
                // The add row's progress text is formatted from 0 and the completed count of this
                // category; the same pattern repeats for types 1 to 3.
                val progressTxt = getFormattedString(R.string.font_edit_progress_text, 0, completeSize)
                resultItems.add(EditorAddItem(0, radical, progressTxt))
            }
        }

        run {
            // upper case chars.
            val radical =
                getStringOrDefault(R.string.font_edit_uppercase_letter_text)
            if (completeProgress.hasCompleteUpperCaseLetters) {
                // 2.1 -> fontInfo complete(items = characters)
                val items = getFontItem(fontInfoNonNull, FontEventHub.getUpperCaseLetters())
                resultItems.add(EditorItemGroup(1, radical, items))
            } else {
                // 2.1 -> fontInfo
                val completeSize = FontEventHub.completedCount(1)
                val progressTxt = getFormattedString(R.string.font_edit_progress_text, 0, completeSize)
                resultItems.add(EditorAddItem(1, radical, progressTxt))
            }
        }

        run {
            // numbers
            val radical = getStringOrDefault(R.string.font_edit_numbers_text)
            if (completeProgress.hasCompleteNumbers) {
                // 2.1 -> fontInfo + numbers -> complete(items = characters)
                val items = getFontItem(fontInfoNonNull, FontEventHub.keysOfType(2))
                resultItems.add(EditorItemGroup(2, radical, items))
            } else {
                // 2.1 -> fontInfo + numbers -> add
                val completeSize = FontEventHub.completedCount(2)
                val progressTxt = getFormattedString(R.string.font_edit_progress_text, 0, completeSize)
                resultItems.add(EditorAddItem(2, radical, progressTxt))
            }
        }

        run {
            // Special
            val radical = getStringOrDefault(R.string.font_edit_special_text)
            if (completeProgress.hasCompleteSpecials) {
                // 2.1 -> fontInfo + specials -> complete(items)
                val items = getFontItem(fontInfoNonNull, FontEventHub.keysOfType(3))
                resultItems.add(EditorItemGroup(3, radical, items))
            } else {
                // 2.1 -> fontInfo + specials -> add
                val completeSize = FontEventHub.completedCount(3)
                val progressTxt = getFormattedString(R.string.font_edit_progress_text, 0, completeSize)
                resultItems.add(EditorAddItem(3, radical, progressTxt))
            }
        }
        // With no cached ad, the method only raises the flag; the screen loads an ad and later
        // calls insertFeedNativeAd.
        val feedAd = EditorFeedAd.getAd()
        if (feedAd == null) {
            _loadFeedAd.value = true
        } else {
            addFeedNativeAd(resultItems, feedAd)
        }
        // Emitted only when a font was found, and before attach publishes the list.
        _fontInfo.value = fontInfoNonNull
        return resultItems
    }

    /**
     * Produces one CharacterItem per key, in key order. A key with no paths becomes an item that
     * shows the key text, with an empty path list shared by all such items. A key that has paths
     * gets empty text and its own paths.
     */
    private fun getFontItem(fontInfo: FontInfo, charList: List<String>): List<CharacterItem> {
        val items = ArrayList<CharacterItem>(charList.size)
        val emptyDraws = ArrayList<DrawPath>()
        for (key in charList) {
            val charDraws = queryCharDrawPathList(fontInfo, key)
            val characterItem = if (charDraws.isEmpty()) {
                CharacterItem(key, false, false, emptyDraws)
            } else {
                CharacterItem("", false, false, charDraws)
            }
            items.add(characterItem)
        }
        return items
    }

    private fun queryCharDrawPathList(fontInfo: FontInfo, charKey: String): MutableList<DrawPath> {
        val charInfo = queryCharInfo(fontInfo, charKey)
        return charInfo.toDrawPaths().toMutableList()
    }

    private fun queryCharInfo(fontInfo: FontInfo, charKey: String): CharInfo {
        // Takes the first font entry whose key matches; if none matches, CharInfo.EMPTY yields the
        // path list checked by getFontItem.
        return fontInfo.fonts.firstOrNull { it.key == charKey } ?: CharInfo.EMPTY
    }

    /**
     * add feed native ad.
     */
    private fun addFeedNativeAd(items: MutableList<Item>, feedAd: ViewAd) {
        // Keeps the list to at most one ad row, so repeated insertFeedNativeAd calls add nothing
        // more.
        val feedItem = items.firstOrNull { it is ContentAdItem }
        if (feedItem != null) {
            return
        }
        // For a TYPE_RESULT list [done, lower, upper, numbers, specials], the first category row
        // is at index 1, so the ad goes to index 2; with no category row, the ad is appended.
        val position = items.indexOfFirst { it is EditorAddItem || it is EditorItemGroup }
        val adFeedItem = ContentAdItem(feedAd)
        if (position < 0) {
            items.add(adFeedItem)
        } else {
            items.add(position + 1, adFeedItem)
        }
    }

    /**
     * If feed ad load success, it's possible consume multiple times
     */
    fun insertFeedNativeAd() {
        // Does nothing until an ad is cached and attach has published a list.
        val feedAd = EditorFeedAd.getAd() ?: return
        val items = _items.value ?: return
        addFeedNativeAd(items, feedAd)
        // Posting the same list again, after changing it in place, makes observers redraw it.
        _items.value = items
    }

    /**
     * attach source
     */
    fun attachReportTrack(track: TrackSpec, partType: Int) {
        this._partType = partType
        this.reportPageName = track.pageName
        this.reportSource = track.getSource()
    }

    /**
     * With isAppend, the type comes from the completion counts; otherwise it is the name of the
     * part type stored by attachReportTrack. Both cases carry the stored page name and source, the
     * "diy_type" extra and the completion counts.
     */
    fun buildReportTrackSpec(isAppend: Boolean = false): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = reportPageName
        trackSpec.putSource(reportSource)
            .putExtra("diy_type", "font")
        val characterCompleteCount = fontInfo.characterCompleteCount
        characterCompleteCount.addToTrack(trackSpec)
        if (isAppend) {
            trackSpec.type = characterCompleteCount.appendCompleteType()
        } else {
            trackSpec.type = DiyPartTypes.getTypeName(characterPartType)
        }
        return trackSpec
    }

    private val characterPartType get() = _partType

    companion object {

        private const val TAG = "EditorFontViewModel"

        /**
         * EditorFontActivity passes TYPE_EDITOR, and only TYPE_RESULT adds the leading done row.
         */
        const val TYPE_EDITOR = 0x01

        const val TYPE_RESULT = 0x02

    }
}
