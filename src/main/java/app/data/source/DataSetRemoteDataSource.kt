/*
 * Fetches remote content for the app (ad config, Britenix sections and items, theme packs,
 * widgets, wallpapers, highlights, stickers, DIY resources, reports and server time) and turns
 * most failures into a fallback value instead of an exception. Two clients serve it: the Britenix
 * list calls use a Retrofit ApiService built here from ServerConfig.baseUrl, and the rest use the
 * KaomojiApi from ApiServiceLazy. Theme pack and widget responses pass through normalizeWidgets,
 * which links items to their section, fills empty widget keys and clamps widget types. Many
 * methods near the end only forward to earlier ones under other names.
 */
package app.data.source

import com.kk.valtara.config.AdConfig
import com.bralerix.app.ad.AdManager
import com.bralerix.app.ad.parseAdConfig
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.data.model.britenix.BritenixSectionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.HttpClientProvider
import network.ServerConfig
import config.RemoteConfig
import api.ApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import android.content.res.Resources
import api.KaomojiApi
import com.google.gson.JsonObject
import com.quaberia.diy.talletor.model.api.TalleTorTemplateApiData
import com.quaberia.diy.theme.res.model.DiyResourceApiData
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.PageDataSet
import com.bralerix.app.data.model.common.PageSectionItem
import com.bralerix.app.data.model.common.ResourceItem
import com.bralerix.app.data.model.ins.HighlightData
import com.bralerix.app.data.model.britenix.BritenixSectionData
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
import app.util.LogConfig

object DataSetRemoteDataSource {

    /**
     * Runs on the IO dispatcher; the JSON comes from the remote config key ad_config and is parsed
     * with snake_case keys, as AdManager parses it.
     */
    suspend fun getAdConfig(): AdConfig? = withContext(Dispatchers.IO) {
        val json = RemoteConfig.getInstance().getString("ad_config")
        parseAdConfig(AdManager.gson, json)
    }

