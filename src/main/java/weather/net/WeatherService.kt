/*
 * Defines a Retrofit service whose suspend call must run from a coroutine. It fetches weather
 * search results as Result<WeatherBean>, using latitude, longitude, params and an update value as
 * query parameters.
 */
package weather.net

import com.kika.network.bean.Result
import com.kk.widget.model.WeatherBean
import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherService {

    /**
     * The leading slash resolves the path from the host root and ignores any path in the base URL.
     * Null lat, lon or params values are left out of the query string.
     */
    @GET("/v1/themePack/weather/search")
    suspend fun searchWeather(
            @Query("lat") latitude: String?,
            @Query("lon") longitude: String?,
            @Query("params") params: String?,
            @Query("update") update: Int
    ): Result<WeatherBean>


}
