/*
 * Holds a list of Wallpaper objects as one value, with no behavior of its own.
 */
package com.bralerix.app.ui.wallpaper.module

import androidx.annotation.Keep

@Keep
data class History(val wallpapers: List<Wallpaper>)
