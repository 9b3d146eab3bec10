package app.data.source

import com.kk.valtara.config.AdConfig
import com.bralerix.app.ad.AdManager
import com.bralerix.app.ad.parseAdConfig
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.data.model.britenix.BritenixSectionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.HttpClientProvider
import config.RemoteConfig
import api.ApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object DataSetRemoteDataSource {

    /**
     * Runs on the IO dispatcher; the JSON comes from the remote config key ad_config and is parsed
     * with the gson from AdManager.
     */
    suspend fun getAdConfig(): AdConfig = withContext(Dispatchers.IO) {
        val json = RemoteConfig.getInstance().getString("ad_config")
        parseAdConfig(AdManager.instance.gson, json)
    }

    // 获取所有分类表情
    suspend fun getBritenixCategoryDataList(
        primaryKey: String,
        userType: Int,
        versionName: Int,
    ): Pair<Int, List<BritenixSectionItem>> = withContext(Dispatchers.IO) {
        // Returned on network error, missing data or an empty section list: offset -1 with no
        // sections.
        val fallback = -1 to emptyList<BritenixSectionItem>()
        val response = try {
            accessApiService.getBritenixSections(primaryKey, userType, versionName)
        } catch (e: Exception) {
            return@withContext fallback
        }
        try {
            // A non-empty section list is returned with the server offset; a null or empty one
            // yields the fallback.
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
        try {
            val response = accessApiService.getBritenixSections(categoryKey, versionCode, userType)
            // Only items of the first section are used; any error, missing data or no section
            // gives an empty list.
            response.data?.sections?.firstOrNull()?.items
        } catch (e: Exception) {
            null
        } ?: emptyList()
    }

    /**
     * Built once on first use and shares the OkHttp client from HttpClientProvider.
     */
    private val accessApiService: ApiService by lazy {
        val api = Retrofit.Builder()
            .baseUrl(accessBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(HttpClientProvider.okHttpClient())
            .build()
        api.create(ApiService::class.java)
    }

    private val accessBaseUrl: String = "https://api.example/"

}
