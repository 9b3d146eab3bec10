package util

import kotlin.math.max
import kotlin.math.min

/**
 * A scale followed by a translation that places a source of srcWidth x srcHeight in the box
 * (left, top, right, bottom) the way ImageView's scale types do; BitmapLayer applies scale first,
 * then dx and dy. The factories return null when the source or the box is empty.
 */
data class DialogShowListener(val scale: Float, val dx: Float, val dy: Float) {

    companion object {

        /**
         * Whole source inside the box, as large as fits, centred.
         */
        fun fitCenter(
            srcWidth: Float, srcHeight: Float,
            left: Float, top: Float, right: Float, bottom: Float
        ): DialogShowListener? {
            if (srcWidth <= 0f || srcHeight <= 0f || right <= left || bottom <= top) return null
            val scale = min((right - left) / srcWidth, (bottom - top) / srcHeight)
            return centred(srcWidth, srcHeight, left, top, right, bottom, scale)
        }

        /**
         * Box fully covered, the overflow cut evenly on both sides.
         */
        fun centerCrop(
            srcWidth: Float, srcHeight: Float,
            left: Float, top: Float, right: Float, bottom: Float
        ): DialogShowListener? {
            if (srcWidth <= 0f || srcHeight <= 0f || right <= left || bottom <= top) return null
            val scale = max((right - left) / srcWidth, (bottom - top) / srcHeight)
            return centred(srcWidth, srcHeight, left, top, right, bottom, scale)
        }

        /**
         * Like fitCenter, but a source smaller than the box keeps its size.
         */
        fun centerInside(
            srcWidth: Float, srcHeight: Float,
            left: Float, top: Float, right: Float, bottom: Float
        ): DialogShowListener? {
            if (srcWidth <= 0f || srcHeight <= 0f || right <= left || bottom <= top) return null
            val scale = min(1f, min((right - left) / srcWidth, (bottom - top) / srcHeight))
            return centred(srcWidth, srcHeight, left, top, right, bottom, scale)
        }

        private fun centred(
            srcWidth: Float, srcHeight: Float,
            left: Float, top: Float, right: Float, bottom: Float, scale: Float
        ): DialogShowListener {
            val dx = left + (right - left - srcWidth * scale) / 2f
            val dy = top + (bottom - top - srcHeight * scale) / 2f
            return DialogShowListener(scale, dx, dy)
        }
    }
}
