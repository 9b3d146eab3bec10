/*
 * Font entry with an optional key, title, thumbnail and url, a lock, an optional mutable typeface
 * and a mutable selection flag, and its companion shares one default entry.
 */
package renterix

import android.graphics.Typeface
import com.bralerix.app.data.model.common.Lock

data class RenteRixListItem(
    val key: String?,
    val title: String?,
    val thumbUrl: String?,
    val url : String?,
    val fontType :Int = 1,
    val lock: Lock?,
    var typeface : Typeface ?= null,
    var selecte : Boolean = false
) {
    companion object {
        /**
         * Returns the same shared instance on each call, so setting its selecte flag changes it
         * for every caller.
         */
        fun getDefault() : RenteRixListItem{
            return defaultFamilyWithBold
        }
        private val defaultFamilyWithBold = RenteRixListItem("story_font_default","default",
            null,
            null,
            1,
            Lock.DEFAULT,
            Typeface.DEFAULT,
            false )
    }

    // Same font when the non-empty keys match, or else the non-empty urls match.
    fun matchesFont(item: RenteRixListItem): Boolean {
        return (!key.isNullOrEmpty() && key == item.key) ||
                (!url.isNullOrEmpty() && url == item.url)
    }

}
