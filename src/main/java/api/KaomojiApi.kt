package api

import com.bralerix.app.data.model.britenix.BritenixResData
import com.bralerix.app.data.model.britenix.BritenixSectionData
import com.bralerix.app.data.model.common.PageDataSet
import com.bralerix.app.data.model.common.PageResourceData
import com.bralerix.app.data.model.ins.HighlightResult
import com.bralerix.app.data.model.sticker.ResStickerData
import com.bralerix.app.data.model.theme.pack.ThemePackData
import com.bralerix.app.data.model.theme.pack.ThemePackDetail
import com.bralerix.app.ui.wallpaper.module.ResourceWallpaperData
import com.bralerix.zallerio.model.ZalleRioData
import com.bralerix.zallerio.model.ZalleRioDetailData
import com.google.gson.JsonObject
import com.quaberia.diy.talletor.model.api.TalleTorTemplateApiData
import com.quaberia.diy.theme.res.model.DiyResourceApiData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The content server's calls that app.data.source.DataSetRemoteDataSource makes. Lists take the
 * category, section or data set as key and are paged by offset and size; the answer's offset is
 * where the next page starts (-1 when there is none). One item is asked for by its key.
 */
interface KaomojiApi {

    /** The time service at a full URL (ServerConfig.url("api/timezone/Etc/UTC")). */
    @GET
    suspend fun serverTime(@Url url: String): ServerTime

    /** A screen's categories: the sections of data set [dataSet] of kind [dataType]. */
    @GET("v1/page")
    suspend fun pageData(@Query("type") dataType: String, @Query("key") dataSet: String): ApiResult<PageDataSet>

    /** One section's items (keyboards), paged. */
    @GET("v1/page/section")
    suspend fun pageSection(@Query("key") sectionKey: String, @Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<PageDataSet>

    /** One keyboard theme. */
    @GET("v1/resource")
    suspend fun resource(@Query("key") resKey: String): ApiResult<PageResourceData>

    @GET("v1/themePack/list")
    suspend fun themePackData(@Query("key") categoryKey: String, @Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<ThemePackData>

    @GET("v1/themePack/detail")
    suspend fun themePackDetail(@Query("key") resKey: String): ApiResult<ThemePackDetail>

    @GET("v1/icon/list")
    suspend fun iconData(@Query("key") categoryKey: String, @Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<ThemePackData>

    @GET("v1/icon/detail")
    suspend fun iconResource(@Query("key") requestKey: String): ApiResult<ThemePackDetail>

    @GET("v1/widget/section")
    suspend fun widgetSectionData(@Query("key") sectionKey: String, @Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<ThemePackData>

    @GET("v1/widget/recommend")
    suspend fun widgetRecommendData(@Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<ThemePackData>

    /** The widget categories. */
    @GET("v1/widget/page")
    suspend fun widgetPageData(@Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<PageDataSet>

    @GET("v1/wallpaper/section")
    suspend fun wallpaperSection(@Query("key") sectionKey: String, @Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<PageDataSet>

    /** The wallpaper categories. */
    @GET("v1/wallpaper/page")
    suspend fun wallpaperPageData(@Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<PageDataSet>

    /** One wallpaper, for a screen of [width] x [height] pixels. */
    @GET("v1/wallpaper/detail")
    suspend fun wallpaperResource(@Query("key") resKey: String, @Query("width") width: Int, @Query("height") height: Int): ApiResult<ResourceWallpaperData>

    @GET("v1/coolFont/list")
    suspend fun zalleRioData(@Query("key") categoryKey: String, @Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<ZalleRioData>

    @GET("v1/coolFont/detail")
    suspend fun zalleRioItem(@Query("key") resourceKey: String): ApiResult<ZalleRioDetailData>

    /** The highlight sets of one category. */
    @GET("v1/highlight/list")
    suspend fun highlightData(@Query("key") categoryKey: String, @Query("offset") offset: Int, @Query("size") pageSize: Int): HighlightResult

    /** All sections of a highlight data set (e.g. the avatars). */
    @GET("v1/highlight/page")
    suspend fun highlightPageData(@Query("key") dataSet: String, @Query("offset") offset: Int, @Query("size") pageSize: Int): HighlightResult

    @GET("v1/sticker/list")
    suspend fun stickerResList(@Query("key") categoryKey: String, @Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<ResStickerData>

    /** The DIY fonts of one category. */
    @GET("v1/diy/font/list")
    suspend fun fontStyleResList(@Query("key") categoryKey: String, @Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<DiyResourceApiData>

    /** The sections of a DIY data set (backgrounds, effects, sounds ...). */
    @GET("v1/diy/page")
    suspend fun diyResource(@Query("key") dataSet: String, @Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<DiyResourceApiData>

    @GET("v1/britenix/detail")
    suspend fun britenixResource(@Query("key") resKey: String): ApiResult<BritenixResData>

    /** The items of one kaomoji / quote / bio / hashtag category. */
    @GET("v1/britenix/section")
    suspend fun britenixSection(@Query("key") sectionKey: String, @Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<BritenixSectionData>

    /** The categories (sections) of a kaomoji / quote / bio / hashtag data set. */
    @GET("v1/britenix/page")
    suspend fun britenixPage(@Query("key") dataSet: String, @Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<BritenixSectionData>

    @GET("v1/textArt/page")
    suspend fun obviTorTemplatePage(@Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<TalleTorTemplateApiData>

    /** The greetings of festival category [key] in language [lan], in their own sections, as the server sends them. */
    @GET("v1/festival/page")
    suspend fun festivalPage(@Query("key") key: String, @Query("lan") lan: String): ApiResult<JsonObject>

    /** A mixed page (cool fonts with other kinds) as the server sends it. */
    @GET("v1/mix/page")
    suspend fun mixResource(@Query("key") dataSet: String, @Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<JsonObject>

    /** A user's report of a resource (resourceType, resourceKey, type, reportReason). */
    @POST("v1/report")
    suspend fun reportContent(@Body body: JsonObject): ApiResult<Any>
}
