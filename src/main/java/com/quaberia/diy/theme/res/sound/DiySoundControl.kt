/*
 * Turns a downloaded sound archive into an installed sound, in two suspend steps that a caller
 * runs in order: unzipFile on the IO dispatcher, then saveSoundData on the Default dispatcher.
 * Both steps find their files through SoundManager's zip and directory paths for the same Sound,
 * so the zip that unzipFile extracts is the one written to getSoundZipPath. saveSoundData adds the
 * sound to SoundManager.
 */
package com.quaberia.diy.theme.res.sound

import app.diy.FileUtils
import app.security.ZipExtractor
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.BitmapFileWriter
import sounds.SoundManager

class DiySoundControl {
    suspend fun saveSoundData(sound: Sound) {
        withContext(Dispatchers.Default) {
            // Registration happens here, after unzipFile has filled the sound directory.
            SoundManager.getInstance().addSound(sound)

            //判断zip包是否存在
            val soundZipPath = SoundManager.getInstance().getSoundZipPath(sound)
            BitmapFileWriter.fileExists(soundZipPath)
        }
    }

    suspend fun unzipFile(sound: Sound) = withContext(Dispatchers.IO) {
        try {
            val zipFile = File(SoundManager.getInstance().getSoundZipPath(sound))
            val soundDir = File(SoundManager.getInstance().getSoundDirPath(sound))
            // An old directory is removed first, so the extraction starts from an empty folder and
            // no stale files stay from an earlier copy.
            if (soundDir.exists()) {
                FileUtils.deleteFile(soundDir)
            }
            soundDir.mkdir()
            val soundDirPath = soundDir.absolutePath
            ZipExtractor.unzipFile(zipFile, soundDirPath)
            // The archive is deleted only after extraction returns without throwing.
            if (zipFile.exists()) {
                FileUtils.deleteFile(zipFile)
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
