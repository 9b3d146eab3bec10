/*
 * Picks at most one banner type for each configured hour window per day and asks the keyboard
 * controller to open it as a popup. showResourceBannerModule runs on main-scope coroutines and
 * loads the window config on IO. It checks each window against the current time and a per-window
 * timestamp, and leaves out types already recorded for today. After a popup is requested, the
 * window's timestamp and today's list of shown types are written back to preferences, and the next
 * call reads them to avoid repeats.
 */
package banner

import android.content.Intent
import com.android.inputmethod.latin.LatinIME
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import com.bralerix.inputmethod.keyboard.helper.LocalResourceData
import com.bralerix.inputmethod.keyboard.helper.ResourceBannerConfig
import app.util.DialogDismissListener
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import config.KeyboardSettings
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.DateUtils
import util.PrefUtils
import config.RemoteConfig
import keyboard.KeyboardControllerProvider
import popup.PopupType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Acts as its own coroutine scope by delegating to a MainScope, so launched work starts on the
 * main thread.
 */
object BannerHelper : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Built on first use; serializeNulls keeps null fields in the stored JSON.
     */
    private val gsonLazy: Lazy<Gson> = lazy {
        GsonBuilder()
            .serializeNulls()
            .create()
    }
    private val scope: CoroutineScope = MainScope()

    /**
     * The chosen type reaches the popup as the int extra target_value.
     */
    private fun sendBannerTarget(target: Int) {
        KeyboardControllerProvider.showPopupWithIntent(
            PopupType.EXTRA_RESOURCE_BANNER,
            Intent().apply {
                putExtra("target_value", target)
            }
        )
    }

    /**
     * Returns 0 when the key was never written, so a window never shown before reads as time zero.
     */
    private fun getLastShownTime(key: String): Long {
        return PrefUtils.getLong(AppInstance.getInstance().context, key, 0L)
    }

    private fun saveTimestamp(key: String) {
        PrefUtils.putLong(AppInstance.getInstance().context, key, System.currentTimeMillis())
    }

    private fun getGson(): Gson {
        return gsonLazy.value
    }

    fun showResourceBannerModule() {
        val editorInfo = KeyboardSettings.getInstance().getEditorInfo()
        // Does nothing for subscribers or when the focused editor belongs to the keyboard's own
        // package.
        if (Subscribe2.isSubscribed()
            || editorInfo?.packageName == LatinIME.getContext()?.packageName
        ) {
            return
        }

        launch {
            // Stops quietly when no config could be loaded or parsed.
            val config = getResourceConfig() ?: return@launch
            var goalType: Int? = null
            var resourcePrefKey: String = ""
            var oldData: LocalResourceData? = null
            for (item in config.timeList ?: emptyList()) {
                val todayTime = Calendar.getInstance()
                // Windows are whole hours of today. endHour is capped at 24, and a lenient
                // Calendar turns hour 24 into midnight of the next day, so a 20 to 24 window still
                // matches at 22:30. Both bounds are exclusive.
                val startTime = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, item.startHour)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                }
                val endTime = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, min(item.endHour, 24))
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                }

                // 命中了时间段
                if (todayTime.after(startTime) && todayTime.before(endTime)) {
                    // Each window gets its own key from the two hours joined with no separator,
                    // e.g. 8 and 12 give sp_resource_banner_812.
                    resourcePrefKey = "sp_resource_banner_${item.startHour}${item.endHour}"
                    val lastTime = getLastShownTime(resourcePrefKey)
                    val isSameDay = DateUtils.isSameDay(Date(), Date(lastTime))
                    // 当前时间段在今天没有显示过
                    if (!isSameDay) {
                        // Reloaded for each matching window; removing its types from
                        // config.typeList also narrows the candidates for later windows in this
                        // loop.
                        oldData = getTodayLocalResourceData()
                        // 排除今天在其他时间段展示的广告
                        config.typeList?.removeAll(oldData.typeList)
                        // Null when nothing is left after the exclusion, in which case the loop
                        // moves on to the next window.
                        goalType = config.typeList?.randomOrNull()
                        if (goalType != null) {
                            break
                        }
                    }
                }
            }
            if (goalType == null) return@launch
            if (oldData == null) return@launch
            // Order is popup first, then the window timestamp, then today's list with the new type
            // appended.
            sendBannerTarget(goalType)
            saveTimestamp(resourcePrefKey)
            oldData.typeList.add(goalType)
            saveLocalResourceData(oldData)
        }
    }

    /**
     * The remote keyboard_banner_time value wins. A blank remote value falls back to the bundled
     * raw resource, and a parse error yields null.
     */
    private suspend fun getResourceConfig() = withContext(Dispatchers.IO) {
        var cfgStr = RemoteConfig.getInstance().getString("keyboard_banner_time")
        if (cfgStr.isNullOrBlank()) {
            cfgStr = DialogDismissListener.readRawText(
                AppInstance.getInstance().context,
                R.raw.keyboard_banner_time
            )
        }
        var config: ResourceBannerConfig? = null
        if (!cfgStr.isNullOrEmpty()) {
            try {
                config = getGson().fromJson(cfgStr, ResourceBannerConfig::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        config
    }

    private suspend fun getTodayLocalResourceData() = withContext(Dispatchers.IO) {
        // Dates are compared as yyyyMMdd strings in the default time zone.
        val format = SimpleDateFormat("yyyyMMdd")
        val today = format.format(Date())

        val resStr = PrefUtils.getString(AppInstance.getInstance().context, "sp_resource_display")
        val list: List<LocalResourceData> = if (resStr.isNullOrEmpty()) {
            emptyList()
        } else {
            // Stored JSON that fails to parse is treated as no history.
            try {
                val stringListType = object : TypeToken<List<LocalResourceData>>() {}.type
                getGson().fromJson<List<LocalResourceData>>(resStr, stringListType)
            } catch (e: Exception) {
                emptyList()
            }
        }

        var todayData = list.find { it.date == today }
        if (todayData == null) {
            // Today's record starts with an empty mutable list so shown types can be appended to
            // it.
            todayData = LocalResourceData(today, mutableListOf())
        }

        todayData
    }

    private suspend fun saveLocalResourceData(data: LocalResourceData) {
        withContext(Dispatchers.IO) {
            val stringListType = object : TypeToken<List<LocalResourceData>>() {}.type
            // Writes a one-element list, so records for other dates are replaced by this one.
            val json = getGson().toJson(mutableListOf(data), stringListType)
            PrefUtils.putString(AppInstance.getInstance().context, "sp_resource_display", json)
        }
    }
}
