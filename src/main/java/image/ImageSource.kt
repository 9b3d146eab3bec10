package image

import android.content.res.Resources

/** Where a picture comes from when it is not a URL. */
object ImageSource {

    /** A drawable [resId] of [resources] (this app's, or an installed package's). */
    data class ImageResourceData(val resources: Resources, val resId: Int)
}
