/*
 * Shows a short not-enough-gems toast through the context held by AppInstance when given true;
 * false is ignored, so it can observe a Boolean LiveData directly.
 */
package com.bralerix.ui

import android.widget.Toast
import com.bralerix.application.AppInstance
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

object GemsNotEnoughObserver {
    fun showGemsNotEnoughToast(gemsNotEnough: Boolean) {
        if (gemsNotEnough) {
            Toast.makeText(AppInstance.getInstance().context, R.string.gems_not_enough, Toast.LENGTH_SHORT).show()
        }
    }
}
