/*
 * Sets an image file as home and/or lock wallpaper after center-cropping it to the screen's aspect
 * ratio. setWallpaper calls cropToScreen, which measures the EXIF-corrected size. It returns the
 * source when the ratios are close or on error. Otherwise it decodes, rotates and crops the bitmap
 * and writes it under a fixed name in the app files directory.
 */
package wallpaper.pack

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.util.Size
import androidx.annotation.WorkerThread
import androidx.exifinterface.media.ExifInterface
import app.util.getImageExtension
import app.util.getWidthRatio
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.abs

/**
 * An unreadable file falls back to ORIENTATION_NORMAL and is treated as unrotated.
 */
private fun getExifOrientation(imgPath: String): Int {
    var orientation = ExifInterface.ORIENTATION_NORMAL
    try {
        orientation = ExifInterface(imgPath).getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return orientation
}

private fun getImageSize(imgPath: String): Size {
    // 只解码边界以读取图片尺寸
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    BitmapFactory.decodeFile(imgPath, options)
    val realWidth = options.outWidth
    val realHeight = options.outHeight
    val width: Int
    val height: Int
    val orientation = getExifOrientation(imgPath)
    // Only the 90 and 270 rotations swap sides, e.g. a 4000x3000 photo tagged ROTATE_90 reports
    // 3000x4000. Mirrored orientations keep the stored size.
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90,
        ExifInterface.ORIENTATION_ROTATE_270 -> {
            width = realHeight
            height = realWidth
        }

        ExifInterface.ORIENTATION_ROTATE_180,
        ExifInterface.ORIENTATION_NORMAL,
        ExifInterface.ORIENTATION_UNDEFINED -> {
            width = realWidth
            height = realHeight
        }

        else -> {
            width = realWidth
            height = realHeight
        }
    }
    return Size(width, height)
}

private fun saveCroppedBitmap(context: Context, srcFile: File, bitmap: Bitmap): File {
    val oName = srcFile.getImageExtension()

    // 避免修改，始终保持创建的名称为 def_wallpaper 避免替换多张重复的壁纸文件
    val defaultName = "def_wallpaper"
    // The fixed base name makes each call overwrite the previous crop. The extension is appended
    // unless the name already ends with it, e.g. jpg gives def_wallpaper.jpg.
    val fileName = if (!defaultName.endsWith(oName)) "${defaultName}.$oName" else defaultName

    // Only a png extension, in any case, keeps PNG. Everything else is written as JPEG at quality
    // 100.
    val compressFormat = if(oName.equals("png", true))
        Bitmap.CompressFormat.PNG
    else
        Bitmap.CompressFormat.JPEG
    val cropFile = File(context.filesDir,fileName)
    bitmap.compress(compressFormat, 100, FileOutputStream(cropFile))
    return cropFile
}

/**
 * 根据机器设备情况设置壁纸
 * 7 以上可以单独设置锁屏
 * 7 以下只能设置桌面
 *
 * which: 1-桌面 2-锁屏 null-桌面 + 锁屏
 */
@WorkerThread
fun setWallpaper(context: Context, file: File, which: Int?) = try {
    val cropFile = cropToScreen(context, file)
    val wallpaperManager = WallpaperManager.getInstance(context.applicationContext)
    val inputStream = FileInputStream(cropFile)
    when {
        // Separate home and lock targets need the API 24 flags. Below that, or when which is null,
        // the one-argument setStream is used.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && which != null -> {
            when (which) {
                1 -> wallpaperManager.setStream(
                    inputStream,
                    null,
                    true,
                    WallpaperManager.FLAG_SYSTEM
                )
                2 -> wallpaperManager.setStream(
                    inputStream,
                    null,
                    true,
                    WallpaperManager.FLAG_LOCK
                )
                else -> {
                    // Any other number sets both targets. The lock call opens a fresh stream
                    // because the system call has already read the first one.
                    wallpaperManager.setStream(
                        inputStream,
                        null,
                        true,
                        WallpaperManager.FLAG_SYSTEM
                    )
                    wallpaperManager.setStream(
                        FileInputStream(cropFile),
                        null,
                        true,
                        WallpaperManager.FLAG_LOCK
                    )
                }
            }
        }
        else -> {
            wallpaperManager.setStream(inputStream)
        }
    }
    // Any Exception from opening the file or from WallpaperManager yields false.
    true
} catch (e: Exception) {
    false
}

private fun cropToScreen(context: Context, srcFile: File): File {
    try {
        val srcPath = srcFile.absolutePath
        val size = getImageSize(srcPath)
        val imgWHRatio = size.width / size.height.toFloat()
        val screenWHRatio = getWidthRatio(context)

        // Ratios within 10% skip cropping. For example, image 0.52 against screen 0.5 gives
        // |1-0.5/0.52|≈0.04, so the source is returned.
        if (abs(1 - screenWHRatio / imgWHRatio) < 0.1) {
            return srcFile
        }

        // 按屏幕宽高比居中裁剪
        val dstWidth: Int
        val dstHeight: Int
        // The longer side is trimmed. A 1000x1000 image on a 0.5 screen keeps height 1000 and
        // width 500, and x=250, y=0 centers the window.
        if (imgWHRatio > screenWHRatio) {
            dstHeight = size.height
            dstWidth = (size.height * screenWHRatio).toInt()
        } else {
            dstWidth = size.width
            dstHeight = (size.width / screenWHRatio).toInt()
        }
        val x = (size.width - dstWidth) / 2
        val y = (size.height - dstHeight) / 2

        // The size above is the shown one, so the decoded pixels are turned the same way first.
        val degrees = when (getExifOrientation(srcPath)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
        val decoded = BitmapFactory.decodeFile(srcPath)
        val bitmap = if (degrees == 0f) decoded else Bitmap.createBitmap(
            decoded, 0, 0, decoded.width, decoded.height, Matrix().apply { postRotate(degrees) }, true
        )
        // The crop window was computed from the displayed size, which matches the rotated bitmap.
        val cropBitmap = Bitmap.createBitmap(bitmap, x, y, dstWidth, dstHeight)
        return saveCroppedBitmap(context, srcFile, cropBitmap)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return srcFile
}
