/*
 * Declares Retrofit endpoints for reading, submitting and deleting store themes and looking up
 * designers. fetchThemeByKey alone returns a Call, which the caller must execute or enqueue; every
 * other method returns an RxJava Observable of Result, which sends its request only when
 * subscribed.
 */
package theme.remote

import com.bralerix.model.app.ResultData
import com.kika.kikaguide.moduleBussiness.EmptyBean
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList
import com.kika.network.bean.Result
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The content server's theme store calls. */
interface ThemeApi {
    @GET("v1/store/theme/detail")
    fun fetchThemeByKey(@Query("key") key: String): Call<ResultData<Theme>>

    @POST("v1/store/theme/submit")
    fun submit(@Body map: HashMap<String, String>?): Observable<Result<EmptyBean>>

    @GET("v1/store/theme/delete")
    fun deleteTheme(@Query("key") key: String?): Observable<Result<EmptyBean>>

    @GET("v1/store/designer")
    fun getDesigner(@Query("key") key: String?): Observable<Result<Designer>>

    /**
     * Retrofit leaves a null query value out of the URL, so a null key asks for the list with no
     * key parameter.
     */
    @GET("v1/store/theme/list")
    fun getThemeList(@Query("key") key: String?): Observable<Result<ThemeList>>

    @GET("v1/store/theme/package")
    fun getThemesByPackage(@Query("pkg") pkg: String?): Observable<Result<ThemeList>>
}
