package design

import android.content.Context
import config.RemoteConfig

/**
 * Whether the keyboard opens the sticker design page directly ("sticker_design_direct" = "1",
 * the default) rather than through the app's start screen.
 */
object StickerDesignSupport {
    fun isEnabled(context: Context): Boolean =
        RemoteConfig.getInstance().getString("sticker_design_direct", "1") == "1"
}
