package com.bralerix.app.main.mine.zallerio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.zallerio.ZalleRioManager
import kotlinx.coroutines.launch
import zallerio.DiyZalleRioRepository

/**
 * The two groups of the Mine cool-font page: the fonts the user made (led by the tile that makes a
 * new one) and the fonts downloaded.
 */
class MineZalleRioViewModel : ViewModel() {

    private val _diyCoolFonts = MutableLiveData<List<ZalleRioItem>>()
    val diyCoolFonts: LiveData<List<ZalleRioItem>> = _diyCoolFonts

    private val _zalleRioAdded = MutableLiveData<List<ZalleRioItem>>()
    val zalleRioAdded: LiveData<List<ZalleRioItem>> = _zalleRioAdded

    init {
        refreshDiyCoolFonts()
        refreshCoolFonts()
    }

    fun refreshDiyCoolFonts() {
        viewModelScope.launch {
            val made = DiyZalleRioRepository.getUserResources().map {
                ZalleRioItem(ZalleRioItem.TYPE_CUSTOM, it.name, resource = it)
            }
            _diyCoolFonts.value = listOf(ZalleRioItem(ZalleRioItem.TYPE_ADD, "")) + made
        }
    }

    fun refreshCoolFonts() {
        _zalleRioAdded.value = ZalleRioManager.getInstance().resourceList.map {
            ZalleRioItem(ZalleRioItem.TYPE_DOWNLOADED, it.mPreview ?: "", font = it)
        }
    }

    /** Deletes a font the user made; the repository's change reloads the list. */
    fun deleteItem(item: ZalleRioItem) {
        val key = item.resource?.key ?: return
        viewModelScope.launch { DiyZalleRioRepository.deleteZalleRio(key) }
    }
}
