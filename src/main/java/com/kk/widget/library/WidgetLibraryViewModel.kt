/*
 * Loads the saved widgets of one size from the library, checks each one's stored widget id against
 * the ids the launcher currently has for the matching provider, and publishes them newest-first
 * through widgetsList. loadData drives this: it reads the library, then, off the main thread,
 * calls getAppWidgetIds and runs initWidgetId on every widget before posting the list. When
 * loadOnline is set and local widgets exist, a remote theme section is appended after them as a
 * title, theme items and FindMore. Because the list mixes these kinds, it is typed List<Any>, and
 * getReportCategory only looks at its Widget entries.
 */
package com.kk.widget.library

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.stream.JsonReader
import com.widget.manager.WidgetManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.provider.Widget2x2Provider
import com.kk.widget.provider.Widget4x2Provider
import com.kk.widget.provider.Widget4x4Provider
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.theme.pack.toItems
import app.data.source.DataSetRemoteDataSource
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.track.ins.WidgetTypeJoiner
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import widgethelper.WidgetHelperFactory
import widget.util.AppContextHolder
import widget.util.FileUtils
import widget.util.PreferenceHelper

class WidgetLibraryViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds Widget entries first, optionally followed by a String title, theme items and FindMore,
     * in that order.
     */
    private val _widgetsList = MutableLiveData<List<Any>>()
    val widgetsList: LiveData<List<Any>> = _widgetsList

    var deletingWidget: Widget? = null

    /**
     * Each size maps to its own provider class: SMALL to Widget2x2Provider, MEDIUM to
     * Widget4x2Provider and LARGE to Widget4x4Provider.
     */
    private fun getAppWidgetIds(widgetSize: WidgetSize): IntArray {
        val appWidgetManager = AppWidgetManager.getInstance(AppContextHolder.appContext)
        return when (widgetSize) {
            WidgetSize.SMALL -> appWidgetManager.getAppWidgetIds(ComponentName(AppContextHolder.appContext, Widget2x2Provider::class.java))
            WidgetSize.MEDIUM -> appWidgetManager.getAppWidgetIds(ComponentName(AppContextHolder.appContext, Widget4x2Provider::class.java))
            WidgetSize.LARGE -> appWidgetManager.getAppWidgetIds(ComponentName(AppContextHolder.appContext, Widget4x4Provider::class.java))
        }
    }

    /**
     * Resets widgetId to INVALID_APPWIDGET_ID unless the id is still bound and the widget stored
     * for it has the same key. Widgets whose id is already invalid are left untouched. For
     * example, id 17 is in ids, but the file new_widget_17 holds a widget with another key, so the
     * id is reset.
     */
    private fun initWidgetId(widget: Widget, ids: IntArray) {
        if (widget.widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            // 判断 Widget id 是否存在
            if (!ids.contains(widget.widgetId)) {
                widget.widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
            } else {
                // Widget id 存在，判断 Widget id 数据对应的是否和原始保存的 key 一致
                val cache = WidgetHelperFactory.getCachedHelper(widget.widgetId)
                // The cached helper is checked first, and the saved_objects file is read only on a
                // cache miss.
                val realWidget = cache?.widget ?: run {
                    // 缓存中没有时，读取保存在文件中的对象
                    val fileName = "new_widget_" + widget.widgetId
                    var saved: Parcelable? = null
                    try {
                        val file = File(AppContextHolder.appContext.getDir("saved_objects", Context.MODE_PRIVATE), fileName)
                        try {
                            if (FileUtils.isExistingFile(file)) {
                                // The TypeToken subclass gives Gson the Widget type to parse into.
                                // Any read error is printed and leaves saved null, which later
                                // resets the id.
                                val type = WidgetTypeToken().type
                                saved = JsonReader(InputStreamReader(FileInputStream(file))).use { reader ->
                                    PreferenceHelper.gson.fromJson<Parcelable>(reader, type)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    saved as Widget?
                }
                if (realWidget != null) {
                    //id 对应对象正常
                    if (widget.key != realWidget.key) {
                        //id 对应对象异常，重置 id
                        widget.widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
                    }
                } else {
                    //id 对应对象不存在，重置 id
                    widget.widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
                }
            }
        }
    }

    /**
     * Only removes from the library; widgetsList is not reloaded here.
     */
    fun delete(widget: Widget, widgetSize: WidgetSize) {
        viewModelScope.launch {
            WidgetManager.removeWidgetFromLibrary(widget, widgetSize)
        }
    }

    /**
     * Returns null when the current list holds no Widget entries.
     */
    fun getReportCategory(): String? {
        val widgets = (_widgetsList.value ?: emptyList())
            .filterIsInstance<Widget>()
        return if (widgets.isNullOrEmpty())
            null
        else
            WidgetTypeJoiner.joinWidgetTypes(widgets)
    }

    fun loadData(
        widgetSize: WidgetSize,
        loadOnline: Boolean = false,
    ) {
        viewModelScope.launch {
            val list = ArrayList<Any>()
            try {
                // The library is indexed by widgetSize.ordinal, so its entries must follow the
                // WidgetSize declaration order.
                val listLibrary = WidgetManager.loadLibrary()[widgetSize.ordinal] as List<Widget>?
                if (!listLibrary.isNullOrEmpty()) {
                    // The provider-id query and file reads run on IO. The list is filled there and
                    // awaited before it is published on the main thread.
                    async {
                        withContext(Dispatchers.IO) {
                            //Verify widget exists
                            val appWidgetIds = getAppWidgetIds(widgetSize)
                            for (widget in listLibrary) {
                                initWidgetId(widget, appWidgetIds)
                            }
                            list.addAll(listLibrary)
                            if (list.isNotEmpty()) {
                                // Puts the library's last entries first.
                                list.reverse()
                            }
                        }
                    }.await()
                }
            } catch (_: Exception) {

            }
            // Posted even when loading threw, so observers receive whatever was gathered, possibly
            // an empty list.
            _widgetsList.value = list

            // The online section is only fetched when there are local widgets to show above it.
            if (loadOnline && list.isNotEmpty()) {
                // load online
                val dataSet = DataSetRemoteDataSource.getPageData("pack", "mine_widget_theme")
                // A missing section or key ends loading with just the local list already posted.
                val setSection = dataSet?.sections?.firstOrNull() ?: return@launch
                val key = setSection.key ?: return@launch
                val title = setSection.title
                    ?: getApplication<Application>().getString(R.string.top_themes)
                val themes = DataSetRemoteDataSource.getThemePackData(key, 0, 100)
                    .sections?.toItems() ?: emptyList()
                // The title and FindMore are added only when at least one theme came back.
                if (themes.isNotEmpty()) {
                    list.add(title)
                    list.addAll(themes)
                    list.add(FindMore)
                    _widgetsList.value = list
                }
            }
        }
    }
}
