package app.util

import androidx.exifinterface.media.ExifInterface
import java.io.FileDescriptor

/** How far a photo must be turned to stand upright, from its EXIF orientation. */
object ExifRotation {

    /** 0, 90, 180 or 270; 0 when there is no file or its EXIF data can't be read. */
    @JvmStatic
    fun readRotationDegree(fileDescriptor: FileDescriptor?): Int {
        fileDescriptor ?: return 0
        return try {
            when (ExifInterface(fileDescriptor).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            0
        }
    }
}
