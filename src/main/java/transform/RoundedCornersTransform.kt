/*
 * Rounds a bitmap's corners for Glide by painting it through a shader into a round rectangle set
 * in from the edges. equals, hashCode and the disk cache key are all built from radius and margin,
 * so each setting gets its own cached results.
 */
package transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * A Glide transformation that rounds a picture's corners by [radius] pixels, drawn [margin] pixels
 * inside its edges.
 */
class RoundedCornersTransform(context: Context, private val radius: Int, private val margin: Int) : BitmapTransformation() {

    /**
     * The shader places each source pixel at the same coordinates, so the result keeps the
     * source's size and outWidth and outHeight are not used. For example, a 200x100 source with
     * margin 10 fills the box (10,10)-(190,90), and nothing is drawn in the 10 px border around
     * it.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val box = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        Canvas(result).drawRoundRect(box, radius.toFloat(), radius.toFloat(), paint)
        return result
    }

    override fun equals(other: Any?): Boolean =
        other is RoundedCornersTransform && other.radius == radius && other.margin == margin

    override fun hashCode(): Int = ID.hashCode() + radius * 31 + margin

    /**
     * The text is encoded with Glide's CHARSET, and it must change whenever radius or margin
     * changes.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius$margin".toByteArray(CHARSET))
    }

    private companion object {
        const val ID = "transform.RoundedCornersTransform"
    }
}
