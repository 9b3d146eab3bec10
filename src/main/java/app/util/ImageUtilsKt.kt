/*
 * Image helpers that decode a bitmap from an asset file and guess a file's image type. The type
 * comes from looking up the hex of the file's first three bytes in a fixed table. Failures return
 * null or an empty string instead of throwing.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale

private val magicToExtension = mapOf(
    "FFD8FF" to "jpg",
    "89504E" to "png",
    "474946" to "gif",
    "524946" to "webp",
    "000001" to "ico",
    "424D36" to "bmp",
    "00000A" to "tga",
    "49492A" to "tif"
)

fun loadBitmapFromAssets(context: Context, filePath: String): Bitmap? {
    // An asset that cannot be opened is logged and returns null before any decoding. The use block
    // closes the stream even when decoding throws.
    val stream = try {
        context.assets.open(filePath)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
    return try {
        stream.use {
            BitmapFactory.decodeStream(stream)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

private fun bytesToHex(bytes: ByteArray?): String {
    if (bytes == null || bytes.isEmpty()) {
        return ""
    }
    return with(StringBuilder()) {
        // Each byte is written as two lowercase hex digits, so three bytes give a six-character
        // key.
        bytes.forEach { b ->
            append(String.format("%02x", b))
        }
        toString()
    }
}

fun File.getImageExtension(): String {
    var inputStream: FileInputStream? = null
    var ext: String? = null
    try {
        inputStream = FileInputStream(path)
        val b = ByteArray(3)
        inputStream.read(b, 0, b.size)
        // The key is uppercased to match the table. A prefix that is not in the table leaves ext
        // null, which is returned as an empty string.
        ext = magicToExtension[bytesToHex(b).uppercase(Locale.ENGLISH)]
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            inputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    // ext 可能为空
    return ext.orEmpty()
}
