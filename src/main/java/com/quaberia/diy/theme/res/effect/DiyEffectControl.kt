/*
 * Locates button-effect files in one app directory and unpacks a downloaded archive there on the
 * IO dispatcher. Both the "<name>.zip" archive and its extracted folder resolve through
 * getEffectFile, so unzipFile expects the archive to already sit at that path.
 */
package com.quaberia.diy.theme.res.effect

import android.content.Context
import storage.BitmapFileWriter
import app.diy.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.security.ZipExtractor

internal class DiyEffectControl {

    companion object {
        private const val CUSTOM_THEME_BUTTON_EFFECT_PATH = "custom_theme_button_effect_style"
    }

    fun getEffectFile(context: Context, fileName: String): File {
        val folder = BitmapFileWriter.getDir(context, CUSTOM_THEME_BUTTON_EFFECT_PATH)
        return File(folder, fileName)
    }

    suspend fun unzipFile(context: Context, item: ButtonEffectItem): Boolean =
        withContext(Dispatchers.IO) {
            try {
                val fileName = item.name
                val zipFile = getEffectFile(context, "$fileName.zip")
                // The extracted folder sits beside the archive and is named without the .zip
                // suffix, so for example Glow.zip unpacks into a folder called Glow.
                val unzipFile = File(zipFile.parentFile, item.name)
                // Any earlier extraction is removed first, so old and new files never mix in one
                // folder.
                if (unzipFile.exists()) FileUtils.deleteFile(unzipFile)
                unzipFile.mkdir()

                val destinationPath = unzipFile.absolutePath
                ZipExtractor.unzipFile(zipFile, destinationPath)

                if (zipFile.exists()) FileUtils.deleteFile(zipFile)
                return@withContext true
            } catch (e: Exception) {
                return@withContext false
            }
        }
}
