/*
 * Center-crops a bitmap to the size Glide asks for. The class has no fields, so every instance is
 * equal to every other and they share one hash and one fixed disk cache key.
 */
package transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Makes a picture fill the screen's background: it is scaled and cropped to the target size.
 */
class BackgroundTransformation : BitmapTransformation() {

    /**
     * TransformationUtils.centerCrop scales the source until it covers outWidth x outHeight, then
     * cuts the overflow evenly from both sides.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("transformation.BackgroundTransformation".toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is BackgroundTransformation

    override fun hashCode(): Int = BackgroundTransformation::class.java.name.hashCode()
}
