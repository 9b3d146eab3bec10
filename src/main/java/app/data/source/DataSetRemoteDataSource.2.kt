package app.data.source

import android.content.res.Resources
import api.KaomojiApi
import com.google.gson.JsonObject
import com.quaberia.diy.talletor.model.api.TalleTorTemplateApiData
import com.quaberia.diy.theme.res.model.DiyResourceApiData
import com.kk.valtara.config.AdConfig
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.PageDataSet
import com.bralerix.app.data.model.common.PageSectionItem
import com.bralerix.app.data.model.common.ResourceItem
import com.bralerix.app.data.model.highlight.HighlightDataSet
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.data.model.britenix.BritenixSectionData
import com.bralerix.app.data.model.britenix.BritenixSectionItem
import com.bralerix.app.data.model.sticker.ResStickerData
import com.bralerix.app.data.model.theme.pack.ThemePackData
import com.bralerix.app.data.model.theme.pack.ThemePackDetail
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.theme.pack.toSectionItem
import com.bralerix.app.data.model.theme.pack.toWallpaper
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.zallerio.model.ZalleRioApiItem
import com.bralerix.zallerio.model.ZalleRioData
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.AppLogger

object DataSetRemoteDataSource {

    /**
     * 屏幕宽度和高度
     */
    private val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
    /**
     * Both sizes are read once, when the object is first used, from the system display metrics.
     * Later rotation or display changes are not reflected in these values.
     */
    private val screenHeight: Int = Resources.getSystem().displayMetrics.heightPixels

    private val baseUrl: String
        get() = "https://api.resources.example"

    fun getScreenWidth(): Int {
        return screenWidth
    }

    fun getScreenHeight(): Int {
        return screenHeight
    }

    /**
     * The API service is only created on the first request, not when this object is initialised.
     */
    private val apiLazy: Lazy<KaomojiApi> = lazy { ApiServiceLazy.instance }

    private fun getApiService(): KaomojiApi {
        return apiLazy.value
    }

    /**
     * Mutates the given data in place and returns the same instance. Every item is tagged with its
     * section's SectionItem, and each widget's key and type are filled in or normalised before the
     * data reaches callers.
     */
    private fun normalizeWidgets(result: ThemePackData): ThemePackData {
        val sections = result.sections
        if (sections != null) {
            for (section in sections) {
                val sectionItem = section.toSectionItem()
                section.items?.forEach { item ->
                    item.sectionItem = sectionItem
                    item.widgetContent?.widgetConfigs?.forEach { widget ->
                        if (widget.key.isNullOrEmpty()) {
                            // A widget with a null or empty key inherits the key of the item that
                            // contains it.
                            widget.key = item.key
                        }
                        // Known widget types are kept; anything else falls back to type 5
                        widget.type = when (widget.type) {
                            1, 9, 24, 3, 4 -> widget.type
                            5, 15, 16 -> widget.type
                            else -> 5
                        }
                    }
                }
            }
        }
        return result
    }

    suspend fun getServerTime(): Long {
        return try {
            val serverTime = getApiService().serverTime("http://worldtimeapi.org/api/timezone/Etc/UTC")
            if (AppConfig.DEV) {
                AppLogger.debug("DataSetRemoteDataSource", "getServerTime: serverTime = $serverTime")
            }
            // unixtime is in seconds, as in the World Time API response. The fallback divides the
            // local millisecond clock by 1000 so both paths return the same unit.
            serverTime.unixtime
        } catch (e: Exception) {
            e.printStackTrace()
            // 如果请求失败，返回当前本地时间作为备用方案
            System.currentTimeMillis() / 1000L
        }
    }

    /**
     * A null payload and any exception both yield EMPTY, so callers cannot tell a failed request
     * from an empty page.
     */
    suspend fun getIconData(categoryKey: String, offset: Int, pageSize: Int = 20): ThemePackData {
        return try {
            getApiService().iconData(categoryKey, offset, pageSize).data ?: ThemePackData.EMPTY
        } catch (e: Exception) {
            ThemePackData.EMPTY
        }
    }

