/*
 * Shows a short network-error toast through the context held by AppInstance when given true, and
 * does nothing for false.
 */
package com.bralerix.ui

import android.widget.Toast
import com.bralerix.application.AppInstance
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

object DataErrorObserver {
    fun showDataErrorToast(hasError: Boolean) {
        if (hasError) Toast.makeText(AppInstance.getInstance().context, R.string.connection_error_network, Toast.LENGTH_SHORT).show()
    }
}
