/*
 * Shows a toast from a string resource id on the application context, ignoring any failure.
 */
package widget.util

import android.widget.Toast

object ToastUtils {

    fun showToast(id : Int, duration: Int = Toast.LENGTH_SHORT) {
        runCatching {
            Toast.makeText(AppContextHolder.appContext, id, duration).show()
        }
    }
}
