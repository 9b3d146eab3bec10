/*
 * Loads a stored DIY font resource by key, turns it into a list of editor rows, and publishes the
 * resource and rows through LiveData. attach() does the repository read and list building on the
 * IO dispatcher, then sets the LiveData on the main thread. It also caches the resource, which
 * applyDiyZalleRio, hasUnlock, onUnlockedZalleRio and buildReportTrackSpec read. A feed ad can be
 * placed in the list during the parse or later through insertFeedNativeAd, and at most one ad is
 * ever inserted. attachReportTrack must run before buildReportTrackSpec, or the spec gets an empty
 * page name and source.
 */
package com.quaberia.diy.zallerio.editor

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaberia.diy.zallerio.model.create.ZalleRioItemLetter
import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import com.quaberia.diy.zallerio.model.create.getCharacterCompleteCount
import com.quaberia.diy.zallerio.model.editor.ZalleRioEditorGroup
import com.quaberia.diy.zallerio.model.editor.ZalleRioEditorItem
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.handwriting.model.ContentAdItem
import com.bralerix.handwriting.model.editor.EditItemDone
import com.bralerix.handwriting.model.editor.EditorAddItem
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.track.ins.getSource
import app.track.ins.putSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import diypart.DiyPartTypes
import fonts.FontEventHub
import feedad.FeedAdItem
import config.AppConfig
import zallerio.DiyZalleRioRepository
import ads.cache.ViewAd
import app.extension.getFormattedString
import app.extension.getStringOrDefault

class ZalleRioEditorViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set only by attachReportTrack and read through getCharacterPartType; the default 0 is used
     * until then.
     */
    private var _partType = 0

    /**
     * Holds the resource from the last attach, and is null before that or when the repository has
     * no entry for the key.
     */
    private var zalleRioResource: DiyZalleRioResource? = null

    private val _zalleRio = MutableLiveData<DiyZalleRioResource?>()
    val zalleRio: LiveData<DiyZalleRioResource?> = _zalleRio

    /**
     * Posted only for TYPE_EDITOR, and it is true when the parse found no ad to insert.
     */
    private val _loadFeedAd = MutableLiveData<Boolean>()
    val loadFeedAd: LiveData<Boolean> = _loadFeedAd

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    /**
     * True only when the repository returns error code 1.
     */
    private val _deleteFontResult = MutableLiveData<Boolean>()
    val deleteResult: LiveData<Boolean> = _deleteFontResult

    private var reportPageName: String = ""
    private var reportSource: String = ""

    /**
     * Carries the results of the IO-thread parse, so attach can set every LiveData in one
     * main-thread step.
     */
    private data class ParseResult(
        val resource: DiyZalleRioResource?,
        val items: List<Item>,
        val hasLoadAd: Boolean,
    )

    private fun addFeedNativeAd(items: MutableList<Item>, ad: ViewAd) {
        if (items.any { it is ContentAdItem }) return //如果已经存在广告，则不再插入
        // 在 字母项 后面插入广告
        val lastLetterIndex =
            items.indexOfFirst { it is EditorAddItem || it is ZalleRioEditorGroup }
        val contentAd = ContentAdItem(ad)
        val realIndex: Int
        /**
         * realIndex only feeds the log line: -1 means the ad went to the end of the list.
         */
        if (lastLetterIndex < 0) {
            items.add(contentAd)
            realIndex = -1
        } else {
            // Example: for [EditItemDone, group 0, add-item 1], the first letter row is at index
            // 1, so the ad goes to index 2, between the two letter rows.
            val index = lastLetterIndex.plus(1)
            items.add(index, contentAd)
            realIndex = lastLetterIndex
        }
        if (AppConfig.DEV) {
            Log.i(TAG, "addFeedNativeAd: size = ${items.size} , realIndex = $realIndex")
        }
    }

    private fun toEditorItems(strings: List<String>): List<ZalleRioEditorItem> {
        return strings.map { ZalleRioEditorItem(it) }
    }

    /**
     * Does nothing except log an error when attach has not loaded a resource.
     */
    fun applyDiyZalleRio(context: Context) {
        val resouce = zalleRioResource?.toZalleRioResource()
        if (resouce == null) {
            Log.e(TAG, "applyDiyZalleRio: zalleRio is null")
            return
        }
        val success = ZalleRioManager.getInstance()
            .applyZalleRio(context, resouce, true)
        if (AppConfig.DEV) {
            Log.i(TAG, "applyDiyZalleRio: isSuccess: $success")
        }
    }

    /**
     * Items are set last, so observers of items already see the new zalleRio value.
     */
    fun attach(type: Int, fontKey: String) {
        viewModelScope.launch {
            val result = parseZalleRioEditorItems(type, fontKey)
            zalleRioResource = result.resource
            _zalleRio.value = zalleRioResource
            if (type == TYPE_EDITOR) {
                _loadFeedAd.value = result.hasLoadAd
            }
            _items.value = result.items
        }
    }

    fun attachReportTrack(track: TrackSpec, partType: Int) {
        _partType = partType
        reportPageName = track.pageName
        reportSource = track.getSource()
    }

    /**
     * With isAppend, the type comes from the letter-completion counts; otherwise it is the name of
     * the part type given to attachReportTrack.
     */
    fun buildReportTrackSpec(isAppend: Boolean = false): TrackSpec {
        val spec = TrackSpec().apply { this.pageName = reportPageName }
        spec.putSource(reportSource)
            .putExtra("diy_type", "cool_font")
        // Called even when no resource is loaded, because the count extension takes a nullable
        // receiver.
        val countInfo = zalleRioResource.getCharacterCompleteCount()
        countInfo.addToTrack(spec)
        if (isAppend) {
            spec.type = countInfo.appendCompleteType()
        } else {
            spec.type = DiyPartTypes.getTypeName(getCharacterPartType())
        }
        return spec
    }

    private fun getCharacterPartType(): Int = _partType

    /**
     * Does nothing until attach has published a list or when no ad is available; addFeedNativeAd
     * also refuses a second ad.
     */
    fun insertFeedNativeAd() {
        val ad = FeedAdItem.adManager.getAd() ?: return
        val items = _items.value ?: return
        // the list is updated in place and posted again
        addFeedNativeAd(items as MutableList<Item>, ad)
        // Setting the same list instance again makes observers receive the changed contents.
        _items.value = items
    }

    /**
     * Builds the rows in a fixed order: an optional done header, then lowercase, then uppercase,
     * then an optional ad. Each letter case shows its letter group when complete, or an add row
     * with a progress title when not.
     */
    private suspend fun parseZalleRioEditorItems(type: Int, coolKey: String): ParseResult {
        return withContext(Dispatchers.IO) {
            var ad: ViewAd? = null
            val items = ArrayList<Item>()
            val zalleRio = DiyZalleRioRepository.getZalleRio(coolKey)
            // When the key is unknown, the empty letters are used and the completion status is
            // computed from null.
            val letter = zalleRio?.letters ?: ZalleRioItemLetter.empty()
            if (type == TYPE_RESULT) {
                // Only the result screen gets the done header, which keeps it at index 0.
                items.add(EditItemDone(1))
            }
            val status = zalleRio.getCharacterCompleteCount()
            val lowerLetterText = getStringOrDefault(R.string.font_edit_lower_letter_text)
            if (status.hasCompleteLowerCaseLetters) {
                // Group id 0 marks lowercase and 1 marks uppercase, and the same id is passed to
                // EditorAddItem and FeedEventHub-style progress lookups below.
                val editorItems = toEditorItems(letter.lowCase)
                items.add(ZalleRioEditorGroup(0, lowerLetterText, editorItems))
            } else {
                val editorTitle =
                    getFormattedString(
                        R.string.font_edit_progress_text,
                        0,
                        FontEventHub.completedCount(0)
                    )
                items.add(EditorAddItem(0, lowerLetterText, editorTitle))
            }
            val upperLetterText = getStringOrDefault(R.string.font_edit_uppercase_letter_text)
            if (status.hasCompleteUpperCaseLetters) {
                val editorItems = toEditorItems(letter.upperCase)
                items.add(ZalleRioEditorGroup(1, upperLetterText, editorItems))
            } else {
                val editorTitle =
                    getFormattedString(
                        R.string.font_edit_progress_text,
                        0,
                        FontEventHub.completedCount(1)
                    )
                items.add(EditorAddItem(1, upperLetterText, editorTitle))
            }
            if (type == TYPE_EDITOR) {
                ad = FeedAdItem.adManager.getAd()
                if (ad != null) addFeedNativeAd(items, ad)
            }
            // hasLoadAd is true exactly when no ad was fetched, including every TYPE_RESULT parse.
            ParseResult(zalleRio, items, ad == null)
        }
    }

    fun deleteItem() {
        viewModelScope.launch {
            // Falls back to an empty key when nothing has been loaded.
            val coolKey = _zalleRio.value?.key.orEmpty()
            val errorCode = DiyZalleRioRepository.deleteZalleRio(coolKey)
            if (AppConfig.DEV) {
                Log.i(TAG, "deleteItem: coolKey = $coolKey , errorCode: $errorCode")
            }
            _deleteFontResult.value = errorCode == 1
        }
    }

    /**
     * True only for a user without a subscription and a resource whose lock is 1.
     */
    val hasUnlock: Boolean
        get() = !Subscribe2.isSubscribed() && zalleRioResource?.lock == 1

    /**
     * After attach, the LiveData value and the cached resource are the same object. The lock is
     * cleared on both, and the change is saved in the background, where the error code is only
     * logged.
     */
    fun onUnlockedZalleRio() {
        val zalleRio = _zalleRio.value ?: return
        zalleRio.lock = 0
        zalleRioResource?.lock = 0

        viewModelScope.launch {
            val errorCode: Int = DiyZalleRioRepository.updateZalleRio(zalleRio)
            if (AppConfig.DEV) {
                Log.i(TAG, "onUnlockedZalleRio: errorCode: $errorCode")
            }
        }
    }

    companion object {
        private const val TAG = "CCF/ZalleRioEditorViewModel"

        /**
         * Editor mode gets a feed ad during parsing; result mode gets the done header instead.
         */
        const val TYPE_EDITOR = 1

        const val TYPE_RESULT = 2
    }
}
