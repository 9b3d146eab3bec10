package com.bralerix.app.sticker

import app.util.DialogDismissListener
import com.bralerix.app.data.model.common.Item
import com.bralerix.application.AppInstance
import com.bralerix.handwriting.model.BaseFontItem
import com.google.gson.Gson
import config.RemoteConfig
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The colours and backgrounds of sticker fonts: from the remote config "sticker_font_config", or
 * the app's own set when the config has none. The one [instance] also holds the font picked for
 * stickers in the keyboard.
 */
class StickerFontHelper private constructor() {

    /** The font picked for stickers in the keyboard, or null. */
    var selectedItem: Item? = null

    /** The font the keyboard's stickers are written in. */
    val currentFontItem: Item?
        get() = selectedItem

    private var config: StickerConfig? = null

    /** Reads the sticker colours; with [isFallback] only the app's own set is read. */
    suspend fun loadStickerFonts(isFallback: Boolean) {
        config = if (isFallback) withContext(Dispatchers.IO) { parse(readOwnConfig()) } else loadStickerConfig()
    }

    /** The colour the font's stickers were designed with, as read by [loadStickerFonts]. */
    fun getTextColor(fontItem: BaseFontItem): String? {
        return config?.fontColor?.firstOrNull { it.key == fontItem.getStickerFontColorKey() }?.color
    }

    /** The picture of the background the font's stickers were designed with, if it has one. */
    fun getBackgroundUrl(fontItem: BaseFontItem): String? {
        return config?.stickerBackground?.firstOrNull { it.key == fontItem.getStickerFontBgKey() }?.resourceURL
    }

    companion object {
        val instance: StickerFontHelper by lazy { StickerFontHelper() }

        fun getSelectedItem(): Item? = instance.selectedItem

        private const val CONFIG_KEY = "sticker_font_config"

        /** Null when neither the remote config nor the app's own set can be read. */
        suspend fun loadStickerConfig(): StickerConfig? = withContext(Dispatchers.IO) {
            val remote = RemoteConfig.getInstance().getString(CONFIG_KEY)
            parse(remote) ?: parse(readOwnConfig())
        }

        private fun readOwnConfig(): String =
            DialogDismissListener.readRawText(AppInstance.getInstance().context, R.raw.sticker_font_config)

        private fun parse(json: String): StickerConfig? {
            if (json.isBlank()) return null
            return try {
                Gson().fromJson(json, StickerConfig::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
