/*
 * Finds and decodes theme images stored in the res/drawable-xhdpi-v4 and res/drawable-xxhdpi-v4
 * folders under filePath. getBitmap checks a per-name cache first. findFilePath then searches the
 * xhdpi listing before the xxhdpi one, and loadBitmap decodes the file it finds. Each folder
 * listing is read once per instance and reused afterwards.
 */
package theme

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.ArrayMap
import java.io.File

class BitmapDecoder(private val filePath: String) {
    private val bitmapCache = ArrayMap<String, Bitmap>(6)
    /**
     * The flags are kept apart from the arrays because File.list() returns null for a missing
     * folder, and that null must also count as already listed.
     */
    private var xhdpiListed = false
    private var xhdpiFiles: Array<String>? = null
    private var xxhdpiListed = false
    private var xxhdpiFiles: Array<String>? = null

    private fun listXhdpiFiles() {
        if (!xhdpiListed) {
            xhdpiFiles = File("$filePath/res/drawable-xhdpi-v4").list()
            xhdpiListed = true
        }
    }

    private fun listXxhdpiFiles() {
        if (!xxhdpiListed) {
            xxhdpiFiles = File("$filePath/res/drawable-xxhdpi-v4").list()
            xxhdpiListed = true
        }
    }

    private fun findFilePath(fileName: String): String? {
        fun matchesExtension(name: String): Boolean {
            // For "key_bg" this accepts key_bg.jpeg, .jpg, .png, .9.png or .webp. The first entry
            // in the listing that matches wins, so the listing order decides between duplicates.
            return name == "$fileName.jpeg" ||
                    name == "$fileName.jpg" ||
                    name == "$fileName.png" ||
                    name == "$fileName.9.png" ||
                    name == "$fileName.webp"
        }

        listXhdpiFiles()
        val xhdpiMatch = xhdpiFiles?.firstOrNull { matchesExtension(it) }
        if (xhdpiMatch != null && !xhdpiMatch.isBlank()) {
            return "$filePath/res/drawable-xhdpi-v4/$xhdpiMatch"
        }

        // The xxhdpi folder is listed only when xhdpi gave no match.
        listXxhdpiFiles()
        val xxhdpiMatch = xxhdpiFiles?.firstOrNull { matchesExtension(it) }
        return if (xxhdpiMatch != null && !xxhdpiMatch.isBlank()) {
            "$filePath/res/drawable-xxhdpi-v4/$xxhdpiMatch"
        } else null
    }

    private fun loadBitmap(resourceName: String): Bitmap? {
        return try {
            // A missing file or any decoding exception gives null. getBitmap does not cache null,
            // so a failed name is searched and decoded again on every call.
            val filePath = findFilePath(resourceName) ?: return null
            BitmapFactory.decodeFile(filePath)
        } catch (_: Exception) {
            null
        }
    }

    fun getBitmap(name: String): Bitmap? {
        return bitmapCache[name] ?: loadBitmap(name)?.also {
            bitmapCache[name] = it
        }
    }
}
