/*
 * Holds optional wallpaper content: a background color, an image or video Uri, box elements or a
 * parallax model, each null when absent.
 */
package com.kk.wallpaper.pack

import android.net.Uri
import androidx.annotation.Keep
import com.kk.parallax3d.model.Parallax
import com.tallatro.jbox2d.BoxElements

@Keep
data class WallpaperContent(
    val bgColor: Int? = null,
    val imageUri: Uri? = null,
    val videoUri: Uri? = null,
    val boxElements: BoxElements? = null,
    val parallax: Parallax? = null
)
