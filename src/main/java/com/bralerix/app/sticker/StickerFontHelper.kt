package com.bralerix.app.sticker

import app.util.DialogDismissListener
import com.bralerix.application.AppInstance
import com.google.gson.Gson
import config.RemoteConfig
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The colours and backgrounds of sticker fonts: from the remote config "sticker_font_config", or
 * the app's own set when the config has none.
 */
class StickerFontHelper private constructor() {

    companion object {
        private const val CONFIG_KEY = "sticker_font_config"

        /** Null when neither the remote config nor the app's own set can be read. */
        suspend fun loadStickerConfig(): StickerConfig? = withContext(Dispatchers.IO) {
            val remote = RemoteConfig.getInstance().getString(CONFIG_KEY)
            parse(remote) ?: parse(
                DialogDismissListener.readRawText(AppInstance.getInstance().context, R.raw.sticker_font_config)
            )
        }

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
