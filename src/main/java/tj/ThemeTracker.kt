package tj

import android.content.Context
import analytics.Analytics

/** Reports of the theme store's screens. */
object ThemeTracker {
    /** A theme's store page was opened from [from]. */
    @JvmStatic
    fun trackGpJump(context: Context, from: String, key: String?, name: String?) {
        val extra = Analytics.newExtra().put("from", from).put("key", key.orEmpty()).put("n", name.orEmpty())
        Analytics.getInstance().reportEvent("theme_gp_jump", extra.build(), 2)
    }
}
