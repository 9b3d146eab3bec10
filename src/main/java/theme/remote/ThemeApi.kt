package theme.remote

import com.bralerix.model.app.ResultData
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The content server's theme store calls. */
interface ThemeApi {
    @GET("v1/store/theme/detail")
    fun fetchThemeByKey(@Query("key") key: String): Call<ResultData<Theme>>
}
