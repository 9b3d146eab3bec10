package com.bralerix.handwriting.complete

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.handwriting.model.CharacterItem
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.model.path.FontInfo
import fonts.FontEventHub
import kotlinx.coroutines.launch

/**
 * Loads the font just made (by its key) for the result page and saves the name the user gives it.
 */
class FontCompleteViewModel(application: Application) : AndroidViewModel(application) {

    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> = _loadingBar

    private val _contentResult = MutableLiveData<FontCompleteContent>()
    val contentResult: LiveData<FontCompleteContent> = _contentResult

    private var fontInfo: FontInfo? = null

    /** A font not found (or no key) gives the empty content. */
    fun attach(fontKey: String) {
        _loadingBar.value = true
        viewModelScope.launch {
            val font = FontEventHub.loadFontInfo(fontKey)
            fontInfo = font
            _contentResult.value = if (font == null) FontCompleteContent.EMPTY else {
                // A font saved without a name is called after how many fonts there are.
                val newName = if (font.name.isBlank()) "Font ${FontEventHub.loadFontInfos().size}" else null
                FontCompleteContent(
                    newName ?: font.name,
                    characters(font, FontEventHub.keysOfType(0)),
                    characters(font, FontEventHub.keysOfType(1)),
                    characters(font, FontEventHub.keysOfType(2) + FontEventHub.keysOfType(3)),
                    newName != null
                )
            }
            _loadingBar.value = false
        }
    }

    /** Saves [name] as the font's name; nothing is saved before the font has loaded or when it is unchanged. */
    fun updateFontName(name: String) {
        val font = fontInfo ?: return
        if (font.name == name) return
        font.name = name
        viewModelScope.launch { FontEventHub.saveFontInfo(font) }
    }

    /** A drawn character shows its strokes; one not drawn shows its letter. */
    private fun characters(font: FontInfo, keys: List<String>): List<CharacterItem> = keys.map { key ->
        val paths: MutableList<DrawPath> = font.fonts.firstOrNull { it.key == key }?.toDrawPaths().orEmpty().toMutableList()
        if (paths.isEmpty()) CharacterItem(key, paths = paths) else CharacterItem("", paths = paths)
    }
}
