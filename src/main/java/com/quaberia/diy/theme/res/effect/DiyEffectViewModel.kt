/*
 * Holds the button-effect list for a DIY theme screen and drives the download of a single effect.
 * On creation it loads the remote list, puts a placeholder "no effect" item first, and points each
 * item's file at the folder its archive would unpack into. A download saves the archive, unpacks
 * it through DiyEffectControl, updates the matching item in the shown list, and then publishes the
 * effect name with a success flag. Only one download runs at a time.
 */
package com.quaberia.diy.theme.res.effect

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaberia.diy.theme.res.DiyResDownloader
import com.quaberia.diy.theme.res.model.getAllItems
import com.quaberia.diy.theme.res.model.toDiyButtonEffectList
import com.bralerix.app.data.model.common.Lock
import app.data.source.DataSetRemoteDataSource
import app.diy.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.Event

class DiyEffectViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "DiyEffectViewModel"
    }

    private val loading = MutableLiveData<Boolean>()
    private val error = MutableLiveData<Boolean>()
    private val effects = MutableLiveData<List<ButtonEffectItem>>()
    /**
     * Emits the effect name paired with whether both download and extraction succeeded.
     */
    private val downloadItems = MutableLiveData<Pair<String, Boolean>>()
    private val onItemClick = MutableLiveData<Event<ButtonEffectItem>>()
    private val control = DiyEffectControl()
    var hasAlreadyDownload = false
    private var downloadUrl: String = ""

    init {
        fetchEffects()
    }

    val hasData: Boolean
        get() {
            // The placeholder is counted too, so after a fetch this is true even when the remote
            // list is empty.
            val itemCount = effects.value?.count() ?: 0
            return itemCount > 0
        }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun getError(): LiveData<Boolean> {
        return error
    }

    fun getEffects(): LiveData<List<ButtonEffectItem>> {
        return effects
    }

    fun getDownloadItems(): LiveData<Pair<String, Boolean>> {
        return downloadItems
    }

    fun getOnItemClick(): LiveData<Event<ButtonEffectItem>> {
        return onItemClick
    }

    private fun fetchEffects() {
        loading.value = true

        viewModelScope.launch {
            val list = arrayListOf<ButtonEffectItem>()
            val notEffectItem = getEmptyItem()

            val effectList = getEffectList()
            // The placeholder always comes first in the list, ahead of every remote effect.
            list.add(notEffectItem)
            if (effectList.isNotEmpty()) {
                list.addAll(effectList)
                FileUtils.release(effectList)
            }

            if (list.isEmpty()) {
                error.value = true
            } else {
                effects.value = list
            }

            loading.value = false
        }
    }

    private suspend fun getEffectList(): List<ButtonEffectItem> {
        val data =
            DataSetRemoteDataSource.getDiyResourceData("diy_effect")

        // Parsing and path resolution run on Default, and updateItemList sets each item's file in
        // place before the list is returned.
        return withContext(Dispatchers.Default) {
            data.sections
                .getAllItems()
                .toDiyButtonEffectList()
                .apply { updateItemList(this) }
        }
    }

    /**
     * Stands for choosing no effect: type 0, position 0, marked empty, with Lock(0).
     */
    private fun getEmptyItem(): ButtonEffectItem {
        return ButtonEffectItem().apply {
            name = "NotEffect"
            type = 0
            position = 0
            isEmpty = true
            lock = Lock(0)
        }
    }

    private fun loadButtonFailed(key: String) {
        downloadItems.value = Pair(key, false)
        hasAlreadyDownload = false
    }

    private fun syncItemButtonEffectFile(involved: ButtonEffectItem, file: File?) {
        // Items are matched by name, because the shown list may hold objects other than the one
        // passed in. Nothing happens before the list has loaded.
        val itemList = effects.value ?: return
        itemList.forEach {
            if (it.name == involved.name) {
                it.file = file
            }
        }
    }

    private fun updateItemList(items: List<ButtonEffectItem>) {
        items.forEach {
            // The folder may not exist yet; it appears only after that effect has been downloaded
            // and unpacked.
            val file = control.getEffectFile(getApplication(), it.name)
            it.file = file
        }
    }

    fun downloadEffectItem(item: ButtonEffectItem) {
        // While a download is running, further requests are dropped without emitting anything.
        if (hasAlreadyDownload) return

        downloadUrl = item.resourceUrl
        hasAlreadyDownload = true
        viewModelScope.launch {
            val context = getApplication<Application>()
            val effectName = item.name
            // The archive is written to <name>.zip in the effect directory, which is the path
            // unzipFile reads from.
            val zipFile = control.getEffectFile(context, "$effectName.zip")
            val isDownload =
                DiyResDownloader.downloadFile(downloadUrl, zipFile)
            if (!isDownload) {
                loadButtonFailed(effectName)
                return@launch
            }

            val isUnzipSuccess = control.unzipFile(context, item)
            if (!isUnzipSuccess) {
                loadButtonFailed(effectName)
                return@launch
            }

            // This is the folder unzipFile has just extracted into.
            val file = control.getEffectFile(context, effectName)
            item.file = file

            syncItemButtonEffectFile(item, file)
            downloadItems.value = Pair(effectName, true)

            // The flag is cleared only after the result is published, so a new download cannot
            // start before observers have seen this one finish.
            hasAlreadyDownload = false
        }
    }

    fun retry() {
        // The error is reset before refetching, and fetchEffects sets loading to true again.
        error.value = false
        fetchEffects()
    }

    fun updateOnItemClickEvent(item: ButtonEffectItem) {
        onItemClick.value = Event(item)
    }

}
