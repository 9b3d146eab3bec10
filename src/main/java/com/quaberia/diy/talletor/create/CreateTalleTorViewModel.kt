/*
 * Holds the editing state for one text art and exposes it to the screen through LiveData. attach
 * stores the key and tracking fields, then calls fetchData, which either loads the record from
 * ObviTorRepository (non-empty key) or builds a new one with a random UUID, and then publishes the
 * grid and the art info. saveTalleTor turns the grid cells into rendered text plus a raw history
 * list and writes both onto talleTorResource. It then inserts or updates the record and posts
 * saveResult after a fixed delay. talleTorResource, talleTorExtra and hasCreateTalleTor are
 * written by fetchData and read by replaceTemplate and by saves.
 */
package com.quaberia.diy.talletor.create

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obvitor.ObviTorRepository
import app.track.ins.getSource
import com.quaberia.diy.talletor.model.create.ObviTorContent
import com.quaberia.diy.talletor.model.create.ObviTorExtra
import com.quaberia.diy.talletor.model.create.ObviTorInfo
import com.quaberia.diy.talletor.model.create.TalleTorDrawInfo
import com.quaberia.diy.talletor.model.create.TalleTorLetter
import com.quaberia.diy.talletor.model.template.TalleTorTemplateItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import config.AppConfig
import java.util.ArrayList
import java.util.UUID

/**
 * Edits one text art. hasCreateTalleTor decides whether a save inserts a new record (true) or
 * updates the loaded one (false).
 */
class CreateTalleTorViewModel : ViewModel() {

    /**
     * Only fetchData sets this. While it is true, each save also resets createTime, and a
     * subscriber's save triggers notifyBritenixResChanged.
     */
    private var hasCreateTalleTor = false

    /**
     * The record being edited; it stays null until fetchData finishes. prepareObviTorResource
     * mutates it and stores it back here.
     */
    private var talleTorResource: ObviTorContent? = null

    /**
     * fetchData sets this to the loaded record's extra. replaceTemplate writes templateKey into
     * it, and prepareObviTorResource reads that key back.
     */
    private var talleTorExtra: ObviTorExtra? = null

    private val _drawInfo = MutableLiveData<TalleTorDrawInfo>()
    val drawInfo: LiveData<TalleTorDrawInfo>
        get() = _drawInfo

    private val _saveResult = MutableLiveData<Boolean>()
    val saveResult: LiveData<Boolean>
        get() = _saveResult

    private val _deleteItemResult = MutableLiveData<Boolean>()
    val deleteItemResult: LiveData<Boolean>
        get() = _deleteItemResult

    private val _talleTorInfo = MutableLiveData<ObviTorInfo>()
    val talleTorInfo: LiveData<ObviTorInfo>
        get() = _talleTorInfo

    /**
     * Starts empty. attach sets it from the caller, and fetchData then replaces it with the
     * record's own key, so a new art gets its UUID here and deleteItem targets that key.
     */
    private var _textKey = ""
    val textKey: String
        get() = _textKey

    /**
     * Both are copied from the TrackSpec passed to attach.
     */
    private var reportPageName = ""
    private var reportSource = ""

    /**
     * An 8 x 8 grid of 64 cells, each using "⬜" as both content and fallback text.
     */
    private fun createDefaultDrawInfo(): TalleTorDrawInfo {
        val letters = mutableListOf<TalleTorLetter>()
        for (index in 0 until 8 * 8) {
            letters.add(TalleTorLetter(0, "⬜", "⬜"))
        }
        return TalleTorDrawInfo(8, letters)
    }

    /**
     * Builds a fresh record with a random UUID key and equal create and update times.
     */
    private fun createNewTalleTor(): ObviTorContent {
        val key = UUID.randomUUID().toString()
        val currentTime = System.currentTimeMillis()

        val talleTor = ObviTorContent(
            key, "", "", currentTime, currentTime,
            1, ObviTorExtra.empty()
        )
        if (AppConfig.DEV) {
            Log.i(TAG, "createNewTalleTor: talleTor: $talleTor")
        }
        return talleTor
    }