    suspend fun getZalleRioData(categoryKey: String, offset: Int, pageSize: Int = 20): ZalleRioData? {
        return try {
            getApiService().zalleRioData(categoryKey, offset, pageSize).data
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getHighlightData(categoryKey: String, offset: Int, pageSize: Int = 20): HighlightDataSet {
        return try {
            getApiService().highlightData(categoryKey, offset, pageSize).data ?: HighlightDataSet.EMPTY
        } catch (e: Exception) {
            HighlightDataSet.EMPTY
        }
    }

    /**
     * Normalisation also runs on the EMPTY fallback, so every return path goes through the same
     * widget rules.
     */
    suspend fun getWidgetSectionData(sectionKey: String, offset: Int, pageSize: Int = 20): ThemePackData {
        val data = try {
            getApiService().widgetSectionData(sectionKey, offset, pageSize).data ?: ThemePackData.EMPTY
        } catch (e: Exception) {
            ThemePackData.EMPTY
        }
        return normalizeWidgets(data)
    }

    /**
     * Returns a zero count with an empty list on a null payload or on failure; the error is logged
     * only on failure.
     */
    suspend fun getStickerResList(categoryKey: String, pageOffset: Int = 0, pageSize: Int = 100): ResStickerData {
        return try {
            getApiService().stickerResList(categoryKey, pageOffset, pageSize).data
                ?: ResStickerData(0, listOf())
        } catch (e: Exception) {
            AppLogger.error(e)
            ResStickerData(0, listOf())
        }
    }

    suspend fun getFontStyleResList(categoryKey: String, pageOffset: Int = 0, pageSize: Int = 100): DiyResourceApiData {
        return try {
            getApiService().fontStyleResList(categoryKey, pageOffset, pageSize).data
                ?: DiyResourceApiData.EMPTY
        } catch (e: Exception) {
            AppLogger.error(e)
            DiyResourceApiData.EMPTY
        }
    }

    suspend fun getHighlightPageData(dataSet: String, offset: Int, pageSize: Int = 20): HighlightDataSet {
        return try {
            getApiService().highlightPageData(dataSet, offset, pageSize).data ?: HighlightDataSet.EMPTY
        } catch (e: Exception) {
            HighlightDataSet.EMPTY
        }
    }

    suspend fun getWallpaperSectionData(sectionKey: String, offset: Int, pageSize: Int = 20): PageDataSet? {
        return try {
            getApiService().wallpaperSection(sectionKey, offset, pageSize).data
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getWallpaperPageData(pageOffset: Int = 0, pageSize: Int = 100): PageDataSet? {
        return try {
            getApiService().wallpaperPageData(pageOffset, pageSize).data
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getDiyResource(dataSet: String, offset: Int = 0, pageSize: Int = 100): DiyResourceApiData {
        return try {
            getApiService().diyResource(dataSet, offset, pageSize).data
                ?: DiyResourceApiData.EMPTY
        } catch (e: Exception) {
            e.printStackTrace()
            DiyResourceApiData.EMPTY
        }
    }

    suspend fun getWidgetRecommendData(offset: Int = 0, pageSize: Int = 20): ThemePackData {
        val data = try {
            getApiService().widgetRecommendData(offset, pageSize).data ?: ThemePackData.EMPTY
        } catch (e: Exception) {
            ThemePackData.EMPTY
        }
        return normalizeWidgets(data)
    }

    suspend fun getWidgetPageData(pageOffset: Int = 0, pageSize: Int = 100): PageDataSet? {
        return try {
            getApiService().widgetPageData(pageOffset, pageSize).data
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The fetcher runs on Dispatchers.IO whatever dispatcher the caller uses. A null result is
     * passed through unchanged.
     */
    suspend fun getBritenixDataItems(dataSet: String, pageOffset: Int = 0, pageSize: Int = 100): List<BritenixDataItem>? {
        return withContext(Dispatchers.IO) {
            BritenixListFetcher(dataSet, pageOffset, pageSize).invoke()
        }
    }

    suspend fun getAdConfig(): AdConfig? {
        return withContext(Dispatchers.IO) {
            AdConfigFetcher().invoke()
        }
    }

    /**
     * 获取Kaomoji分类数据
     */
    suspend fun getBritenixSectionsWithTotal(
        dataSet: String,
        pageOffset: Int,
        pageSize: Int
    ): Pair<Int, List<BritenixSectionItem>>? {
        return withContext(Dispatchers.IO) {
            BritenixCategoryFetcher(dataSet, pageOffset, pageSize).invoke()
        }
    }

    suspend fun getBritenixResourceData(resKey: String): BritenixDataItem? {
        return try {
            getApiService().britenixResource(resKey).data?.item
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getBritenixSectionData(sectionKey: String, pageOffset: Int, pageSize: Int = 20): BritenixSectionData? {
        return try {
            getApiService().britenixSection(sectionKey, pageOffset, pageSize).data
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getBritenixPageData(
        dataSet: String,
        offset: Int,
        pageSize: Int,
    ): BritenixSectionData? {
        // Unlike the other fetches here, this call has no try/catch, so network and parsing
        // failures reach the caller.
        return getApiService().britenixPage(dataSet, offset, pageSize).data
    }

    suspend fun getObviTorTemplatePageData(offset: Int, pageSize: Int = 50): TalleTorTemplateApiData? {
        return try {
            getApiService()
                .obviTorTemplatePage(offset, pageSize)
                .data
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Only the first section of the response is used; an empty or missing section list gives null.
     */
    suspend fun getPageSectionData(sectionKey: String, pageOffset: Int, pageSize: Int = 20): PageSectionItem? {
        return try {
            getApiService().pageSection(sectionKey, pageOffset, pageSize).data?.sections?.firstOrNull()
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getResourceData(resKey: String): ResourceItem? {
        return try {
            getApiService().resource(resKey).data?.item
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getWallpaperResource(profile: Wallpaper): Wallpaper? {
        return try {
            val resKey = profile.key
            // Sends the screen size captured at startup with the key, so the returned wallpaper
            // matches that size rather than the current orientation.
            val resourceWallpaperData = getApiService().wallpaperResource(
                resKey,
                screenWidth,
                screenHeight
            ).data
            resourceWallpaperData?.toWallpaper()
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getMixResource(dataSet: String, offset: Int, pageSize: Int): JsonObject? {
        return try {
            getApiService().mixResource(dataSet, offset, pageSize).data
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getPageData(dataType: String, dataSet: String): PageDataSet? {
        return try {
            getApiService().pageData(dataType, dataSet).data
        } catch (e: Exception) {
            null
        }
    }

    /**
     * getPageData already turns failures into null, so both an error and a missing section list
     * give an empty category list here.
     */
    suspend fun getCategories(dataType: String, dataSet: String): List<Category> {
        val pageData = getPageData(dataType, dataSet)
        return pageData?.sections?.map { Category.from(it) } ?: emptyList()
    }

    suspend fun getThemePackDetail(resKey: String): ThemePackDetail? {
        return try {
            getApiService().themePackDetail(resKey).data
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getThemePackData(categoryKey: String, offset: Int, pageSize: Int = 20): ThemePackData {
        val data = try {
            getApiService().themePackData(categoryKey, offset, pageSize).data ?: ThemePackData.EMPTY
        } catch (e: Exception) {
            ThemePackData.EMPTY
        }
        return normalizeWidgets(data)
    }

    suspend fun getIconResourceData(requestKey: String): ThemePackItem? {
        return try {
            getApiService().iconResource(requestKey).data?.item
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getZalleRioItemData(resourceKey: String): ZalleRioApiItem? {
        return try {
            getApiService().zalleRioItem(resourceKey).data?.item
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 举报资源
     */
    suspend fun reportContent(
        resourceType: Int,
        resourceKey: String,
        type: Int,
        reportReason: String,
    ): Boolean {
        // Returns true only when the response reports success. Any exception while building or
        // sending the report gives false.
        return try {
            val map = JsonObject().apply {
                addProperty("resourceType", resourceType)
                addProperty("resourceKey", resourceKey)
                addProperty("type", type)
                addProperty("reportReason", reportReason)
            }
            getApiService().reportContent(map).hasSuccessful()
        } catch (e: Exception) {
            false
        }
    }
}
