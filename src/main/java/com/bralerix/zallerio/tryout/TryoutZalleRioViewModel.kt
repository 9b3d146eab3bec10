/*
 * Drives a tryout screen for the selected ZalleRio resource. attachPreview or retry starts
 * loadInitial, which fetches the sticker config and the icon list in parallel, then publishes them
 * through LiveData along with loading and error flags. hintText and the icon titles are converted
 * with ZalleRio.getZalleRioString against resource, which is read from ZalleRioManager when the
 * view model is created. savePreview writes a rendered bitmap off the main thread, and
 * buildZalleRioResourcesTrack describes the resource for tracking.
 */
package com.bralerix.zallerio.tryout

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import config.AppConfig
import app.data.source.DataSetRemoteDataSource
import app.extension.FileUriHelper
import app.extension.getString2
import app.track.ins.ResType
import app.track.ins.applyLockUnlock
import app.track.ins.zalleRioUnlockList
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.TitleItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.sticker.StickerColorItem
import com.bralerix.app.sticker.StickerConfig
import com.bralerix.app.sticker.StickerFontHelper
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.modularization.ZalleRio
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.lock
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TryoutZalleRioViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "TryoutZalleRioViewModel"
    }

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading
    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean>
        get() = _error
    private val _stickerConfig = MutableLiveData<StickerConfig>()
    val stickerConfig: LiveData<StickerConfig>
        get() = _stickerConfig
    private val _icons = MutableLiveData<List<Item>>()
    val icons: LiveData<List<Item>>
        get() = _icons
    var hintText = ""

    private var originHintText = ""

    /**
     * This is read once at construction, so a later selection in ZalleRioManager is not seen
     * unless this field is reassigned.
     */
    var resource: ZalleRioResouce? = ZalleRioManager.getInstance().getSelectedResource()

    /**
     * Because these selections live in the view model, they outlive the screen's view across
     * configuration changes.
     */
    var lastColorItem: StickerColorItem? = null
    var hasEditColor = false
    var lastBackgroundItem: StickerColorItem? = null
    var hasEditBackground = false

    /**
     * Only configs at indexes 0 through 10 that have a non-empty title get a wrapperTitle; a pack
     * with 15 configs leaves indexes 11 to 14 untouched. Nothing is converted when resource is
     * null.
     */
    private fun wrapperItems(items: List<ThemePackItem>) {
        if (resource == null) return
        items.forEach {
            it.iconContent?.iconConfigs?.forEachIndexed { idx, iConfig ->
                if (!iConfig.title.isNullOrEmpty() && idx <= 10) {
                    iConfig.wrapperTitle = ZalleRio.getInstance().getZalleRioString(iConfig.title, resource)
                }
            }
        }
    }

    /**
     * A null preview is stored as empty, which makes loadInitial fall back to the default tryout
     * string.
     */
    fun attachPreview(preview: String?) {
        originHintText = preview ?: ""
        loadInitial()
    }

    fun buildZalleRioResourcesTrack(pageName: String): TrackSpec {
        return TrackSpec().also { item ->
            item.pageName = pageName
            item.type = ResType.COOL_FONT.typeName
            // Missing resource values become empty strings rather than nulls.
            item.title = resource?.preview ?: ""
            item.key = resource?.id ?: ""
            item.unlockList = resource.zalleRioUnlockList()
            item.target = "0"
            item.setTp("0")
            item.applyLockUnlock(resource.lock())
        }
    }

    fun retry() {
        _error.value = false
        loadInitial()
    }

    /**
     * Both loads are awaited before any result LiveData changes, so observers see loading set to
     * true and then either the config plus icons or the error flag.
     */
    private fun loadInitial() {
        viewModelScope.launch {
            _loading.value = true
            _error.value = false
            val loadConfigDef = async { StickerFontHelper.loadStickerConfig() }
            val iconsDef = async { getIconItems() }
            val result = loadConfigDef.await()
            val icons = iconsDef.await()
            // Empty origin text falls back to the default string resource, and the chosen text is
            // converted even when the load fails.
            val originText = if (originHintText.isNullOrEmpty()) getString2<Application>(
                R.string.cool_font_tryout_normal_text
            ) else originHintText
            hintText = ZalleRio.getInstance().getZalleRioString(originText, resource)
            // Success requires a config with a fontColor; otherwise the fetched icons are
            // discarded.
            if (result != null && result.fontColor != null) {
                _loading.value = false
                _stickerConfig.value = result
                _icons.value = icons
            } else {
                _loading.value = false
                //Error
                _error.value = true
            }
        }
    }

    /**
     * Returns true only when saveBitmap yields a uri; any exception is printed and reported as
     * false. Each file is named after the current time in milliseconds.
     */
    suspend fun savePreview(context: Context, previewBmp: Bitmap) =
        withContext(Dispatchers.IO) {
            return@withContext try {
                val filePath = "preview-${System.currentTimeMillis()}.png"
                val uri = FileUriHelper.saveBitmap(
                    sourceBitmap = previewBmp,
                    context = context,
                    filePath = filePath,
                    "coolfonts"
                )
                if (AppConfig.DEV) {
                    Log.i(TAG, "savePreview: uri: $uri")
                }
                uri != null
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

    /**
     * The list always starts with an empty TitleItem; when the response has no sections, only that
     * header is returned.
     */
    private suspend fun getIconItems(): List<Item> = withContext(Dispatchers.IO) {
        val response = DataSetRemoteDataSource.getIconData("icon", 0)
        return@withContext ArrayList<Item>().also { list ->
            (response.sections?.toItems() ?: emptyList()).also {
                wrapperItems(it)
                list.add(TitleItem(""))
                list.addAll(it)
            }
        }
    }
}