    // 获取所有分类表情
    suspend fun getBritenixCategoryDataList(
        primaryKey: String,
        userType: Int,
        versionName: Int,
    ): Pair<Int, List<BritenixSectionItem>> = withContext(Dispatchers.IO) {
        // A -1 in the first slot marks no data. It is returned on request failure, on null data,
        // on null or empty sections, and on an error while unpacking.
        val fallback = -1 to emptyList<BritenixSectionItem>()
        // The request gets its own try, so a failed call leaves withContext early through the
        // labelled return and skips the unpacking step.
        val response = try {
            accessApiService.getBritenixSections(primaryKey, userType, versionName)
        } catch (e: Exception) {
            return@withContext fallback
        }
        try {
            // Yields data.offset paired with the sections only when the list is non-empty. For
            // example, sections [] gives (-1, []).
            response.data?.let { data ->
                data.sections?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    data.offset to it
                }
            } ?: fallback
        } catch (e: Exception) {
            fallback
        }
    }

    // 获取具体分类下的表情
    suspend fun getBritenixDataList(
        categoryKey: String,
        versionCode: Int,
        userType: Int,
    ): List<BritenixDataItem> = withContext(Dispatchers.IO) {
        // The elvis sits outside the try, so an exception and a null at any step of the chain both
        // end in an empty list. Only the first section's items are returned.
        try {
            val response = accessApiService.getBritenixSections(categoryKey, versionCode, userType)
            response.data?.sections?.firstOrNull()?.items
        } catch (e: Exception) {
            null
        } ?: emptyList()
    }

    /**
     * Built on first use with the base URL read at that moment, so a later change to
     * ServerConfig.baseUrl does not reach this instance. Only the two Britenix list fetchers above
     * use it.
     */
    private val accessApiService: ApiService by lazy {
        val api = Retrofit.Builder()
            .baseUrl(accessBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(HttpClientProvider.okHttpClient())
            .build()
        api.create(ApiService::class.java)
    }

    private val accessBaseUrl: String
        get() = ServerConfig.baseUrl

    /**
     * 屏幕宽度和高度
     */
    private val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
    /**
     * Both sizes are read once, when the object is initialized, so later display changes are not
     * seen. getWallpaperResource sends them with each request.
     */
    private val screenHeight: Int = Resources.getSystem().displayMetrics.heightPixels

    private val baseUrl: String
        get() = ServerConfig.baseUrl

    fun getScreenWidth(): Int {
        return screenWidth
    }

    fun getScreenHeight(): Int {
        return screenHeight
    }

    /**
     * Resolves ApiServiceLazy.instance on first access and reuses it for every later
     * getApiService() call.
     */
    private val apiLazy: Lazy<KaomojiApi> = lazy { ApiServiceLazy.instance }

    private fun getApiService(): KaomojiApi {
        return apiLazy.value
    }

    /**
     * Changes the given data in place and returns the same object. Each item gets its section's
     * SectionItem, and each widget config with no key takes its item's key. Example: a widget with
     * type 7 and an empty key in item a leaves with type 5 and key a, while type 15 is kept.
     */
    private fun normalizeWidgets(result: ThemePackData): ThemePackData {
        val sections = result.sections
        // When sections is null, the data is returned unchanged.
        if (sections != null) {
            for (section in sections) {
                // Computed once per section and shared by all of that section's items.
                val sectionItem = section.toSectionItem()
                section.items?.forEach { item ->
                    item.sectionItem = sectionItem
                    item.widgetContent?.widgetConfigs?.forEach { widget ->
                        if (widget.key.isNullOrEmpty()) {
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
            val serverTime = getApiService().serverTime(ServerConfig.url("api/timezone/Etc/UTC"))
            if (AppConfig.DEV) {
                LogConfig.debug("DataSetRemoteDataSource", "getServerTime: serverTime = $serverTime")
            }
            // unixtime is in seconds, as in the time service's response. The fallback divides the
            // local millisecond clock by 1000 so both paths return the same unit.
            serverTime.unixtime
        } catch (e: Exception) {
            e.printStackTrace()
            // 如果请求失败，返回当前本地时间作为备用方案
            System.currentTimeMillis() / 1000L
        }
    }

    /**
     * A null body and any exception both give ThemePackData.EMPTY, so callers never get null.
     * Unlike the theme pack and widget fetchers, icon data does not pass through normalizeWidgets.
     */
    suspend fun getIconData(categoryKey: String, offset: Int = 0, pageSize: Int = 20): ThemePackData {
        return try {
            getApiService().iconData(categoryKey, offset, pageSize).data ?: ThemePackData.EMPTY
        } catch (e: Exception) {
            ThemePackData.EMPTY
        }
    }

    /**
     * Returns null both for a failed request and for a missing body, so callers can't tell the two
     * apart.
     */
    suspend fun getZalleRioData(categoryKey: String, offset: Int, pageSize: Int = 20): ZalleRioData? {
        return try {
            getApiService().zalleRioData(categoryKey, offset, pageSize).data
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getHighlightData(categoryKey: String, offset: Int, pageSize: Int = 20): HighlightData {
        return try {
            getApiService().highlightData(categoryKey, offset, pageSize).data ?: HighlightData.EMPTY
        } catch (e: Exception) {
            HighlightData.EMPTY
        }
    }

    /**
     * The normalizing step runs on the EMPTY fallback too.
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
     * An error is logged through LogConfig before the empty ResStickerData(0, []) is returned. A
     * null body gives the same value without logging.
     */
    suspend fun getStickerResList(categoryKey: String, pageOffset: Int = 0, pageSize: Int = 100): ResStickerData {
        return try {
            getApiService().stickerResList(categoryKey, pageOffset, pageSize).data
                ?: ResStickerData(0, listOf())
        } catch (e: Exception) {
            LogConfig.logThrowable(e)
            ResStickerData(0, listOf())
        }
    }

    suspend fun getFontStyleResList(categoryKey: String, pageOffset: Int = 0, pageSize: Int = 100): DiyResourceApiData {
        return try {
            getApiService().fontStyleResList(categoryKey, pageOffset, pageSize).data
                ?: DiyResourceApiData.EMPTY
        } catch (e: Exception) {
            LogConfig.logThrowable(e)
            DiyResourceApiData.EMPTY
        }
    }

    suspend fun getHighlightPageData(dataSet: String, offset: Int, pageSize: Int = 20): HighlightData {
        return try {
            getApiService().highlightPageData(dataSet, offset, pageSize).data ?: HighlightData.EMPTY
        } catch (e: Exception) {
            HighlightData.EMPTY
        }
    }

    /**
     * Null stands for both an error and a missing body.
     */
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

    /**
     * A null body and a failure both give DiyResourceApiData.EMPTY; only the failure prints a
     * stack trace.
     */
    suspend fun getDiyResource(dataSet: String, offset: Int = 0, pageSize: Int = 100): DiyResourceApiData {
        return try {
            getApiService().diyResource(dataSet, offset, pageSize).data
                ?: DiyResourceApiData.EMPTY
        } catch (e: Exception) {
            e.printStackTrace()
            DiyResourceApiData.EMPTY
        }
    }

    /**
     * Same fallback and normalizing as getWidgetSectionData, without a section key.
     */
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
     * getBritenixDataList already switches to IO and returns a non-null list, so this never yields
     * null despite the nullable return type.
     */
    suspend fun getBritenixDataItems(dataSet: String, pageOffset: Int = 0, pageSize: Int = 100): List<BritenixDataItem>? {
        return withContext(Dispatchers.IO) {
            getBritenixDataList(dataSet, pageOffset, pageSize)
        }
    }

    /**
     * 获取Kaomoji分类数据
     */
    suspend fun getBritenixSectionsWithTotal(
        dataSet: String,
        pageOffset: Int,
        pageSize: Int
    ): Pair<Int, List<BritenixSectionItem>> {
        // Shares getBritenixCategoryDataList's fallback of (-1, empty list).
        return getBritenixCategoryDataList(dataSet, pageOffset, pageSize)
    }

    /**
     * Only the response's item is returned; a missing body or a failure gives null.
     */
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
        // There is no catch here, so a failed request throws to the caller, unlike the other
        // fetchers in this object.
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
     * Only the first section of the response is returned.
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

    /**
     * Only profile.key is sent, together with the screen size read at init. The response is
     * converted by toWallpaper, and a failure gives null.
     */
    suspend fun getWallpaperResource(profile: Wallpaper): Wallpaper? {
        return try {
            val resKey = profile.key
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

    /**
     * The body stays an untyped JsonObject, and the caller reads its fields.
     */
    suspend fun getMixResource(dataSet: String, offset: Int, pageSize: Int): JsonObject? {
        return try {
            getApiService().mixResource(dataSet, offset, pageSize).data
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getFestivalPage(key: String, lan: String): JsonObject? {
        return try {
            getApiService().festivalPage(key, lan).data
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
     * Each section of the page becomes one Category through Category.from. A failed or empty page
     * gives an empty list, never null.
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

    /**
     * Same EMPTY fallback as the icon fetcher, but the result is normalized before it is returned.
     */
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
        return try {
            // The four fields are sent as one JSON body. The result is true only when the response
            // reports success, and any exception gives false.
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

    /** The items of a bios data set's first section; each item's britenixContent holds its bios. */
    suspend fun getBiosData(dataSet: String, pageSize: Int = 20): List<BritenixDataItem> {
        return try {
            // The page is always fetched from offset 0, so only the first pageSize items of the
            // first section come back.
            getApiService().britenixPage(dataSet, 0, pageSize).data?.sections?.firstOrNull()?.items
        } catch (e: Exception) {
            null
        } ?: emptyList()
    }

    /**
     * From here on the methods only forward to the fetchers above and keep their fallbacks.
     * Defaults can differ: getDiyResourcePage defaults pageSize to 20, while getDiyResource
     * defaults it to 100.
     */
    suspend fun getAvatarData(dataSet: String, offset: Int, pageSize: Int = 20): HighlightData {
        return getHighlightPageData(dataSet, offset, pageSize)
    }

    suspend fun getHighlightDataSet(categoryKey: String, offset: Int, pageSize: Int = 20): HighlightData {
        return getHighlightData(categoryKey, offset, pageSize)
    }

    suspend fun getHighlightListData(categoryKey: String, offset: Int, pageSize: Int = 20): HighlightData {
        return getHighlightData(categoryKey, offset, pageSize)
    }

    suspend fun getDiyFontResource(categoryKey: String, offset: Int = 0, pageSize: Int = 100): DiyResourceApiData {
        return getFontStyleResList(categoryKey, offset, pageSize)
    }

    suspend fun getDiyResourceData(dataSet: String): DiyResourceApiData {
        return getDiyResource(dataSet)
    }

    suspend fun getDiyResourcePage(dataSet: String, offset: Int, pageSize: Int = 20): DiyResourceApiData {
        return getDiyResource(dataSet, offset, pageSize)
    }

    suspend fun getStickerResData(categoryKey: String, pageOffset: Int = 0, pageSize: Int = 100): ResStickerData {
        return getStickerResList(categoryKey, pageOffset, pageSize)
    }

    suspend fun getBritenixSections(categoryKey: String, offset: Int, pageSize: Int = 20): BritenixSectionData? {
        return getBritenixSectionData(categoryKey, offset, pageSize)
    }

    suspend fun getPageSection(sectionKey: String, pageOffset: Int, pageSize: Int = 20): PageSectionItem? {
        return getPageSectionData(sectionKey, pageOffset, pageSize)
    }

    /**
     * Keyboard sections come from the same page-section endpoint as getPageSection.
     */
    suspend fun getKeyboardSections(categoryKey: String, pageOffset: Int, pageSize: Int = 20): PageSectionItem? {
        return getPageSectionData(categoryKey, pageOffset, pageSize)
    }
}
