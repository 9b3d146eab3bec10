package com.bralerix.handwriting.model

import android.graphics.Bitmap

/**
 * A character to trace: the bitmap of its strokes, or none when [isEmpty], in which case the
 * standard font's character is traced in its place.
 */
data class GenerateCharBitmap(
    val key: String,
    val bitmap: Bitmap?,
    val isEmpty: Boolean = false
) {
    val charKey: String get() = key

    val hasStandard: Boolean get() = isEmpty
}
