package app.diy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralerix.application.AppInstance
import com.bralerix.model.CustomTheme2
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import java.io.File
import sounds.SoundManager
import storage.BitmapFileWriter

/** File chores of the DIY screens. */
object FileUtils {

    /** Camera shots and cropped pictures of the editing session. */
    const val CAMERA_DIR = "camera"
    const val CROP_DIR = "diy_crop"

    private val themeChanged = MutableLiveData<Boolean>()

    /** Turns true each time a DIY theme was saved, so lists of made themes read them again. */
    @JvmStatic
    fun themeChanged(): LiveData<Boolean> = themeChanged

    @JvmStatic
    fun notifyThemeChanged() {
        themeChanged.postValue(true)
    }

    /** Deletes the file, or the folder with everything in it. True when nothing is left. */
    @JvmStatic
    fun deleteFile(file: File?): Boolean {
        return file != null && file.deleteRecursively()
    }

    /**
     * Starts an editing session with empty camera and crop folders; a saved theme keeps copies of
     * its own pictures, so nothing of an earlier session is still needed.
     */
    @JvmStatic
    fun initialize() {
        val context = AppInstance.getInstance().context
        deleteFile(File(context.filesDir, CAMERA_DIR))
        deleteFile(File(context.filesDir, CROP_DIR))
        BitmapFileWriter.getDir(context, CAMERA_DIR)
        BitmapFileWriter.getDir(context, CROP_DIR)
    }

    /** A snapshot of the theme being edited, which later edits leave alone. */
    @JvmStatic
    fun toTheme(theme: CustomTheme2): CustomTheme2 = theme.copy()

    /** Deletes the zips that effect downloads left when they stopped before unpacking. */
    @JvmStatic
    fun release(effects: List<ButtonEffectItem>) {
        effects.forEach { effect ->
            val dir = effect.file?.parentFile ?: return@forEach
            val zip = File(dir, "${effect.name}.zip")
            if (zip.exists()) deleteFile(zip)
        }
    }

    /** Deletes the zips that sound downloads left when they stopped before unpacking. */
    @JvmStatic
    fun prepareSoundList(sounds: List<DiySoundItem>) {
        sounds.forEach {
            if (it.sound.name.isNullOrEmpty()) return@forEach
            val zip = File(SoundManager.getInstance().getSoundZipPath(it.sound))
            if (zip.exists()) deleteFile(zip)
        }
    }
}
