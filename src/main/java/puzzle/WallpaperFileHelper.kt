/*
 * Gives the fixed path of the puzzle wallpaper PNG inside the app's internal files directory. The
 * file is passed through BitmapFileWriter.prepareFile before it is returned. Any exception is
 * printed and results in null.
 */
package puzzle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralerix.application.AppInstance
import storage.BitmapFileWriter
import java.io.File

/**
 * 壁纸文件
 */
object WallpaperFileHelper {

    private val mutableFlag = MutableLiveData<Boolean>()

    val flag: LiveData<Boolean> = mutableFlag

    fun getWallpaperFile(): File? {
        return try {
            val context = AppInstance.getInstance().context
            val file = File(context.filesDir, "/puzzle/wallpaper/wallpaper.png")
            BitmapFileWriter.prepareFile(file)
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
