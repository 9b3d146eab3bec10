/*
 * Displays an image from a Uri, loaded by Glide into this view and cropped to fill it.
 */
package com.kk.wallpaper.pack.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

class ImageBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * set image
     */
    fun setData(imageUri: Uri) {
        // Set before loading, since Glide picks its default transformation from the ImageView
        // scale type.
        scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(this)
            .load(imageUri)
            .into(this)
    }
}
