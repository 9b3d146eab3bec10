package sounds

import android.content.Context
import com.bralerix.application.AppInstance
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import java.io.File
import sound.SoundEffect

/**
 * The key sounds downloaded to this device. Each sound's zip is saved as "sounds/<name>.zip" in the
 * app's files and unpacked into "sounds/<name>/"; the installed ones are listed in
 * "sounds/installed.json".
 */
class SoundManager private constructor(private val context: Context) {

    private val root: File
        get() = File(context.filesDir, DIR_NAME)

    private val listFile: File
        get() = File(root, LIST_FILE_NAME)

    fun getSoundZipPath(sound: Sound): String = File(root, "${sound.name}.zip").absolutePath

    fun getSoundDirPath(sound: Sound): String = File(root, sound.name.orEmpty()).absolutePath

    /** Lists the sound as installed; a sound of the same name is replaced. */
    @Synchronized
    fun addSound(sound: Sound) {
        val sounds = readSounds().filter { it.name != sound.name } + sound
        root.mkdirs()
        listFile.writeText(Gson().toJson(sounds))
    }

    /** The sound the DIY screens let the user hear, null when none is set. */
    var previewSound: SoundEffect? = null
        private set

    /** A downloaded sound counts once its folder holds its unpacked files. */
    fun isDownloaded(sound: Sound): Boolean = File(getSoundDirPath(sound)).list()?.isNotEmpty() == true

    fun setSound(sound: Sound?) {
        previewSound = toSoundEffect(sound)
    }

    fun release() {
        previewSound = null
    }

    /** The installed sounds, oldest first. */
    val installedSounds: List<Sound>?
        @Synchronized get() = readSounds()

    private fun readSounds(): List<Sound> {
        val file = listFile
        if (!file.isFile) return emptyList()
        return try {
            Gson().fromJson<List<Sound>>(file.readText(), object : TypeToken<List<Sound>>() {}.type)
                ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    companion object {
        private const val DIR_NAME = "sounds"
        private const val LIST_FILE_NAME = "installed.json"

        @Volatile
        private var instance: SoundManager? = null

        private const val TYPE_DOWNLOADED = 5

        /**
         * The sound as the keyboard plays it; null for no sound, or for a downloaded sound whose
         * files are missing.
         */
        @JvmStatic
        fun toSoundEffect(sound: Sound?): SoundEffect? {
            sound ?: return null
            if (sound.type != TYPE_DOWNLOADED) return SoundEffect(sound.name, null)
            val manager = getInstance()
            if (!manager.isDownloaded(sound)) return null
            return SoundEffect(sound.name, manager.getSoundDirPath(sound))
        }

        @JvmStatic
        fun getInstance(): SoundManager {
            return instance ?: synchronized(this) {
                instance ?: SoundManager(AppInstance.getInstance().context).also { instance = it }
            }
        }
    }
}
