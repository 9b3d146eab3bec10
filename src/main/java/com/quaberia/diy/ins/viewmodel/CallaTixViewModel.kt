/*
 * Feeds the profile maker's entry page from CallaTixRepository. refreshData pushes the avatar, bio
 * and highlights into LiveData, falling back to the repository's defaults for bio and highlights,
 * and sets the save status. saveItems collects the avatar URL and the highlight icon URLs, then
 * downloads and stores each one on the IO dispatcher. It reports progress and the final status
 * through LiveData and a toast. While a save runs the status is DOWNLOADING; it then ends as
 * DOWNLOADED or DOWNFAIL.
 */
package com.quaberia.diy.ins.viewmodel

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callatix.CallaTixTracker
import app.extension.FileUriHelper
import app.extension.getPageName
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.bio.BioListItem
import com.bralerix.application.AppInstance
import com.quaberia.diy.ins.data.CallaTixAvatarItem
import com.quaberia.diy.ins.repository.CallaTixRepository
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import save.SaveItemEntry
import wallpaper.pack.downloadFile

/**
 * The profile maker's entry page: shows the made profile (avatar, bio, highlights, with defaults
 * until one is made) and saves its pictures to the gallery again.
 */
class CallaTixViewModel : ViewModel() {

    /**
     * Status codes kept as instance properties; status starts at STATUS_NONE.
     */
    val STATUS_NONE = 0
    val STATUS_DOWNLOADING = 2
    val STATUS_DOWNLOADED = 3
    val STATUS_DOWNFAIL = 4

    private val _bioLiveData = MutableLiveData<BioListItem>()
    val bioLiveData: LiveData<BioListItem> = _bioLiveData

    private val _avatarLiveData = MutableLiveData<CallaTixAvatarItem>()
    val avatarLiveData: LiveData<CallaTixAvatarItem> = _avatarLiveData

    private val _highlightItems = MutableLiveData<List<HighlightIconItem>>()
    val highlightItems: LiveData<List<HighlightIconItem>> = _highlightItems

    private val _status = MutableLiveData(STATUS_NONE)
    val status: LiveData<Int> = _status

    /**
     * Percent from 0 to 100, written only by saveItems.
     */
    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    fun fetch() {
        refreshData()
    }

    /**
     * Reads the selections again. A made profile (a highlight was picked) offers saving again;
     * a running or failed save keeps its status.
     */
    fun refreshData() {
        viewModelScope.launch {
            // The avatar LiveData is written only when an avatar is selected, so with none it
            // keeps any earlier value.
            CallaTixRepository.getSelectedAvatarData()?.also { _avatarLiveData.value = it }
            _bioLiveData.value = CallaTixRepository.getSelectedBioData() ?: CallaTixRepository.getDefaultBio()
            val highlight = CallaTixRepository.getSelectedHighlightData()
            _highlightItems.value = highlight?.highlightContent?.hlConfigs
                ?: CallaTixRepository.getDefaultHighlights()
            // Example: DOWNLOADED with the highlight since cleared becomes NONE, while DOWNFAIL
            // stays DOWNFAIL even after a highlight is picked.
            val status = _status.value
            if (status != STATUS_DOWNLOADING && status != STATUS_DOWNFAIL) {
                _status.value = if (highlight != null) STATUS_DOWNLOADED else STATUS_NONE
            }
        }
    }

    /**
     * Saves the selected avatar and every icon of the selected highlight; one step of progress per
     * file, 100 at the end. A file that can't be saved ends the run as failed.
     */
    fun saveItems() {
        // A second call while a save runs is ignored, so two runs never write progress at once.
        if (_status.value == STATUS_DOWNLOADING) return
        val items = mutableListOf<SaveItemEntry>()
        // Type 0 marks the avatar and type 2 a highlight icon; saveItem uses the type to name
        // files whose URL has no extension. An empty avatar URL is skipped, as is an icon with a
        // null URL.
        CallaTixRepository.getSelectedAvatarData()?.url?.takeIf { it.isNotEmpty() }?.let {
            items.add(SaveItemEntry(0, it))
        }
        CallaTixRepository.getSelectedHighlightData()?.highlightContent?.hlConfigs?.forEach { icon ->
            icon.url?.let { items.add(SaveItemEntry(2, it)) }
        }
        // The +1 leaves the last step for the final 100. Example: an avatar and two icons give 3
        // items, a step of 25, and progress of 25, 50, 75, then 100. With no items the step is 100
        // and the run ends at once as saved.
        val stepProgress = 100 / (items.size + 1)
        _status.value = STATUS_DOWNLOADING
        _downloadingProgress.value = 0
        viewModelScope.launch {
            val context = AppInstance.getInstance().context
            var allSaved = true
            items.forEachIndexed { index, item ->
                allSaved = saveItem(context, item, index) && allSaved
                _downloadingProgress.value = stepProgress * (index + 1)
            }
            _downloadingProgress.value = 100
            _status.value = if (allSaved) STATUS_DOWNLOADED else STATUS_DOWNFAIL
            // Runs on viewModelScope's main dispatcher, so the toast and the LiveData writes
            // happen on the main thread.
            Toast.makeText(
                context,
                if (allSaved) R.string.highlight_detail_success_save_to_photo else R.string.error_custom_theme_save,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private suspend fun saveItem(context: Context, item: SaveItemEntry, index: Int): Boolean =
        withContext(Dispatchers.IO) {
            try {
                // The name is the URL's last path segment. Example: a highlight URL ending in /abc
                // at index 2 becomes highlight_2.abc. The index counts the avatar too, so with an
                // avatar the first icon gets index 1.
                var name = item.url.substring(item.url.lastIndexOf("/") + 1)
                if (!name.contains(".")) {
                    name = if (item.type == 0) "avatar.$name" else "highlight_$index.$name"
                }
                // A null download counts as a failure, and so does a null from saveFile; any
                // exception is printed and also returns false.
                val file = downloadFile(item.url, context) ?: return@withContext false
                FileUriHelper.saveFile(file, context, name, "highlight") != null
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

    private fun buildTrackSpec(intent: Intent): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = intent.getPageName("")
        return trackSpec
    }

    /**
     * A null intent skips the report.
     */
    fun reportPageShow(intent: Intent?) {
        intent ?: return
        CallaTixTracker.trackPreviewShow(buildTrackSpec(intent))
    }

    fun reportDiyClick(intent: Intent?) {
        intent ?: return
        CallaTixTracker.trackDiyClick(buildTrackSpec(intent))
    }
}
