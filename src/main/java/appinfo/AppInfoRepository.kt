package appinfo

import android.content.Context
import android.content.Intent
import com.bralerix.app.data.model.icon.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The apps that the launcher can open, one entry per launcher activity, sorted by name. The last
 * list loaded is kept, so an app picked from it can be found again by package.
 */
object AppInfoRepository {
    @Volatile
    private var cached: List<AppInfo> = emptyList()

    suspend fun loadAppInfos(context: Context): List<AppInfo> = withContext(Dispatchers.IO) {
        val pm = context.packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        pm.queryIntentActivities(launcher, 0)
            .map { AppInfo(it.loadLabel(pm).toString(), it.activityInfo) }
            .sortedBy { it.appName.lowercase() }
            .also { cached = it }
    }

    /** The app of [packageName] in the last list loaded, or null. */
    fun getAppInfo(packageName: String): AppInfo? =
        cached.firstOrNull { it.activityInfo.applicationInfo.packageName == packageName }
}
