/*
 * File helpers centred on the app's private saved_objects directory: writeObject makes sure the
 * file and its parent folder exist, then writes a string, either replacing or appending.
 * saveObject is the replacing form.
 */
package widget.util

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

object FileUtils {

    @Throws(IOException::class)
    fun createFileIfAbsent(file: File?): Boolean {
        val isFile: Boolean
        if (file == null) {
            return false
        }

        // The result of mkdirs is ignored; the check that follows decides.
        createDirectory(file.parentFile)
        if (isExistingDirectory(file.parentFile)) {
            isFile = if (file.exists() && file.isFile) {
                true
            } else {
                file.createNewFile()
            }
        } else {
            return false
        }
        return isFile
    }

    /**
     * True if the folder already exists as a directory or mkdirs created it; false for null.
     */
    fun createDirectory(folder: File?): Boolean {

        if (folder != null) {
            return if (folder.exists() && folder.isDirectory) {
                true
            } else {
                folder.mkdirs()
            }
        }
        return false
    }

    fun saveObject(context: Context, fileName: String, obj: String): File {
        return writeObject(context, fileName, obj, false)
    }

    fun writeObject(context: Context, fileName: String, obj: String, append: Boolean): File {
        // getDir with mode 0 (MODE_PRIVATE) creates the directory if needed.
        val file = File(context.getDir("saved_objects", 0), fileName)
        var writer: OutputStreamWriter? = null
        try {
            createFileIfAbsent(file)
            writer = OutputStreamWriter(FileOutputStream(file, append))
            writer.write(obj)
            writer.flush()
        } catch (e: Exception) {
        } finally {
            try {
                writer?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return file
    }

    fun isExistingFile(file: File?): Boolean {
        return file != null && file.exists() && file.isFile
    }

    fun isExistingDirectory(folder: File?): Boolean {
        return folder != null && folder.exists() && folder.isDirectory
    }

}
