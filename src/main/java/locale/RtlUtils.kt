package locale

import android.content.Context
import android.view.View

/**
 * Whether a context's current configuration lays text out right to left.
 */
object RtlUtils {

    @JvmStatic
    fun isRtl(context: Context?): Boolean =
        context?.resources?.configuration?.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
