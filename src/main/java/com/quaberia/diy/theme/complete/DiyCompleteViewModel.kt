/*
 * Saves a user-built keyboard theme and reports its progress and outcome through LiveData.
 * saveCustomTheme checks its inputs, then in viewModelScope runs saveCustomThemeInfo on
 * Dispatchers.Default. That step writes the preview and background bitmaps to files, falls back to
 * default styles for parts outside the unlocked set, sets the keypress sound and registers the
 * theme with ThemeManager. The new CustomTheme lands in createThemeEvent, and applyTheme acts only
 * once that value is set, so applyTheme must follow a successful save. Progress goes 25, 55, 70,
 * then 100.
 */
package com.quaberia.diy.theme.complete

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import androidx.annotation.IntRange
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.keyboard.prefs.KeyboardPreferences
import com.android.inputmethod.latin.SoundEffectHolder
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.bralerix.model.CustomTheme2
import java.io.File
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.EmojiSupport
import service.ServiceId
import service.ServiceLocator
import theme.ThemeManager
import customtheme.CustomTheme
import config.AppConfig
import sound.SoundEffect
import sounds.SoundManager

class DiyCompleteViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Save progress as a percentage. It is written only through updateSaveCustomProgress with
     * postValue, so background threads can set it.
     */
    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = _downloadProgress
    private val _downloadComplete = MutableLiveData<Boolean>()
    val downloadComplete: LiveData<Boolean> = _downloadComplete
    private val _saveThemeFailedEvent = MutableLiveData<Boolean>()
    val saveThemeFailedEvent: LiveData<Boolean> = _saveThemeFailedEvent
    /**
     * The theme made by the last successful save, which applyTheme reads. It stays null until a
     * save succeeds.
     */
    private val _createThemeEvent = MutableLiveData<CustomTheme?>()
    val createThemeEvent: LiveData<CustomTheme?> = _createThemeEvent
    private val _applyThemeEvent = MutableLiveData<Boolean>()
    val applyThemeEvent: LiveData<Boolean> = _applyThemeEvent

    /**
     * Creates the theme through ThemeManager, refreshes the theme list and clears the selection.
     * isSaved is marked only when all three calls return, and any exception yields null, which the
     * caller treats as a failed save.
     */
    private fun insertCustomThemeInfo(customTheme2: CustomTheme2): CustomTheme? {
        return try {
            val theme: CustomTheme = ThemeManager.getInstance().createCustomTheme(customTheme2)
            ThemeManager.getInstance().refreshThemes()
            ThemeManager.getInstance().setSelectedTheme(null)
            customTheme2.isSaved = true
            theme
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Writes the preview, original and background images as JPEG at quality 90 and records their
     * paths on customTheme2. It returns false on the first write that yields no file, or on any
     * exception. Paths set before a failure stay set.
     */
    private fun saveThemeBackgroundInfo(
        customTheme2: CustomTheme2, previewBitmap: Bitmap,
        originalBitmap: Bitmap?, backgroundBitmap: Bitmap?
    ): Boolean {
        try {
            val previewImg: File? = EmojiSupport.saveBitmap(
                previewBitmap,
                customTheme2.getPreviewFile(getApplication()),
                Bitmap.CompressFormat.JPEG,
                90
            )
            if (previewImg != null) {
                customTheme2.previewImagePath = previewImg.absolutePath
                customTheme2.version = 4
            } else {
                return false
            }

            if (originalBitmap != null) {
                val originalImg: File? = EmojiSupport.saveBitmap(
                    originalBitmap,
                    customTheme2.getOriginalBackgroundFile(getApplication()),
                    Bitmap.CompressFormat.JPEG, 90
                )

                if (originalImg != null) {
                    // An original path that already points into /android_asset/ is kept, so only
                    // images from elsewhere are replaced by the saved copy.
                    if (!TextUtils.isEmpty(customTheme2.originalImagePath)
                        && customTheme2.originalImagePath.contains("/android_asset/")
                    ) {
                        // 从素材中导入，保留素材路径
                    } else {
                        customTheme2.originalImagePath =
                            originalImg.absolutePath
                    }
                } else {
                    return false
                }

                // With no adjusted bitmap, the original is written again as the background. A
                // saved background also forces backgroundColor to white.
                val bgImg: File? = EmojiSupport.saveBitmap(
                    backgroundBitmap?:originalBitmap,
                    customTheme2.getBackgroundFile(getApplication()),
                    Bitmap.CompressFormat.JPEG, 90
                )

                if (bgImg != null) {
                    customTheme2.backgroundImagePath = bgImg.absolutePath
                    customTheme2.backgroundColor = Color.WHITE
                } else {
                    return false
                }
            } else {
                // Without an original bitmap, no background files are written and both paths are
                // cleared.
                customTheme2.originalImagePath = null
                customTheme2.backgroundImagePath = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Does nothing when the theme has no sound. Without the sound unlock, it resets the sound
     * style and turns keypress sound off. With the unlock, the sound is converted to a
     * SoundEffect, given the current keypress volume and switched on; if conversion returns null,
     * sound is switched off.
     */
    private fun saveThemeMediaInfo(customTheme2: CustomTheme2, hasSaveSound: Boolean) {
        if (customTheme2.sound != null) {
            if (!hasSaveSound) {
                customTheme2.setDefaultSoundStyle()
                val keyboardPrefs = ServiceLocator.get<KeyboardPreferences>(
                    ServiceId.SERVICE_SETTING
                )
                SoundEffectHolder.getInstance().setSoundEffect(null)
                keyboardPrefs.isSoundOn = false
            } else {
                val sound: SoundEffect? = SoundManager.toSoundEffect(customTheme2.getSound())
                if (sound != null) {
                    val keyboardPrefs = ServiceLocator.get<KeyboardPreferences>(
                        ServiceId.SERVICE_SETTING
                    )
                    sound.setVolume(keyboardPrefs.keypressVolume)
                    SoundEffectHolder.getInstance().setSoundEffect(sound)
                    keyboardPrefs.isSoundOn = true
                } else {
                    val keyboardPrefs = ServiceLocator.get<KeyboardPreferences>(
                        ServiceId.SERVICE_SETTING
                    )
                    SoundEffectHolder.getInstance().setSoundEffect(null)
                    keyboardPrefs.isSoundOn = false
                }
            }
        }
    }

    fun applyTheme() {
        if (AppConfig.DEV) {
            Log.i(TAG, "applyTheme: ")
        }
        // Without a prior successful save, this does nothing and applyThemeEvent stays unset.
        _createThemeEvent.value?.let {
            ThemeManager.getInstance().applyCustomTheme(it, false)
            _applyThemeEvent.value = true
        }
    }


    fun saveCustomTheme(
        customTheme2: CustomTheme2?,
        previewBitmap:Bitmap?,
        diyComplete: DiyCompleteTheme?, unlockedSet: Set<String>
    ) {
        if (AppConfig.DEV) {
            Log.i(TAG, "saveCustomTheme: customTheme2 = $customTheme2 , previewBitmap = $previewBitmap , diyComplete = $diyComplete")
            Log.i(TAG, "saveCustomTheme: unlockedSet = $unlockedSet ")
        }
        // Missing input fails at once on the calling thread, before any progress is reported.
        if (customTheme2 == null || previewBitmap == null) {
            _saveThemeFailedEvent.value = true
            return
        }
        viewModelScope.launch {
            updateSaveCustomProgress(25)
            val newTheme = saveCustomThemeInfo(customTheme2, previewBitmap, diyComplete, unlockedSet)
            // Holds progress at its last value for 1100 ms before reporting 100, whether the save
            // succeeded or not.
            delay(500 + 600)
            updateSaveCustomProgress(100)
            if (newTheme != null) {
                // Set directly with value because viewModelScope launches on the main dispatcher.
                _createThemeEvent.value = newTheme
                _downloadComplete.value = true
            } else {
                saveThemeFailed()
            }
        }
    }

    @Suppress("KotlinConstantConditions")
    private suspend fun saveCustomThemeInfo(
        customTheme2: CustomTheme2, previewBitmap: Bitmap, diyComplete: DiyCompleteTheme?,
        unlockedSet: Set<String>
    ): CustomTheme? {
        return withContext(Dispatchers.Default) {
            // 解锁项的类型键
            val hasSaveBackground = unlockedSet.contains("0")
            val hasSaveButton = unlockedSet.contains("1")
            val hasSaveFont = unlockedSet.contains("2")
            val hasSaveEffect = unlockedSet.contains("3")
            val hasSaveSound = unlockedSet.contains("4")
            if (AppConfig.DEV) {
                Log.i(TAG, "saveCustomThemeInfo: hasSaveBackground = $hasSaveBackground , hasSaveButton = $hasSaveButton , hasSaveFont = $hasSaveFont")
                Log.i(TAG, "saveCustomThemeInfo: hasSaveEffect = $hasSaveEffect , hasSaveSound = $hasSaveSound")
            }
            // Without the background unlock, both bitmaps are the default image, so the saved
            // original and background are the same picture. With the unlock, the adjusted image
            // becomes the background, or the original when adjustImageBitmap is null.
            val originalBitmap =
                if (hasSaveBackground) diyComplete?.imageBitmap
                else diyComplete?.defaultImageBitmap
            val backgroundBitmap =
                if (hasSaveBackground) diyComplete?.adjustImageBitmap
                else  originalBitmap
            val saveBackground = saveThemeBackgroundInfo(
                customTheme2, previewBitmap, originalBitmap,
                backgroundBitmap
            )
            updateSaveCustomProgress(55)
            if (!saveBackground) {
                return@withContext null
            }
            // A default is applied only when the part is locked and not already at its default
            // style.
            if (!hasSaveButton && !customTheme2.hasDefaultButtonStyle()) {
                customTheme2.setDefaultButtonStyle()
            }
            if (!hasSaveFont && !customTheme2.hasDefaultFontStyle()) {
                customTheme2.setDefaultFontStyle()
            }
            if (!hasSaveEffect && !customTheme2.hasDefaultButtonEffectStyle()) {
                customTheme2.setDefaultButtonEffectStyle()
            }
            saveThemeMediaInfo(customTheme2, hasSaveSound)
            updateSaveCustomProgress(70)
            insertCustomThemeInfo(customTheme2)
        }
    }

    private fun saveThemeFailed() {
        _saveThemeFailedEvent.postValue(true)
    }

    /**
     * Uses postValue so saveCustomThemeInfo can call it from Dispatchers.Default. Several posts
     * made before the main thread runs may collapse into the latest value.
     */
    fun updateSaveCustomProgress(@IntRange(from = 0, to = 100) progress: Int) {
        _downloadProgress.postValue(progress)
    }

    companion object {
        private const val TAG = "DiyCompleteViewModel"
    }
}