    /**
     * Renders the cells row by row. A cell with hasDefault always uses defaultText; any other cell
     * uses its content, falling back to defaultText when the content is empty.
     */
    private fun generateTalleTorContent(
        letters: List<TalleTorLetter>, spanCount: Int
    ): String {
        if (letters.isEmpty()) {
            return ""
        }
        val textBuilder = StringBuilder()
        letters.forEachIndexed { index, letter ->
            val text = if (letter.hasDefault) {
                letter.defaultText
            } else {
                val emoji = letter.content
                if (emoji.isEmpty()) {
                    letter.defaultText
                } else {
                    emoji
                }
            }
            textBuilder.append(text)

            // A newline ends each full row except the last cell. With spanCount 3 and 7 cells,
            // breaks follow indices 2 and 5 only, giving "abc\ndef\ng".
            val addNewLine = index != letters.lastIndex && (index + 1) % spanCount == 0
            if (addNewLine) {
                textBuilder.append("\n")
            }
        }
        val content = textBuilder.toString()
        if (AppConfig.DEV) {
            Log.i(TAG, "saveTalleTor: content: $content")
        }
        return content
    }

    private fun prepareObviTorResource(
        letters: List<TalleTorLetter>,
        spanCount: Int
    ) {
        // If fetchData has not finished yet, a new record is built here instead.
        val talleTor = talleTorResource ?: createNewTalleTor()
        val content = generateTalleTorContent(letters, spanCount)
        // History keeps each cell's raw content, not the rendered text, so empty cells stay empty.
        // toTalleTorLetters restores them with the "⬜" default.
        val historicalValue = toHistoryTextList(letters)
        val currentTime = System.currentTimeMillis()
        talleTor.content = content
        if (hasCreateTalleTor) {
            talleTor.createTime = currentTime
        }
        talleTor.updateTime = currentTime
        // Extra is rebuilt on every save. The template key comes from talleTorExtra, which
        // replaceTemplate may have changed.
        talleTor.extra = ObviTorExtra(
            spanCount, historicalValue,
            talleTorExtra?.templateKey ?: ""
        )
        // Stored back so that later saves and resetDrawInfo see the updated record.
        talleTorResource = talleTor
    }

    /**
     * Rebuilds the grid from the saved spanCount and history. It falls back to the 8 x 8 default
     * when no record is held.
     */
    private fun resetDrawInfo(): TalleTorDrawInfo {
        val talleTor = talleTorResource ?: return createDefaultDrawInfo()
        val spanCount = talleTor.extra.spanCount
        val letters = toTalleTorLetters(talleTor.extra.history)
        if (AppConfig.DEV) {
            Log.i(
                TAG,
                "resetDrawInfo: spanCount: $spanCount , letters.size: ${letters.size}"
            )
        }
        return TalleTorDrawInfo(spanCount, letters)
    }

    // Returns the repository's error code, or -1 when there is nothing to save.
    private suspend fun saveObviTorResource(): Int {
        val talleTor = talleTorResource ?: return -1
        val errorCode = if (!hasCreateTalleTor) {
            ObviTorRepository.updateTalleTor(talleTor)
        } else {
            ObviTorRepository.insertTalleTor(talleTor)
        }
        if (AppConfig.DEV) {
            Log.i(TAG, "saveObviTorResource: errorCode: $errorCode")
        }
        return errorCode
    }

    /**
     * One entry per cell, in grid order, holding the raw content.
     */
    private fun toHistoryTextList(
        letters: List<TalleTorLetter>
    ): List<String> {
        if (letters.isEmpty()) {
            return emptyList()
        }
        val list: MutableList<String> = ArrayList(letters.size)
        for (letter in letters) {
            list.add(letter.content)
        }
        return list
    }

    /**
     * Reverses toHistoryTextList, turning each stored string into a cell.
     */
    private fun toTalleTorLetters(texts: List<String>): List<TalleTorLetter> {
        if (texts.isEmpty()) {
            return emptyList()
        }
        val list = mutableListOf<TalleTorLetter>()
        texts.forEach {
            list.add(TalleTorLetter(0, it, "⬜"))
        }
        return list
    }

