/*
 * Backs the sound picker screen by loading a list of sounds when it is created and by downloading
 * and installing sounds on request. fetchSounds calls getSoundList, which merges sounds from the
 * local sound service, sounds SoundManager has installed and remote items, then reports the
 * outcome through the loading, error and sounds LiveData. downloadSoundItem downloads a zip, then
 * has DiySoundControl unzip it and save the sound, and reports the sound name with a success flag
 * through downloadItems. The hasAlreadyDownload flag allows only one download at a time. It is set
 * when a download starts and cleared on success or failure.
 */
package com.quaberia.diy.theme.res.sound

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import app.diy.FileUtils
import app.util.Event
import com.kika.kikaguide.moduleBussiness.sound.SoundService
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.kika.modulesystem.SystemContext
import com.quaberia.diy.theme.res.DiyResDownloader
import com.quaberia.diy.theme.res.model.getAllItems
import com.quaberia.diy.theme.res.model.toDiySoundList
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.app.data.model.common.Lock
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sounds.SoundManager

class DiySoundViewModel(application: Application) : AndroidViewModel(application) {

    private val control = DiySoundControl()

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _sounds = MutableLiveData<List<DiySoundItem>>()
    val sounds: LiveData<List<DiySoundItem>> = _sounds

    private val _downloadItems = MutableLiveData<Pair<String, Boolean>>()
    val downloadItems: LiveData<Pair<String, Boolean>> = _downloadItems

    private val _onItemClick = MutableLiveData<Event<DiySoundItem>>()
    val onItemClick: LiveData<Event<DiySoundItem>> = _onItemClick

    /**
     * Holds the URL of the download that was last accepted; each accepted call overwrites it.
     */
    private var downloadUrl = ""

    /**
     * True while a download runs, and public, so other code can read it or reset it.
     */
    var hasAlreadyDownload = false

    init {
        fetchSounds()
    }

    private fun fetchSounds() {
        _loading.value = true
        viewModelScope.launch {
            val soundList = getSoundList()
            FileUtils.prepareSoundList(soundList)
            // An empty merged list only raises the error flag, and sounds keeps whatever value it
            // had before.
            if (soundList.isEmpty()) {
                _error.value = true
            } else {
                _sounds.value = soundList
            }
            // Loading is cleared after either branch, so the error and sounds updates are already
            // posted when it turns false.
            _loading.value = false
        }
    }

    private suspend fun getSoundList(): List<DiySoundItem> = run {
        // The remote request runs before the switch to the Default dispatcher, and its sections
        // are read only after the local lists are built.
        val response = DataSetRemoteDataSource.getDiyResourceData("diy_sound")
        withContext(Dispatchers.Default) {
            val soundList = ArrayList<DiySoundItem>()
            val soundService =
                SystemContext.getInstance().getSystemService("kika_sound") as? SoundService
            soundService?.querySoundsFromLocal()?.let {
                if (it.isNotEmpty()) {
                    soundList.addAll(it.map { sound ->
                        sound.title = sound.name
                        // A local sound with type 1 gets Lock(0), and any other type gets Lock(1);
                        // sounds from SoundManager below always get Lock(0).
                        val unlockType = if (sound.type == 1) 0 else 1
                        val item = Lock(unlockType)
                        DiySoundItem(sound, item)
                    })
                }
            }
            SoundManager.getInstance().installedSounds?.let {
                if (it.isNotEmpty()) {
                    soundList.addAll(it.map { sound ->
                        sound.title = sound.name
                        val item = Lock(0)
                        DiySoundItem(sound, item)
                    })
                }
            }
            // Remote items go last, so the order is service sounds, then installed sounds, then
            // remote ones.
            val remoteSoundList = response.sections.getAllItems().toDiySoundList()
            if (remoteSoundList.isNotEmpty()) {
                soundList.addAll(remoteSoundList)
            }
            // Only the first entry is marked selected; on an empty list nothing is marked.
            soundList.getOrNull(0)?.sound?.run { isSelect = true }
            soundList
        }
    }


    /**
     * Posts the sound name with false and frees the guard, so the user can try the download again.
     */
    private fun loadSoundFailed(title: String) {
        _downloadItems.value = title to false
        hasAlreadyDownload = false
    }

    fun downloadSoundItem(item: Sound) {
        // A call made while another download is in progress is dropped without any signal.
        if (hasAlreadyDownload) return
        downloadUrl = item.download_url
        hasAlreadyDownload = true
        viewModelScope.launch {
            val title = item.name
            // This is the same zip path that DiySoundControl.unzipFile reads, so the downloaded
            // file is the one that gets extracted.
            val zipFile = File(SoundManager.getInstance().getSoundZipPath(item))
            val download = DiyResDownloader.downloadFile(downloadUrl, zipFile)
            if (!download) {
                loadSoundFailed(title)
                return@launch
            }
            val success = control.unzipFile(item)
            if (!success) {
                loadSoundFailed(title)
                return@launch
            }
            // Saving happens only after both the download and the extraction succeed.
            control.saveSoundData(item)
            _downloadItems.value = title to true
            hasAlreadyDownload = false
        }
    }

    val hasData: Boolean
        get() = (_sounds.value?.size ?: 0) > 0

    fun retry() {
        // The error flag is cleared before the reload, so the UI can leave its error state while
        // fetchSounds sets loading again.
        _error.value = false
        fetchSounds()
    }

    fun updateOnItemClickEvent(item: DiySoundItem) {
        _onItemClick.value = Event(item)
    }

    companion object {
        private const val TAG = "DiySoundViewModel"
    }
}
