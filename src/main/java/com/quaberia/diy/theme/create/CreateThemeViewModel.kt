/*
 * Holds the editing state for a do-it-yourself keyboard theme and turns user picks of background,
 * buttons, font, effect, sound and text colour into writes on one CustomTheme2, plus per-resource
 * locks in a DiyThemeLockGroup. attach must run first: until it does, every read of customTheme2
 * yields a fresh default theme, so earlier writes are not kept. Background images are decoded and
 * then blurred in viewModelScope coroutines, and the raw and adjusted bitmaps are kept beside the
 * theme. Each change is pushed to the screen through LiveData, and most resource picks also raise
 * the preview event and set the changed-resource flag.
 */
package com.quaberia.diy.theme.create

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Log
import androidx.annotation.ColorInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import util.EmojiSupport
import config.AppConfig
import app.diy.FileUtils
import feature.FeatureSwitch
import sounds.SoundManager
import app.util.Event
import app.util.BitmapLoader
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.create.model.DiyStayItem
import com.quaberia.diy.theme.create.model.DiyThemeLockGroup
import com.quaberia.diy.theme.res.bg.BgBitmapHandle
import com.quaberia.diy.theme.res.bg.BgBitmapProcessor
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.model.CustomTheme2
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class CreateThemeViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "CreateThemeViewModel"
    }

    /**
     * Turns the raw background into the adjusted bitmap from the theme's blur and brightness; used
     * only by setBgBlurBitmap.
     */
    private val blurTask = BgBitmapProcessor()
    private val bgBitmapHandle = BgBitmapHandle()

    private val _adjustBitmapEvent = MutableLiveData<Bitmap>()
    val adjustBitmapEvent: LiveData<Bitmap> get() = _adjustBitmapEvent
    private val _bgImageBitmapEvent = MutableLiveData<Bitmap>()
    val bgImageBitmapEvent: LiveData<Bitmap> get() = _bgImageBitmapEvent
    private val _buttonChangedEvent = MutableLiveData<Boolean>()
    val buttonChangedEvent: LiveData<Boolean> get() = _buttonChangedEvent
    private val _textColorChangedEvent = MutableLiveData<Boolean>()
    val textColorChangedEvent: LiveData<Boolean> get() = _textColorChangedEvent
    private val _textMarginEvent = MutableLiveData<Boolean>()
    val textMarginEvent: LiveData<Boolean> get() = _textMarginEvent
    private val _textFontChangedEvent = MutableLiveData<Boolean>()
    val textFontChangedEvent: LiveData<Boolean> get() = _textFontChangedEvent
    private val _effectItemChangedEvent = MutableLiveData<Boolean>()
    val effectItemChangedEvent: LiveData<Boolean> get() = _effectItemChangedEvent
    private val _showPreviewEvent = MutableLiveData<Event<Boolean>>()
    val showPreviewEvent: LiveData<Event<Boolean>> get() = _showPreviewEvent


    private val _changeTabIconEvent = MutableLiveData<Event<Any?>>()
    val changeTabIconEvent: LiveData<Event<Any?>> get() = _changeTabIconEvent
    private val _add = MutableLiveData<Event<Int>>()
    val add: LiveData<Event<Int>> get() = _add
    private val _save = MutableLiveData<Event<Boolean>>()
    val save: LiveData<Event<Boolean>> get() = _save
    private val _next = MutableLiveData<Event<Boolean>>()
    val next: LiveData<Event<Boolean>> get() = _next
    private val _stayItems = MutableLiveData<Event<List<DiyStayItem>>>()
    val stayItems: LiveData<Event<List<DiyStayItem>>> get() = _stayItems


    /**
     * Set by resource picks and cleared at the end of initCurrentThemeResource, so it reports only
     * changes made after attach.
     */
    private var _hasChangedResource = false
    private var _customTheme: CustomTheme2? = null

    /**
     * imageBitmap is the decoded background, and adjustImageBitmap is the same image after blur
     * and brightness are applied.
     */
    private var imageBitmap: Bitmap? = null
    private var adjustImageBitmap: Bitmap? = null
    private var bgImageJob: Job? = null

    var resType: Int = 0

    /**
     * Lists cached per resource type, so screens can hand each other data without reloading it.
     */
    private val _shareMap = HashMap<Int, List<Any>>()

    /**
     * Shared result object; only setButtonItem writes buttonThumbUrl, and both result builders and
     * hasFillAll read it from here.
     */
    private val completeTheme = DiyCompleteTheme()

    private val lockGroup = DiyThemeLockGroup()

    /**
     * Must run before setBgImageUri overwrites originalImagePath and downloadUrl, because it
     * compares the incoming uri's path and url against the stored ones; a change in either marks
     * the theme changed.
     */
    private fun checkChangedBgResource(uri: Uri, downloadUrl: String) {
        if (customTheme2.originalImagePath != BitmapLoader.getPath(uri)) {
            _hasChangedResource = true
        } else if (customTheme2.downloadUrl != downloadUrl) {
            _hasChangedResource = true
        }
    }

    /**
     * Replays the stored theme through the setters so the UI events fire. Passing
     * needChangeResource = false skips the change check and the preview, and setFontInfoItem(null,
     * false) fires the font event without changing the font. The flag is cleared last because that
     * call sets it.
     */
    private fun initCurrentThemeResource() {
        if (!customTheme2.originalImagePath.isNullOrEmpty()) {
            val originalBackgroundUri = customTheme2.getOriginalBackgroundUri()
            val downloadUrl = customTheme2.downloadUrl
            setBgImageUri(originalBackgroundUri, downloadUrl, !customTheme2.isSaved, false, Lock.DEFAULT)
        }
        setTextColor(customTheme2.textColor)
        setPopupBackgroundColor(customTheme2.popupBackgroundColor)
        SoundManager.getInstance().setSound(customTheme2.getSound())
        setFontInfoItem(null, false)
        _hasChangedResource = false
    }


    /**
     * 设置背景 Bitmap，颜色不为白色时同步为弹窗背景色
     * @param bitmap 新的 Bitmap
     * @param statusColor 背景对应的颜色
     */
    private fun setDiyBgImageBitmap(bitmap: Bitmap?, @ColorInt statusColor: Int) {
        // Both fields take the raw bitmap at first; setBgBlurBitmap at the end replaces
        // adjustImageBitmap once blurring finishes. When bitmap is null, that call returns early
        // because imageBitmap is null.
        imageBitmap = bitmap
        adjustImageBitmap = bitmap
        if (bitmap != null) {
            _bgImageBitmapEvent.value = bitmap
            _adjustBitmapEvent.value = bitmap
        }
        // The image supplies the background, so the plain background colour is reset to white. A
        // non-white colour taken from the image becomes the popup colour with full alpha.
        customTheme2.backgroundColor = Color.WHITE
        if (statusColor != Color.WHITE) {
            customTheme2.popupBackgroundColor = statusColor
            setPopupBackgroundColor(customTheme2.popupBackgroundColor)
        }
        setBgBlurBitmap(customTheme2.blur)
    }

    fun attach(complete: DiyCompleteTheme? = null) {
        if (AppConfig.DEV) Log.i(TAG, "attach: complete: $complete")
        // With no complete theme given, editing starts from a default theme and no bitmaps.
        _customTheme = complete?.theme ?: CustomTheme2.createDefaultTheme()
        imageBitmap = complete?.imageBitmap
        adjustImageBitmap = complete?.adjustImageBitmap
        initCurrentThemeResource()
    }

    /**
     * Builds a new object each call, with the theme passed through FileUtils.toTheme.
     */
    fun createCustomThemeResult(track: TrackSpec): DiyCompleteTheme {
        // Unlike getCustomThemeResult, the returned object is new each call, so later edits in
        // this model do not reach it.
        val newComplete = DiyCompleteTheme()
        newComplete.theme = FileUtils.toTheme(customTheme2)
        newComplete.setTrack(track)
        newComplete.imageBitmap = imageBitmap
        newComplete.adjustImageBitmap = adjustImageBitmap
        newComplete.buttonThumbUrl = completeTheme.buttonThumbUrl
        newComplete.setLockGroup(lockGroup)
        if (AppConfig.DEV) Log.i(TAG, "createCustomThemeResult: newComplete = $newComplete")
        return newComplete
    }

    fun getCustomThemeResult(track: TrackSpec): DiyCompleteTheme {
        // Returns the shared completeTheme, which holds the live customTheme2 object, so later
        // edits show through it.
        completeTheme.theme = customTheme2
        completeTheme.setTrack(track)
        completeTheme.imageBitmap = imageBitmap
        completeTheme.adjustImageBitmap = adjustImageBitmap
        completeTheme.setLockGroup(lockGroup)
        if (AppConfig.DEV) Log.i(TAG, "getCustomThemeResult: completeTheme = $completeTheme")
        return completeTheme
    }

    fun hasFillAll(): Boolean {
        val theme = customTheme2
        val hasSupportEffect = FeatureSwitch.isEnabled()
        return when {
            // A background counts as chosen when either a download url or a local path is set.
            theme.downloadUrl.isNullOrEmpty() && theme.originalImagePath.isNullOrEmpty() -> false
            !theme.isDefaultButtonStyle && completeTheme.buttonThumbUrl.isNullOrEmpty() -> false
            theme.font == null || theme.font.isDefault() -> false
            // Only when the effect switch is on is an effect required, meaning one with a
            // non-empty thumbnail url.
            hasSupportEffect && (!hasSupportEffect || theme.buttonEffect?.thumbUrl.isNullOrEmpty()) -> false
            // A sound of type 1 does not count as a chosen sound.
            theme.getSound() == null || theme.getSound().type == 1 -> false
            else -> true
        }
    }

    override fun onCleared() {
        // SoundManager is a shared instance; its sound was set in initCurrentThemeResource and
        // setSoundItem.
        SoundManager.getInstance().release()
        super.onCleared()
    }

    /**
     * Builds the summary rows in type order 0 to 4. The effect row (3) is added only when the
     * feature switch is on, so the list holds four or five items.
     */
    fun parseStayItems() {
        val theme = customTheme2
        val stayList = ArrayList<DiyStayItem>()

        // 类型：0 背景，1 按键，2 字体，3 特效，4 音效
        val bgItem = DiyStayItem(0, theme.downloadUrl ?: "")
        val bgImagePath = theme.originalImagePath
        if (!bgImagePath.isNullOrEmpty()) {
            bgItem.localImageUri = Uri.parse(bgImagePath)
        }
        stayList.add(bgItem)

        // The default button style has no thumbnail url, so a bundled drawable stands in for the
        // image.
        if (theme.isDefaultButtonStyle) {
            val item = DiyStayItem(1, "")
            item.localImageRes = R.drawable.ic_diy_button_default_style
            stayList.add(item)
        } else {
            stayList.add(DiyStayItem(1, completeTheme.buttonThumbUrl))
        }
        val item = DiyStayItem(2, theme.font?.font?.previewUrl ?: "")
        item.fontInfo = theme.font
        stayList.add(item)
        if (FeatureSwitch.isEnabled()) {
            stayList.add(DiyStayItem(3, theme.buttonEffect?.thumbUrl ?: ""))
        }
        val soundItem = DiyStayItem(4, theme.getSound()?.preview ?: "")
        soundItem.sound = theme.getSound()
        stayList.add(soundItem)
        _stayItems.value = Event(stayList)
    }

    fun putShareList(resType: Int, list: List<Any>) {
        _shareMap[resType] = list
    }

    fun getShareList(resType: Int): List<Any> {
        // A missing type yields a new empty list each time, and it is not stored in the map.
        return _shareMap[resType] ?: ArrayList()
    }

    fun recoverNinePatchDrawable() {
        // Assigning each value to itself goes through its setter again without changing it. The
        // border style is then re-applied with the current button info.
        customTheme2.keyBorderOpacity = customTheme2.keyBorderOpacity
        customTheme2.dividerColor = customTheme2.dividerColor
        customTheme2.setKeyBorderStyle(customTheme2.keyBorderStyle, customTheme2.getButtonInfo())
        _textMarginEvent.value = true
    }

    fun setBgBlurBitmap(blur: Float) {
        // Does nothing until a background has been decoded. Blur and brightness are read now, so a
        // later change of brightness needs another call.
        val copyBitmap = imageBitmap ?: return
        customTheme2.isSaved = false
        customTheme2.blur = blur
        val brightness = customTheme2.brightness
        if (AppConfig.DEV) Log.i(TAG, "setBgBlurBitmap: blur = $blur , brightness = $brightness")
        viewModelScope.launch {
            // Runs on viewModelScope, so the result is dropped if the ViewModel is cleared first.
            adjustImageBitmap = blurTask.getBlurBitmap(getApplication(), copyBitmap, blur, brightness)
            _adjustBitmapEvent.value = adjustImageBitmap
        }
    }

    fun setBgImageUri(uri: Uri?, downloadUrl: String, needProcess: Boolean, needChangeResource: Boolean = true, lock: Lock) {
        // A null uri leaves the theme untouched, including the lock and url.
        uri ?: return
        if (needChangeResource) {
            checkChangedBgResource(uri, downloadUrl)
        }
        customTheme2.originalImagePath = uri.toString()
        customTheme2.downloadUrl = downloadUrl
        lockGroup.bgLock = lock
        // Cancels a decode still running for an earlier pick so that only the newest image is
        // applied.
        bgImageJob?.cancel()
        bgImageJob = viewModelScope.launch {
            val bgData = bgBitmapHandle.parseBitmap(getApplication(), uri, needProcess)
            // The cancel above can land after parseBitmap returns. This check stops a stale result
            // from overwriting the newer pick.
            ensureActive()
            setDiyBgImageBitmap(bgData.bitmap, bgData.color)
            if (needChangeResource) {
                showPreviewKeyboard()
            }
        }
    }

    fun setButtonAlpha(alpha: Int) {
        if (AppConfig.DEV) Log.i(TAG, "setButtonAlpha: alpha = $alpha")
        customTheme2.isSaved = false
        customTheme2.keyBorderOpacity = alpha
        customTheme2.setKeyBorderStyle(customTheme2.keyBorderStyle, customTheme2.getButtonInfo())
        _buttonChangedEvent.value = true
    }

    fun setButtonEffectItem(item: ButtonEffectItem?) {
        if (AppConfig.DEV) Log.i(TAG, "setButtonEffectItem: item = $item")
        item ?: return
        customTheme2.buttonEffect = item
        lockGroup.effectLock = item.lock ?: Lock(0)
        _effectItemChangedEvent.value = true
        _hasChangedResource = true
        showPreviewKeyboard()
    }

    fun setButtonItem(item: DiyButtonItem?) {
        customTheme2.isSaved = false
        // With no buttonInfo, key "1" selects the normal button, and any other key or a null item
        // selects the default.
        val buttonInfo = (item?.buttonInfo ?:
            if (item?.key == "1") ButtonInfo.getNormal() else ButtonInfo.getDefault())
        // The flat button maps to style 0, the normal button to 1, and anything else, null
        // included, to 2.
        val keyBorderStyle = when (buttonInfo?.id) {
            ButtonInfo.getFlat().id -> 0
            ButtonInfo.getNormal().id -> 1
            else -> 2
        }
        val isDefaultItem = buttonInfo?.isOldStyle ?: false
        val isOldStyleButton = customTheme2.getButtonInfo()?.isOldStyle ?: false
        // Opacity is reset only when the old-style state flips: going to an old-style button sets
        // 48, and leaving one sets 255. For example, from an old-style button to a flat one gives
        // 255, and between two new-style buttons the current opacity stays.
        val alpha = when {
            isDefaultItem && !isOldStyleButton -> { 48 }
            !isDefaultItem && isOldStyleButton -> { 255 }
            else -> customTheme2.keyBorderOpacity
        }
        customTheme2.keyBorderOpacity = alpha

        customTheme2.setKeyBorderStyle(keyBorderStyle, buttonInfo)
        // A null item or thumbnail clears the url. hasFillAll then fails for any non-default
        // style.
        completeTheme.buttonThumbUrl = item?.thumbUrl ?: ""
        lockGroup.buttonLock = item?.lock ?: Lock(0)
        _buttonChangedEvent.value = true
        _hasChangedResource = true
        showPreviewKeyboard()
        if (AppConfig.DEV) Log.i(TAG, "setButtonItem: item = $item")
        if (AppConfig.DEV) Log.i(TAG, "setButtonItem: keyBorderStyle = $keyBorderStyle \uff0c keyBorderOpacity = $alpha")
    }

    fun setFontInfoItem(item: DiyFontInfoItem?, hasShowPreview: Boolean = true) {
        customTheme2.isSaved = false
        // A null item or info keeps the current font and lock, but the event, flag and preview
        // below still fire.
        item?.info?.let {
            customTheme2.font = it
            lockGroup.fontLock = item.lock
        }
        _textFontChangedEvent.value = true
        _hasChangedResource = true
        if (hasShowPreview) {
            showPreviewKeyboard()
        }
        if (AppConfig.DEV) Log.i(TAG, "setFontInfoItem: item = $item")
    }


    fun setSoundItem(item: DiySoundItem?) {
        if (AppConfig.DEV) Log.i(TAG, "setSoundItem: item = $item")
        // Nothing changes unless both the item and its sound are non-null.
        item ?: return
        item.sound?.let {
            customTheme2.setSound(it)
            lockGroup.soundLock = item.lock
            // Plays through the shared SoundManager at once so the pick can be heard.
            SoundManager.getInstance().setSound(it)
            _hasChangedResource = true
            showPreviewKeyboard()
        }
    }


    fun setTextColor(@ColorInt textColor: Int) {
        // Labels use the colour at full alpha, and hints use alpha 102, about 40% opacity, with
        // the same RGB.
        val labelColor = EmojiSupport.withAlpha(255, textColor)
        val hintLabelColor = EmojiSupport.withAlpha(102, textColor)
        customTheme2.textColor = labelColor
        customTheme2.hintLabelColor = hintLabelColor
        _textColorChangedEvent.value = true
        if (AppConfig.DEV) Log.i(TAG, "setTextColor: color = $textColor")
    }


    private fun setPopupBackgroundColor(@ColorInt bgColor: Int) {
        customTheme2.popupBackgroundColor = EmojiSupport.withAlpha(255, bgColor)
    }

    private fun showPreviewKeyboard() {
        _showPreviewEvent.value = Event(true)
    }

    fun add(type: Int) {
        _add.value = Event(type)
    }


    /**
     * Falls back to a new default theme on each read while _customTheme is null, so attach must
     * come first.
     */
    val customTheme2: CustomTheme2
        get() = _customTheme ?: CustomTheme2.createDefaultTheme()

    fun isChangedResource(): Boolean {
        return _hasChangedResource
    }

    fun next() {
        _next.value = Event(true)
    }

    /**
     * Only re-emits the given position wrapped in an Event for the tab bar; nothing else here
     * reads it.
     */
    fun notifyChangeTabItemEvent(position: Any?) {
        _changeTabIconEvent.value = Event(position)
    }

    fun save() {
        _save.value = Event(true)
    }


}
