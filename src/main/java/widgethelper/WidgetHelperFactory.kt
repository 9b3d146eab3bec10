/*
 * Keeps one widget helper per app widget id and hands it out as a WidgetActionHandler, choosing
 * the helper class from the widget type. getTargetWidgetHelper reuses the cached helper when its
 * class matches the type; otherwise it creates a new helper and caches it. removeWidgetHelper
 * drops an entry and getCachedHelper reads one. The map is a ConcurrentHashMap, so single reads
 * and writes may come from several threads.
 */
package widgethelper

import com.kk.widget.model.WidgetType
import java.util.concurrent.ConcurrentHashMap
import widget.util.Logger

object WidgetHelperFactory {


    /**
     * Keyed by app widget id. An entry stays until removeWidgetHelper drops it or a lookup with a
     * different type replaces it.
     */
    private val helpersByWidgetId = ConcurrentHashMap<Int, BaseWidgetHelper>()

    /**
     * The return type relies on BaseWidgetHelper implementing WidgetActionHandler.
     */
    private fun putHelper(id: Int, helper: BaseWidgetHelper): WidgetActionHandler {
        helpersByWidgetId[id] = helper
        return helper
    }

    /**
     * onCache is called only when a cached helper of the matching class is reused, and always with
     * false. It is not called when a new helper is created or when the type is unknown; an unknown
     * type returns null and leaves the map untouched. Example: if id 7 is cached as a
     * BatteryHelper and WEATHER is requested, a new WeatherHelper replaces it in the map and is
     * returned. Nothing here calls clearWidget on the replaced helper.
     */
    fun getTargetWidgetHelper(
        widgetType: Int,
        widgetId: Int,
        onCache: (Boolean) -> Unit
    ): WidgetActionHandler? {
        val cacheHelper = getCachedHelper(widgetId)

        val handler: WidgetActionHandler? = when (widgetType) {
            WidgetType.ANALOG_CLOCK ->
                if (cacheHelper is StaticWidgetHelper) {
                    onCache(false)
                    cacheHelper
                } else putHelper(widgetId, StaticWidgetHelper())

            WidgetType.BATTERY ->
                if (cacheHelper is BatteryHelper) {
                    onCache(false)
                    cacheHelper
                } else putHelper(widgetId, BatteryHelper())

            WidgetType.DIGITAL_CLOCK ->
                if (cacheHelper is DigitalClockHelper) {
                    onCache(false)
                    cacheHelper
                } else putHelper(widgetId, DigitalClockHelper())

            WidgetType.EQUIPMENT_PANEL ->
                if (cacheHelper is StatusWidgetHelper) {
                    onCache(false)
                    cacheHelper
                } else putHelper(widgetId, StatusWidgetHelper())

            WidgetType.WEATHER ->
                if (cacheHelper is WeatherHelper) {
                    onCache(false)
                    cacheHelper
                } else putHelper(widgetId, WeatherHelper())

            WidgetType.CALENDAR ->
                if (cacheHelper is CalendarWidget) {
                    onCache(false)
                    cacheHelper
                } else putHelper(widgetId, CalendarWidget())

            WidgetType.DAILY_QUOTE ->
                if (cacheHelper is QuoteWidgetHelper) {
                    onCache(false)
                    cacheHelper
                } else putHelper(widgetId, QuoteWidgetHelper())

            WidgetType.DYNAMICS ->
                if (cacheHelper is DynamicsHelper) {
                    onCache(false)
                    cacheHelper
                } else putHelper(widgetId, DynamicsHelper())
            WidgetType.CLICK_CHANGE ->
                if (cacheHelper is ClickChangeHelper) {
                    onCache(false)
                    cacheHelper
                } else putHelper(widgetId, ClickChangeHelper())
            else -> null
        }


        // cacheHelper in this log is the helper found before any replacement.
        Logger.info { "WidgetHelperFactory, getTargetWidgetHelper: widgetType: $widgetType, cacheHelper: $cacheHelper, widgetId: $widgetId" }
        return handler
    }



    /**
     * Only removes the map entry and does not call clearWidget on the helper. Removing an id that
     * is not in the map changes nothing.
     */
    fun removeWidgetHelper(widgetId: Int) {

        try {
            helpersByWidgetId.remove(widgetId)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * A null id returns null without reading the map.
     */
    fun getCachedHelper(widgetId: Int?): BaseWidgetHelper? {
        widgetId ?: return null
        return helpersByWidgetId[widgetId]
    }
}
