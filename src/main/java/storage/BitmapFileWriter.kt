package storage

import android.content.Context
import android.graphics.Bitmap
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Where the app keeps its files (private folders, shared folders, the cache) and the small file
 * chores around them.
 */
object BitmapFileWriter {

    /** The folder [name] under the app's private files, made if missing. */
    @JvmStatic
    fun getDir(context: Context, name: String): File {
        val dir = File(context.filesDir, name)
        dir.mkdirs()
        return dir
    }

    /** The folder [name] under the app's external files, which other apps can be given; the private one when there is none. */
    @JvmStatic
    fun getStorageDir(context: Context, name: String): File {
        val dir = context.getExternalFilesDir(name) ?: return getDir(context, name)
        dir.mkdirs()
        return dir
    }

    /** The cache folder for images and downloaded data. */
    @JvmStatic
    fun getCacheDir(context: Context): File {
        val dir = File(context.cacheDir, "bitmap")
        dir.mkdirs()
        return dir
    }

    /** Makes the file's folder and the file itself if they are missing; an existing file is kept. */
    @JvmStatic
    @Throws(IOException::class)
    fun prepareFile(file: File) {
        file.parentFile?.mkdirs()
        if (!file.exists()) {
            file.createNewFile()
        }
    }

    @JvmStatic
    fun fileExists(path: String?): Boolean {
        return !path.isNullOrEmpty() && File(path).isFile
    }

    /** Copies the asset [assetName] to [destPath], replacing what is there. */
    @JvmStatic
    @Throws(IOException::class)
    fun copyAsset(context: Context, assetName: String, destPath: String) {
        val dest = File(destPath)
        dest.parentFile?.mkdirs()
        context.assets.open(assetName).use { input ->
            FileOutputStream(dest).use { output -> input.copyTo(output) }
        }
    }

    /** Saves the bitmap as a new PNG file among the app's images and returns the file. */
    @JvmStatic
    @Throws(IOException::class)
    fun saveToFile(context: Context, bitmap: Bitmap): File {
        val file = File(getDir(context, "images"), "image_${System.currentTimeMillis()}.png")
        FileOutputStream(file).use { out ->
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw IOException("could not write $file")
            }
        }
        return file
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            // nothing more to do with it
        }
    }
}
