package transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops the picture to the proportions of a view of [width] x [height] (a view not laid out yet,
 * with a zero size, leaves it as it is).
 */
class ViewSizeTransformation(private val width: Int, private val height: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (width <= 0 || height <= 0) return toTransform
        return TransformationUtils.centerCrop(pool, toTransform, width, height)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("transformation.ViewSizeTransformation:$width:$height".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is ViewSizeTransformation && other.width == width && other.height == height

    override fun hashCode(): Int = 31 * width + height
}
