/*
 * Keeps a library of widgets grouped by size ordinal, held in one in-memory map that is read once
 * from the "widgets_library" JSON file in the app's private "saved_objects" directory and then
 * reused. The add, update, sync and remove paths change that cached map in place first. They then
 * launch a coroutine on DefaultCoroutineScope that serializes the library with
 * PreferenceHelper.gson, saves it through FileUtils, and emits the affected size ordinal on
 * sizeFlow. Each placed widget is also saved alone under "new_widget_<id>", which loadWidget falls
 * back to. requestPinWidget hands the pending widget to WidgetReceiver and asks the launcher to
 * place it.
 */
package com.widget.manager

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.model.syncWidget
import com.kk.widget.provider.BaseWidgetProvider
import com.kk.widget.provider.Widget2x2Provider
import com.kk.widget.provider.Widget4x2Provider
import com.kk.widget.provider.Widget4x4Provider
import com.kk.widget.receiver.WidgetReceiver
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import widget.util.AppContextHolder
import widget.util.DefaultCoroutineScope
import widget.util.FileUtils
import widget.util.PreferenceHelper
import widget.util.ReceiverManager
import widgethelper.WidgetHelperFactory
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.util.HashMap

/**
 * As a Kotlin object, its cache, intent factory and flow are shared by every caller in the
 * process.
 */
object WidgetManager {

    // in-memory cache of the widget library so the file is parsed only once
    private var libraryCache: HashMap<Int, MutableList<Widget>>? = null

    // optional factory that builds an Intent from a context and extras
    private var intentFactory: ((Context, Bundle) -> Intent)? = null

    /**
     * Only stores the factory; passing null clears it.
     */
    fun setIntentFactory(factory: ((Context, Bundle) -> Intent)?) {
        intentFactory = factory
    }

    fun getIntentFactory(): ((Context, Bundle) -> Intent)? {
        return intentFactory
    }

    // emits the ordinal of the widget size whose library entries changed
    private val sizeEvents = MutableSharedFlow<Int>()
    /**
     * sizeEvents has no replay, so a collector only sees changes emitted after it subscribes. emit
     * suspends the saving coroutine until current subscribers take the value.
     */
    val sizeFlow: SharedFlow<Int>
        get() = sizeEvents.asSharedFlow()