    /**
     * _textKey must be set before fetchData runs, because fetchData decides between loading and
     * creating by checking textKey.
     */
    fun attach(key: String, track: TrackSpec) {
        _textKey = key
        reportPageName = track.pageName
        reportSource = track.getSource()
        fetchData()
    }

    /**
     * Only the page name is carried into the new TrackSpec.
     */
    fun buildReportTrackSpec(): TrackSpec {
        val track = TrackSpec()
        track.pageName = reportPageName
        return track
    }

    fun replaceTemplate(option: TalleTorTemplateItem) {
        // talleTorExtra stays null until fetchData finishes. In that case the template key is not
        // kept, but the canvas is still replaced.
        talleTorExtra?.templateKey = option.key
        // Each template string becomes one cell, laid out with the template's own spanCount.
        val letters = option.list.map { text ->
            TalleTorLetter(0, text, "⬜")
        }
        val drawInfo = TalleTorDrawInfo(option.spanCount, letters)
        _drawInfo.value = drawInfo
    }

    private fun fetchData() {
        viewModelScope.launch {
            // A non-empty key loads an existing record, marked for update. An empty key creates a
            // new record, marked for insert.
            talleTorResource = if (textKey.isNotEmpty()) {
                ObviTorRepository.getTalleTor(textKey).apply {
                    hasCreateTalleTor = false
                }
            } else {
                createNewTalleTor().apply {
                    hasCreateTalleTor = true
                }
            }
            // Becomes empty if the load returned no record.
            _textKey = talleTorResource?.key ?: ""
            // A new art starts from the default grid. A loaded one is rebuilt from its stored
            // history.
            _drawInfo.value = if (hasCreateTalleTor) {
                createDefaultDrawInfo()
            } else {
                resetDrawInfo()
            }
            talleTorExtra = talleTorResource?.extra
            val templateKey = talleTorExtra?.templateKey ?: ""
            val artInfo = ObviTorInfo(hasCreateTalleTor, templateKey)
            _talleTorInfo.value = artInfo
            if (AppConfig.DEV) {
                Log.i(
                    TAG, "fetchData: hasCreateTalleTor = $hasCreateTalleTor" +
                            " , textKey = $textKey , templateKey: $templateKey"
                )
            }
        }
    }

    /**
     * Deletes by the current textKey. deleteItemResult is true only when the repository returns 1.
     */
    fun deleteItem() {
        viewModelScope.launch {
            val errorCode = ObviTorRepository.deleteTalleTor(textKey)
            _deleteItemResult.value = errorCode == 1
            if (AppConfig.DEV) {
                Log.i(TAG, "deleteItem: errorCode: $errorCode")
            }
        }
    }

    /**
     * Always false for subscribers. Otherwise it is true only when a record is held and its lock
     * equals 1.
     */
    fun getHasUnlock(): Boolean {
        if (Subscribe2.isSubscribed()) {
            return false
        }
        return talleTorResource?.lock == 1
    }

    fun saveTalleTor(letters: List<TalleTorLetter>, spanCount: Int) {
        viewModelScope.launch {
            prepareObviTorResource(letters, spanCount)
            // saveResult is set after the delay from the returned code, and only error code 1
            // counts as a successful save.
            val errorCode = saveObviTorResource()
            // Only a subscriber's first-time save (insert) triggers the change notification.
            if (hasCreateTalleTor && Subscribe2.isSubscribed()) {
                ObviTorRepository.notifyBritenixResChanged()
            }
            delay(SAVE_DELAY_DURATION)
            _saveResult.value = errorCode == 1
        }
    }

    companion object {
        private const val TAG = "TA/CreateTalleTorViewModel"

        /**
         * Milliseconds that saveTalleTor waits before posting saveResult.
         */
        private const val SAVE_DELAY_DURATION = 1300L
    }
}
