/*
 * Keeps the editable state of a custom theme: a CustomTheme2 created from the default theme, its
 * parsed background bitmap, a blurred and brightness-adjusted copy, text and popup colors, and the
 * chosen font. At construction, a stored image path starts parsing in viewModelScope, which then
 * applies the theme's blur, and each bitmap is published through adjustBitmapEvent. Other LiveData
 * carry simulated download progress, lock state and apply requests. getCustomTheme bundles the
 * theme and both bitmaps into one reused DiyCompleteTheme, so it reflects only bitmaps whose
 * coroutines have already finished.
 */
package com.bralerix.handwriting.other

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Log
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import color.ColorUtil
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.complete.model.DiyThemeState
import com.quaberia.diy.theme.res.bg.BgBitmapHandle
import com.quaberia.diy.theme.res.bg.BgBitmapProcessor
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.font.FontInfo
import com.bralerix.model.CustomTheme2
import config.AppConfig
import app.util.Event
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.track.ins.RewardType
import kotlin.random.Random

class FontOtherViewModel(application: Application) : AndroidViewModel(
    application
) {
    /**
     * Mutable theme that every setter writes into; several setters also clear isSaved to mark it
     * as edited.
     */
    val customTheme2: CustomTheme2
    var imageBitmap: Bitmap? = null
    /**
     * Equals imageBitmap until a blur coroutine replaces it with the adjusted result.
     */
    private var adjustImageBitmap: Bitmap? = null

    private val _adjustBitmapEvent = MutableLiveData<Bitmap?>()
    val adjustBitmapEvent: LiveData<Bitmap?> = _adjustBitmapEvent

    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = _downloadProgress

    private val _applyThemeEvent = MutableLiveData<Boolean>()
    val applyThemeEvent: LiveData<Boolean> = _applyThemeEvent

    private val blurTask = BgBitmapProcessor()
    private val bgBitmapHandle = BgBitmapHandle()
    private val completeTheme: DiyCompleteTheme = DiyCompleteTheme()

    private val _themeStateEvent = MutableLiveData<DiyThemeState>()
    val themeStateEvent: LiveData<DiyThemeState> = _themeStateEvent

    private val _applyResourceEvent = MutableLiveData<Event<Boolean>>()
    val applyResourceEvent: LiveData<Event<Boolean>> = _applyResourceEvent

    var unlockType: RewardType = RewardType.AD

    /**
     * customTheme2 must be assigned before initCurrentThemeResource, which reads it.
     */
    init {
        customTheme2 = CustomTheme2.createDefaultTheme()
        initCurrentThemeResource()
    }

    private fun initCurrentThemeResource() {
        val path = customTheme2.originalImagePath
        if (!path.isNullOrEmpty()) {
            val uri = customTheme2.originalBackgroundUri
            val fileKey = customTheme2.downloadUrl
            // An unsaved theme's image is parsed as a web URL, a saved one as a local source.
            val isWebUrl = !customTheme2.isSaved
            setBgImageUri(uri, fileKey, isWebUrl)
        }

        setTextColor(customTheme2.textColor)

        // 弹窗背景颜色设为不透明
        val popupBackground = customTheme2.popupBackgroundColor
        customTheme2.popupBackgroundColor = ColorUtil.withAlpha(255, popupBackground)

        setFontInfoItem(customTheme2.font)
    }

    private fun setBgBlurBitmap(blur: Float) {
        // Returns before blur is recorded, so without a parsed bitmap the requested blur is not
        // stored in the theme.
        val bitmap = imageBitmap ?: return
        customTheme2.isSaved = false
        customTheme2.blur = blur
        val brightness = customTheme2.brightness
        if (AppConfig.DEV) Log.i(TAG, "setBgBlurBitmap: blur = $blur , brightness = $brightness")
        // Overlapping calls each launch a coroutine; whichever finishes last decides
        // adjustImageBitmap.
        viewModelScope.launch {
            adjustImageBitmap =
                blurTask.getBlurBitmap(getApplication<Application>(), bitmap, blur, brightness)
            _adjustBitmapEvent.value = adjustImageBitmap
        }
    }

    private fun setBgImageUri(uri: Uri?, fileKey: String, isWebUrl: Boolean) {
        // A null uri leaves the stored path and download key untouched.
        if (uri == null) return
        customTheme2.originalImagePath = uri.toString()
        customTheme2.downloadUrl = fileKey
        viewModelScope.launch {
            val parseRes = bgBitmapHandle.parseBitmap(getApplication<Application>(), uri, isWebUrl)
            setDiyBgImageBitmap(parseRes.bitmap, parseRes.color)
        }
    }

    /**
     * Publishes the unadjusted bitmap first so observers have an image while blur runs, then
     * reapplies the theme's stored blur; a color of -1 leaves the popup color unchanged.
     */
    private fun setDiyBgImageBitmap(bitmap: Bitmap?, @ColorInt color: Int) {
        imageBitmap = bitmap
        adjustImageBitmap = imageBitmap
        _adjustBitmapEvent.value = adjustImageBitmap
        customTheme2.backgroundColor = Color.WHITE
        if (color != -1) {
            customTheme2.popupBackgroundColor = color
            setPopupBackgroundColor(color)
        }
        setBgBlurBitmap(customTheme2.blur)
    }

    fun applyTheme() {
        if (AppConfig.DEV) Log.i(TAG, "applyTheme: ")
        _applyThemeEvent.value = true
    }

    /**
     * The same instance is returned on every call, so a later call also changes objects handed out
     * earlier.
     */
    fun getCustomTheme(track: TrackSpec): DiyCompleteTheme {
        completeTheme.theme = customTheme2
        completeTheme.track = track
        completeTheme.imageBitmap = imageBitmap
        completeTheme.adjustImageBitmap = adjustImageBitmap
        if (AppConfig.DEV) Log.i(TAG, "getCustomThemeResult: completeTheme = $completeTheme")
        return completeTheme
    }

    fun initThemeStatus() {
        // Subscribers get state 2, others 0, which isLockStatus treats as locked.
        updateThemeState(if (Subscribe2.isSubscribed()) 2 else 0)
    }

    fun setFontInfoItem(item: FontInfo?) {
        if (item == null) return
        customTheme2.isSaved = false
        customTheme2.font = item
        if (AppConfig.DEV) Log.i(TAG, "setFontInfoItem: item = $item")
    }

    fun setTextColor(@ColorInt color: Int) {
        val rgbColor = ColorUtil.withAlpha(255, color)
        // Alpha 102 of 255 gives the hint label about 40 percent opacity, against fully opaque
        // text.
        val hintLabel = ColorUtil.withAlpha(102, color)
        customTheme2.textColor = rgbColor
        customTheme2.hintLabelColor = hintLabel
        if (AppConfig.DEV) Log.i(TAG, "setTextColor: color = $color")
    }

    private fun setPopupBackgroundColor(@ColorInt color: Int) {
        customTheme2.popupBackgroundColor = ColorUtil.withAlpha(255, color)
    }

    /**
     * Fakes progress in three 600 ms steps, each picking a random value from progress to progress
     * + 33 inclusive, e.g. 0 → 20 → 41 → 70, so it never exceeds 99 before being forced to 100; a
     * step may repeat the previous value.
     */
    fun downloadOtherFont() {
        viewModelScope.launch {
            var progress = 0
            val duration = 600L
            var i = 0
            while (i < 3) {
                delay(duration)
                progress = (progress..progress + 33).random(Random)
                _downloadProgress.value = progress
                i++
            }
            _downloadProgress.value = 100
        }
    }

    /**
     * postValue lets this be called off the main thread, unlike the value setters used elsewhere.
     */
    fun updateSaveCustomProgress(@IntRange progress: Int) {
        _downloadProgress.postValue(progress)
    }

    fun updateThemeState(type: Int) {
        _themeStateEvent.value = DiyThemeState(type)
    }

    /**
     * Before any state is set the value is null, which counts as unlocked.
     */
    val isLockStatus: Boolean
        get() = themeStateEvent.value?.type == 0

    companion object {
        private const val TAG = "FontOtherViewModel"
    }
}
