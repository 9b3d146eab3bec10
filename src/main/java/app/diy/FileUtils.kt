package app.diy

import java.io.File

/** File chores of the DIY screens. */
object FileUtils {

    /** Deletes the file, or the folder with everything in it. True when nothing is left. */
    @JvmStatic
    fun deleteFile(file: File?): Boolean {
        return file != null && file.deleteRecursively()
    }
}
