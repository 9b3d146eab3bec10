/*
 * Circle-crops through Glide's TransformationUtils and ties caching to the fixed ID string. Every
 * instance counts as the same transformation, because equals matches any CircleCropTransform and
 * hashCode comes from ID.
 */
package transform

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** A Glide transformation that crops a picture to the largest centred circle (avatars). */
class CircleCropTransform(context: Context) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)

    override fun equals(other: Any?): Boolean = other is CircleCropTransform

    override fun hashCode(): Int = ID.hashCode()

    /**
     * Changing ID changes the disk cache key, so pictures cached under the old ID are no longer
     * found and are transformed again.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    private companion object {
        const val ID = "transform.CircleCropTransform"
    }
}
