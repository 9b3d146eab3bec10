/*
 * Holds an app Context (lateinit, so reading it before assignment throws) and a ready flag.
 */
package widget.util

import android.content.Context

object AppContextHolder {

    @JvmStatic
    lateinit var appContext: Context

    @JvmStatic
    var isContextReady = false

}