    /**
     * Entries are matched with Widget's equals, not by identity. A new entry is stored as
     * copyWidget's result rather than the caller's instance. A matching entry is synced in place,
     * passing updateWidgetId through to syncWidget.
     */
    fun addWidgetToLibrary(widgetSize: WidgetSize, widget: Widget, updateWidgetId: Boolean = false) {
        val widgets = loadLibrary()
        var widgetSizeWidgets = widgets[widgetSize.ordinal]
        // A fresh list is put into the map only on the add path below, so a sync never creates an
        // empty entry.
        if (widgetSizeWidgets == null) {
            widgetSizeWidgets = ArrayList()
        }
        if (!widgetSizeWidgets.contains(widget)) {
            widgetSizeWidgets.add(copyWidget(widget))
            widgets[widgetSize.ordinal] = widgetSizeWidgets
            // The cache already holds the change, so loadLibrary sees it at once. A failed write
            // is only printed, and the size event is emitted anyway.
            DefaultCoroutineScope.launch {
                // The snapshot is taken when the coroutine runs, not when it is launched.
                val savingWidgets = copyLibrary(widgets)
                try {
                    val gson = PreferenceHelper.gson
                    val savedListJson = gson.toJson(savingWidgets)
                    FileUtils.saveObject(
                        AppContextHolder.appContext, "widgets_library", savedListJson
                    )
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
                sizeEvents.emit(widgetSize.ordinal)
            }
            return
        }
        // A save and an event are launched for every entry equal to widget, so duplicates in a
        // list each trigger one.
        for (existingWidget in widgetSizeWidgets) {
            if (existingWidget == widget) {
                existingWidget.syncWidget(widget, updateWidgetId)
                widgets[widgetSize.ordinal] = widgetSizeWidgets
                DefaultCoroutineScope.launch {
                    val savingWidgets = copyLibrary(widgets)
                    try {
                        val gson = PreferenceHelper.gson
                        val savedListJson = gson.toJson(savingWidgets)
                        FileUtils.saveObject(
                            AppContextHolder.appContext, "widgets_library", savedListJson
                        )
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }
                    sizeEvents.emit(widgetSize.ordinal)
                }
            }
        }
    }

    fun copyWidget(widget: Widget): Widget{
        return widget.copy()
    }

    /**
     * Shallow copy: a new map and new ArrayLists that hold the same Widget instances.
     */
    private fun copyLibrary(widgets: HashMap<Int, MutableList<Widget>>): HashMap<Int, MutableList<Widget>> {
        val widgetLibraryCopy = HashMap<Int, MutableList<Widget>>()
        for ((size, widgetList) in widgets) {
            widgetLibraryCopy[size] = ArrayList(widgetList)
        }
        return widgetLibraryCopy
    }

    // syncs every matching library entry with the given widget and persists the library
    private fun updateLibraryEntry(widgetSize: WidgetSize, selectedWidget: Widget) {
        val widgets = loadLibrary()
        // If there is no list for this size, nothing is changed, saved or emitted.
        val widgetSizeWidgets = widgets[widgetSize.ordinal] ?: return
        if (widgetSizeWidgets.contains(selectedWidget)) {
            for (updateWidget in widgetSizeWidgets) {
                if (updateWidget == selectedWidget) {
                    updateWidget.syncWidget(selectedWidget, true)
                    widgets[widgetSize.ordinal] = widgetSizeWidgets
                    DefaultCoroutineScope.launch {
                        val savingWidgets = copyLibrary(widgets)
                        try {
                            val gson = PreferenceHelper.gson
                            val savedListJson = gson.toJson(savingWidgets)
                            FileUtils.saveObject(
                                AppContextHolder.appContext, "widgets_library", savedListJson
                            )
                        } catch (ignored: Exception) {
                            ignored.printStackTrace()
                        }
                        sizeEvents.emit(widgetSize.ordinal)
                    }
                }
            }
        }
    }

    // removes the first matching widget from the library and persists the library
    fun removeWidgetFromLibrary(widget: Widget, widgetSize: WidgetSize) {
        // Only the first equal entry is removed. When nothing matches, the library is still saved
        // and the event still emitted.
        val widgets = loadLibrary()
        // A size with no list ends up stored as an empty list.
        val widgetSizeWidgets = widgets[widgetSize.ordinal] ?: ArrayList()
        for (i in widgetSizeWidgets.indices) {
            val currentWidget = widgetSizeWidgets[i]
            if (currentWidget == widget) {
                widgetSizeWidgets.removeAt(i)
                break
            }
        }
        widgets[widgetSize.ordinal] = widgetSizeWidgets
        DefaultCoroutineScope.launch {
            try {
                val gson = PreferenceHelper.gson
                val savedListJson = gson.toJson(widgets)
                FileUtils.saveObject(
                    AppContextHolder.appContext, "widgets_library", savedListJson
                )
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
            sizeEvents.emit(widgetSize.ordinal)
        }
    }

    /**
     * The caller's widget gets widgetId set and is written to "new_widget_<id>", and any failure
     * there is swallowed. widgetSize here is a raw ordinal, not a WidgetSize. For example, 1 with
     * no list stored under key 1 becomes a new list holding this widget.
     */
    fun saveWidgetInfo(widgetId: Int, widget: Widget, widgetSize: Int) {
        widget.widgetId = widgetId
        val widgetFileName = "new_widget_" + widgetId
        try {
            val widgetJson = PreferenceHelper.gson.toJson(widget)
            FileUtils.saveObject(AppContextHolder.appContext, widgetFileName, widgetJson)
        } catch (e: Throwable) {
        }
        val widgets = loadLibrary()
        val widgetSizeWidgets = widgets[widgetSize]

        if (widgetSizeWidgets == null || widgetSizeWidgets.isEmpty() || !widgetSizeWidgets.contains(widget)) {
            // New widget - add to library with widgetId set
            val newWidgetsList = widgetSizeWidgets ?: ArrayList()
            // Unlike addWidgetToLibrary, this adds the caller's own instance, so later changes to
            // it show up in the cache.
            newWidgetsList.add(widget)
            widgets[widgetSize] = newWidgetsList
            DefaultCoroutineScope.launch {
                val savingWidgets = copyLibrary(widgets)
                try {
                    val gson = PreferenceHelper.gson
                    val savedListJson = gson.toJson(savingWidgets)
                    FileUtils.saveObject(
                        AppContextHolder.appContext, "widgets_library", savedListJson
                    )
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
                sizeEvents.emit(widgetSize)
            }
        } else {
            // Existing widget - update the widget info
            try {
                // Errors from syncWidget are swallowed, and the library is saved afterwards
                // regardless.
                widgetSizeWidgets.find { it == widget }?.let { updateWidget ->
                    updateWidget.syncWidget(widget, true)
                }
            } catch (e: Throwable) {}

            widgets[widgetSize] = widgetSizeWidgets
            DefaultCoroutineScope.launch {
                val savingWidgets = copyLibrary(widgets)
                try {
                    val gson = PreferenceHelper.gson
                    val savedListJson = gson.toJson(savingWidgets)
                    FileUtils.saveObject(
                        AppContextHolder.appContext, "widgets_library", savedListJson
                    )
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
                sizeEvents.emit(widgetSize)
            }
        }
    }


    /**
     * Returns the live cached map, not a copy, so every mutating method here works on the same
     * object.
     */
    fun loadLibrary(): HashMap<Int, MutableList<Widget>> {
        // return cached copy if available to avoid repeated JSON parse
        libraryCache?.let { return it }

        var result: HashMap<Int, MutableList<Widget>>? = null
        try {
            val libraryFileJson = File(
                AppContextHolder.appContext.getDir(
                    "saved_objects",
                    Context.MODE_PRIVATE
                ),
                "widgets_library"
            )
            // A missing file yields an empty map, and that map is cached.
            if (!FileUtils.isExistingFile(libraryFileJson)) {
                result = HashMap()
            } else {
                val restoredType: Type = object : TypeToken<HashMap<Int, MutableList<Widget>>>() {}.type
                val gson = PreferenceHelper.gson
                // Gson can yield null, for example for an empty file, which becomes an empty map
                // below.
                val restoredValue: HashMap<Int, MutableList<Widget>>? =
                    JsonReader(InputStreamReader(FileInputStream(libraryFileJson))).use { gson.fromJson(it, restoredType) }
                result = restoredValue
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // An empty map returned on a read or parse error is not cached, so the next call reads
            // the file again.
            return HashMap()
        }

        // cache and return
        val final = result ?: HashMap()
        libraryCache = final
        return final
    }

    /**
     * Searches the library list for this size by widgetId first. A hit is the cached instance
     * itself. Otherwise it parses "new_widget_<id>" into a separate object, or returns null if
     * that file is absent or unreadable.
     */
    fun loadWidget(widgetId: Int, widgetSize: Int): Widget? {
        val widgets = loadLibrary()
        val widgetSizeWidgets = widgets[widgetSize]
        if(widgetSizeWidgets != null){
            for(widget in widgetSizeWidgets){
                if(widget.widgetId == widgetId){
                    return widget
                }
            }
        }
        val widgetFileName = "new_widget_" + widgetId
        var savedWidget: Widget? = null
        try {
            val objectFile = File(
                AppContextHolder.appContext.getDir(
                    "saved_objects",
                    Context.MODE_PRIVATE
                ), widgetFileName
            )
            try {
                if (FileUtils.isExistingFile(objectFile)) {
                    val restoredType: Type = object : TypeToken<Widget>() {}.type
                    val restoredValue: Widget? = JsonReader(InputStreamReader(FileInputStream(objectFile)))
                        .use { PreferenceHelper.gson.fromJson(it, restoredType) }
                    savedWidget = restoredValue
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return savedWidget
    }

    /**
     * Any int other than the three WidgetSize ordinals, such as -1, maps to the 2x2 provider.
     */
    fun providerClassFor(size: Int): Class<out BaseWidgetProvider>{
        return when(size){
            WidgetSize.SMALL.ordinal -> Widget2x2Provider::class.java
            WidgetSize.MEDIUM.ordinal -> Widget4x2Provider::class.java
            WidgetSize.LARGE.ordinal -> Widget4x4Provider::class.java
            else -> Widget2x2Provider::class.java
        }
    }

    /**
     * Order matters here. The widget is loaded first, its id reset to 0 and synced back into the
     * library, and only then is the helper released and dropped from the factory. Any exception
     * along the way is printed and stops the rest.
     */
    fun removeWidget(widgetId: Int, context: Context?, size: WidgetSize) {
        try {
            val widget = loadWidget(widgetId, size.ordinal)

            if(widget != null){
                // When the widget came from the library, this changes the cached entry directly.
                widget.widgetId = 0
                updateLibraryEntry(size, widget)
            }

            val fileName = "new_widget_" + widgetId
            // Called with the same "new_widget_<id>" name that saveWidgetInfo writes to.
            PreferenceHelper.remove(fileName)

            val widgetHelper = WidgetHelperFactory.getCachedHelper(widgetId)

            // Receives the loaded widget, which may be null and otherwise already has id 0.
            widgetHelper?.releaseWidget(
                context, widgetId, size, widget
            )

            WidgetHelperFactory.removeWidgetHelper(widgetId)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false below API 26, when the launcher cannot pin, or on any exception. The true case
     * only means the request was handed to the launcher, not that the user placed the widget.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun requestPinWidget(context: Context, widgetSize: WidgetSize, widget: Widget): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        try {
            // Called before every pin attempt, ahead of any use of AppWidgetManager.
            ReceiverManager.registerWidgetReceiver()
            val appWidgetManager: AppWidgetManager = context.getSystemService(AppWidgetManager::class.java)
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                val customPinnedWidgetIntent = Intent(context, WidgetReceiver::class.java)
                customPinnedWidgetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // This action plus the widgetSize extra is what the success broadcast to
                // WidgetReceiver carries.
                customPinnedWidgetIntent.action = "android.kk.widget.action.APPWIDGET_CREATE"
                customPinnedWidgetIntent.putExtra("widgetSize", widgetSize.ordinal)
                // The widget is passed through a static field on WidgetReceiver rather than the
                // intent. It is cleared here only on exception, so a cancelled pin leaves it set.
                WidgetReceiver.pendingWidget = widget

                // The when is exhaustive over WidgetSize, so no else branch is needed.
                val provider: Class<*> = when(widgetSize){
                    WidgetSize.SMALL -> Widget2x2Provider::class.java
                    WidgetSize.MEDIUM -> Widget4x2Provider::class.java
                    WidgetSize.LARGE -> Widget4x4Provider::class.java
                }

                // Request code 0 with FLAG_UPDATE_CURRENT means each new pin request replaces the
                // extras of the previous pending callback. Mutable, so that the launcher can add the
                // placed widget's EXTRA_APPWIDGET_ID.
                val successCallback = PendingIntent.getBroadcast(
                    context,
                    0,
                    customPinnedWidgetIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                // The intent's extras, which carry only widgetSize, go to the launcher as the pin
                // request's extras.
                return appWidgetManager.requestPinAppWidget(
                    ComponentName(context, provider),
                    customPinnedWidgetIntent.extras,
                    successCallback
                )
            }
        } catch (e: Exception) {
            WidgetReceiver.pendingWidget = null
            e.printStackTrace()
        }
        return false
    }
}
