package pack

import android.content.Context
import com.bralerix.application.AppInstance
import java.io.File

/**
 * The keyboard theme packs downloaded to the device: one folder each under files/packs, named by
 * the pack's package name.
 */
class PackManager private constructor(private val context: Context) {

    private val root: File
        get() = File(context.filesDir, "packs")

    /** Where the pack's files are (or will be) unpacked. */
    fun packDir(packageName: String): File = File(root, packageName)

    /** The package names of the packs on the device, in name order. */
    fun getPackageNames(): List<String> =
        root.listFiles { file -> file.isDirectory }.orEmpty().map { it.name }.sorted()

    /** Deletes the pack's files, at once or, when [async], on a background thread. */
    fun removePack(packageName: String, async: Boolean) {
        val dir = packDir(packageName)
        if (async) {
            Thread { dir.deleteRecursively() }.start()
        } else {
            dir.deleteRecursively()
        }
    }

    companion object {
        private val packManager by lazy { PackManager(AppInstance.getInstance().context) }

        @JvmStatic
        fun getInstance(): PackManager = packManager
    }
}
