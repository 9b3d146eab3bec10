package widget.util

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation that rounds the four corners of a loaded bitmap to [radius] pixels, as the
 * widget backgrounds are drawn.
 */
class RoundedCornerTransform(private val radius: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius, radius, radius, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("widget.util.RoundedCornerTransform$radius".toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is RoundedCornerTransform && other.radius == radius

    override fun hashCode(): Int = radius.hashCode()
}
