package api

import com.bralerix.app.data.model.britenix.BritenixSectionData
import retrofit2.http.GET
import retrofit2.http.Query

/** The content server's kaomoji calls that DataSetRemoteDataSource makes through its own client. */
interface ApiService {

    /** The categories (sections) of a kaomoji data set, paged; the same call as KaomojiApi.britenixPage. */
    @GET("v1/britenix/page")
    suspend fun getBritenixSections(@Query("key") key: String, @Query("offset") offset: Int, @Query("size") pageSize: Int): ApiResult<BritenixSectionData>
}
