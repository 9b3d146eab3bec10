/*
 * Both public calls pass save a writer: saveBitmap compresses the bitmap to PNG at quality 100,
 * and saveFile copies the file's bytes unchanged. save first inserts a gallery row with the name,
 * MIME type and location, then opens that row's output stream and runs the writer, closing the
 * stream afterwards. If the stream is missing or the writer throws, the row is deleted again.
 */
package app.extension

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.OutputStream

/**
 * Saves images into the shared gallery under Pictures/<relativePath>. Each call returns the new
 * media item's uri, or null when the gallery refused it or writing failed.
 */
object FileUriHelper {

    /**
     * The bytes are always PNG, while the MIME type still comes from the extension of filePath.
     */
    fun saveBitmap(sourceBitmap: Bitmap, context: Context, filePath: String, relativePath: String): Uri? {
        return save(context, filePath, relativePath) { out ->
            sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
    }

    fun saveFile(file: File, context: Context, fileName: String, relativePath: String): Uri? {
        return save(context, fileName, relativePath) { out ->
            file.inputStream().use { it.copyTo(out) }
        }
    }

    private fun save(context: Context, name: String, relativePath: String, write: (OutputStream) -> Unit): Uri? {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, mimeType(name))
            // From API 29 the gallery places the item by RELATIVE_PATH. Before that, the folder is
            // created here and the absolute file path goes into DATA.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$relativePath")
            } else {
                @Suppress("DEPRECATION")
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), relativePath)
                dir.mkdirs()
                @Suppress("DEPRECATION")
                put(MediaStore.Images.Media.DATA, File(dir, name).absolutePath)
            }
        }
        // A null from insert means no row exists, so there is nothing to write or delete.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        return try {
            val out = resolver.openOutputStream(uri) ?: throw IllegalStateException("no stream for $uri")
            out.use(write)
            uri
        } catch (e: Exception) {
            e.printStackTrace()
            // Deleting the row here keeps an empty or half-written entry out of the gallery.
            resolver.delete(uri, null, null)
            null
        }
    }

    private fun mimeType(name: String): String {
        // "Card.JPG" gives "jpg" and so "image/jpeg". A name with no dot gives an empty extension,
        // and any extension the map does not know falls back to "image/png".
        val extension = name.substringAfterLast('.', "").lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "image/png"
    }
}
