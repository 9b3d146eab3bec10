/*
 * Builds the list of key-button styles and downloads one style when asked. Creating the view model
 * starts fetchButtons, which puts the two bundled styles ahead of the remote list, marks each
 * remote button whose folder already has files as downloaded, and posts the result through
 * buttons. downloadButton fetches a zip beside the button's folder, unpacks it into that folder
 * and reports through downloadItems. hasAlreadyDownload stops a second download from starting
 * while one is still running.
 */
package com.quaberia.diy.theme.res.button

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import app.diy.FileUtils
import app.security.ZipExtractor
import app.util.Event
import com.bralerix.app.data.model.common.Lock
import com.quaberia.diy.theme.res.DiyResDownloader
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.button.model.LoadButtonResult
import com.quaberia.diy.theme.res.model.toDiyButtonLists
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.BitmapFileWriter

/**
 * The key styles of the DIY theme: the bundled flat and normal borders first (flat selected),
 * then the downloadable buttons. A button is downloaded as a zip and unpacked into its own folder
 * under "custom_theme_button_style".
 */
class DiyButtonViewModel(application: Application) : AndroidViewModel(application) {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _buttons = MutableLiveData<List<DiyButtonItem>>()
    val buttons: LiveData<List<DiyButtonItem>> = _buttons

    private val _downloadItems = MutableLiveData<LoadButtonResult>()
    val downloadItems: LiveData<LoadButtonResult> = _downloadItems

    private val _onItemClick = MutableLiveData<Event<DiyButtonItem>>()
    val onItemClick: LiveData<Event<DiyButtonItem>> = _onItemClick

    /** One download at a time; cleared when it ends either way. */
    var hasAlreadyDownload = false

    /**
     * A null value, before the first list is posted, counts as no data, just as an empty list
     * does.
     */
    val hasData: Boolean
        get() = !_buttons.value.isNullOrEmpty()

    init {
        fetchButtons()
    }

    /**
     * Each style gets a folder named by its key under BUTTON_DIR. For example, key "12" maps to
     * the folder "12" inside the folder BitmapFileWriter.getDir returns for
     * "custom_theme_button_style".
     */
    private fun getButtonDir(key: String): File =
        File(BitmapFileWriter.getDir(getApplication(), BUTTON_DIR), key)

    /**
     * The bundled styles are built with empty strings and Lock(0) and marked downloaded, with
     * buttonInfo set to their key, so picking one never starts a download.
     */
    private fun localItem(key: String, titleRes: Int) = DiyButtonItem(key, "", "", Lock(0)).apply {
        title = getApplication<Application>().getString(titleRes)
        status = DiyButtonItem.STATUS_DOWNLOADED
        buttonInfo = ButtonInfo(key)
    }

    private fun fetchButtons() {
        _loading.value = true
        viewModelScope.launch {
            val list = mutableListOf(
                localItem(ButtonInfo.getFlat().id, R.string.diy_button_flat).apply { hasSelect = true },
                localItem(ButtonInfo.getNormal().id, R.string.diy_button_normal),
            )
            val remote = DataSetRemoteDataSource.getDiyResourceData(DATA_SET).sections.toDiyButtonLists()
            // Listing folders touches the disk, so it runs on the IO dispatcher. The remote items
            // are changed in place there, before they join the posted list.
            withContext(Dispatchers.IO) {
                remote.forEach {
                    // list() gives null when the folder does not exist. Both null and an empty
                    // folder leave the item as it came from the server.
                    if (getButtonDir(it.key).list()?.isNotEmpty() == true) {
                        it.status = DiyButtonItem.STATUS_DOWNLOADED
                        it.buttonInfo = ButtonInfo(it.key)
                    }
                }
            }
            list.addAll(remote)
            // The coroutine is back on the main thread after withContext, which LiveData.value
            // needs.
            _buttons.value = list
            _loading.value = false
        }
    }

    fun downloadButton(item: DiyButtonItem) {
        // A call made while a download runs is dropped, and no result is posted for it.
        if (hasAlreadyDownload) return
        hasAlreadyDownload = true
        viewModelScope.launch {
            val dir = getButtonDir(item.key)
            // The zip sits beside the folder, not inside it. For key "12" that is
            // ".../custom_theme_button_style/12.zip", so deleting the folder before unpacking does
            // not remove the zip.
            val zip = File(dir.parentFile, "${item.key}.zip")
            // Because && short-circuits, the unpack block runs only when downloadFile reports
            // success.
            val success = DiyResDownloader.downloadFile(item.downloadUrl, zip) && withContext(Dispatchers.IO) {
                try {
                    // The old contents are removed first so files from an earlier download do not
                    // mix with the new ones.
                    FileUtils.deleteFile(dir)
                    dir.mkdirs()
                    ZipExtractor.unzipFile(zip, dir.absolutePath)
                    true
                } catch (e: Exception) {
                    false
                } finally {
                    // The zip is deleted whether the unpack finished or threw.
                    FileUtils.deleteFile(zip)
                }
            }
            if (success) {
                item.status = DiyButtonItem.STATUS_DOWNLOADED
                item.buttonInfo = ButtonInfo(item.key)
            }
            // buttonInfo goes out only on success; a failed download posts null, and the item
            // keeps its earlier status.
            _downloadItems.value = LoadButtonResult(item.key, success, item.buttonInfo.takeIf { success })
            hasAlreadyDownload = false
        }
    }

    fun retry() {
        // Clears the error state before fetching again; fetchButtons raises the loading flag
        // again.
        _error.value = false
        fetchButtons()
    }

    fun updateOnItemClickEvent(item: DiyButtonItem) {
        // The item is wrapped in an Event so that an observer handles each click once, even after
        // it re-subscribes.
        _onItemClick.value = Event(item)
    }

    companion object {
        private const val DATA_SET = "diy_button"
        private const val BUTTON_DIR = "custom_theme_button_style"
    }
}
