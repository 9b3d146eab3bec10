/*
 * Keeps the current weather, its update time and a one-entry file cache, and fetches new weather
 * for the device position. requestLocation returns the held weather when this hour was already
 * updated; otherwise it asks the fused provider for a low-power fix, falling back to the platform
 * LocationManager when that fails or yields nothing. With a fix it publishes it to locationState
 * and calls WeatherService on DefaultCoroutineScope. On the main thread weatherResultCallback then
 * stamps the time, saves the result to preferences and file, and calls back. Held values load
 * lazily from the file and preferences.
 */
package com.widget.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.text.TextUtils
import androidx.annotation.MainThread
import androidx.collection.ArrayMap
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.kk.widget.R
import com.kk.widget.model.WeatherBean
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.network.RetrofitClient
import com.kika.network.bean.Result
import weather.net.WeatherService
import widget.util.AppContextHolder
import widget.util.DefaultCoroutineScope
import widget.util.FileUtils
import widget.util.PreferenceHelper
import widgethelper.BaseWidgetHelper

object WeatherRepository {
    /**
     * Weather from the latest successful fetch in this process; when null, getCurrentWeather falls
     * back to the file cache.
     */
    internal var currentWeather: WeatherBean? = null
    /**
     * -1 means not yet read; getLastUpdateTime then loads it from preferences, and it stays -1 if
     * nothing was stored there.
     */
    internal var lastUpdateTime: Long = -1
    /**
     * In-memory copy of the file cache, keyed by update time in milliseconds; saveCache keeps it
     * at one entry.
     */
    private val weatherCache = HashMap<Long, WeatherBean>()
    /**
     * File name that loadCache reads under the saved_objects directory and saveCache passes to
     * FileUtils.saveObject.
     */
    private val cacheKey = "weather_map"
    val lastTimeKey = "weather_last_time" //上次天气更新的时间
    private class WeatherMapTypeToken : TypeToken<HashMap<Long, WeatherBean>>()
    val locationState = MutableStateFlow<Location?>(null)
    private val locationStateReadOnly = locationState.asStateFlow()
    /**
     * Day and night tables use the same seven integer keys, each mapped to a drawable; a lookup
     * with any other key gives null.
     */
    val dayIcons = ArrayMap<Int, Int>().apply {
        put(1, R.drawable.z)
        put(7, R.drawable.p)
        put(11, R.drawable.r)
        put(15, R.drawable.x)
        put(18, R.drawable.t)
        put(22, R.drawable.v)
        put(33, R.drawable.n)
    }
    val nightIcons = ArrayMap<Int, Int>().apply {
        put(1, R.drawable.A)
        put(7, R.drawable.q)
        put(11, R.drawable.s)
        put(15, R.drawable.y)
        put(18, R.drawable.u)
        put(22, R.drawable.w)
        put(33, R.drawable.o)
    }
    // 按“月-日-小时”比较，同一小时内不重复更新
    fun shouldUpdate(forceUpdate: Boolean = false): Boolean {
        // Only month, day and hour are compared, not the year: 10:05 and 10:55 on one day give the
        // same string, so no update, while 11:00 gives a new hour.
        val currentTime = try {
            val sdf = SimpleDateFormat("MM-dd-HH")
             sdf.format(Date())
        } catch (e: Exception) {
             null
        }
        val lastTime = try {
            SimpleDateFormat("MM-dd-HH").format(Date(getLastUpdateTime()))
        } catch (e: Exception) {
            null
        }
        // forceUpdate skips the comparison; a formatting failure on only one side also counts as a
        // change.
        val isUpdate = forceUpdate || currentTime != lastTime
        BaseWidgetHelper.log("WeatherRepository: checkUpdate currentTime = $currentTime lastTime = $lastTime isUpdate = $isUpdate")
        return isUpdate
    }
     /**
      * saveCache stores its single entry under getLastUpdateTime(), so this lookup uses the same
      * key and gives null when no entry has it.
      */
     fun getCachedWeather() = loadCache()[getLastUpdateTime()]

    fun loadCache(): HashMap<Long, WeatherBean> {
        // The file is read only while the map is empty, so an empty or failed read is retried on
        // the next call; the same mutable map is returned each time.
        if (weatherCache.isEmpty()) {
            val map: HashMap<Long, WeatherBean>? = try {

                // A missing file gives an empty map, a read or parse error is logged and also
                // gives an empty map, and a null from Gson adds nothing.
                val file = File(AppContextHolder.appContext.getDir("saved_objects", Context.MODE_PRIVATE), cacheKey)
                (if (!FileUtils.isExistingFile(file) ) HashMap() else {
                    val type = WeatherMapTypeToken().type
                    val reader = JsonReader(InputStreamReader(FileInputStream(file)))
                    val objectsMap: HashMap<Long, WeatherBean>? =
                        reader.use { PreferenceHelper.gson.fromJson(it, type) }
                    objectsMap
                })
            } catch (e: Exception) {
                e.printStackTrace()
                HashMap()
            }
            if (map != null) {
                weatherCache.putAll(map)
            }
        }
        return weatherCache
    }

    fun getLastUpdateTime(): Long {
        if (lastUpdateTime == -1L) {
            lastUpdateTime = PreferenceHelper.getLong(lastTimeKey, -1L)
        }
        return lastUpdateTime
    }

    fun getCurrentWeather(): WeatherBean? {
        return currentWeather ?: getCachedWeather()
    }

    fun isLocationEnabled(activity: Activity): Boolean {
        return try {
            // Reads the system location mode; a missing setting is logged and counts as disabled.
            val mode = Settings.Secure.getInt(
                activity.contentResolver,
                Settings.Secure.LOCATION_MODE
            )
            mode != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    // 两个坐标解析出的地址 featureName 不同则返回 1，否则返回 0
    fun checkLocationChanged(lat1: Double?, lon1: Double?, lat2: Double?, lon2: Double?): Int {
        lat1 ?: return 0
        lon1 ?: return 0
        lat2 ?: return 0
        lon2 ?: return 0

        // Each coordinate is reverse-geocoded to one address and only featureName is compared; no
        // result on either side or any geocoder exception counts as unchanged.
        return try {
            val geocoder = Geocoder(AppContextHolder.appContext, Locale.getDefault())
            val addresses1 = geocoder.getFromLocation(lat1, lon1, 1)
            val addresses2 = geocoder.getFromLocation(lat2, lon2, 1)
            if (addresses1.isNullOrEmpty() || addresses2.isNullOrEmpty()) 0
            else {
                val address1 = addresses1[0]
                val address2 = addresses2[0]
               if( address1.featureName == address2.featureName) 0 else 1
            }
        } catch (e: Exception) {
            0
        }
    }

    fun setLastUpdateTime(currentTime:Long){
        // Sets only the in-memory value; the preference is written by weatherResultCallback.
        lastUpdateTime = currentTime
    }

    fun setCurrentWeather(weatherBean: WeatherBean?){
        currentWeather = weatherBean
    }

    fun saveCache(){
        val weatherBean: WeatherBean = getCurrentWeather() ?: return
        val cache = weatherCache
        // Clearing first leaves the file with only the newest weather under the current update
        // time; a serialization or write failure is only logged.
        cache.clear()
        cache[getLastUpdateTime()] = weatherBean
        try {
            val json = PreferenceHelper.gson.toJson(cache)
            FileUtils.saveObject(AppContextHolder.appContext, cacheKey, json)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("MissingPermission", "SimpleDateFormat")
    @MainThread
    fun requestLocation(refresh: Boolean = false, update: (WeatherBean?) -> Unit) {
        try {
            // Within the same hour the held weather is handed back at once with no location or
            // network request; refresh forces a new one.
            if (!shouldUpdate(refresh)) {
                BaseWidgetHelper.log("startLocation  returnCache")
                update(getCurrentWeather())
                return
            }
            val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(AppContextHolder.appContext)
            // The token never reports cancellation, so getCurrentLocation is not cancelled through
            // it.
            val cancellationTokenSource = NeverCancelToken()
            // A null fix takes the same LocationManager fallback as LocationFailureListener; a
            // real fix leads to the weather request.
            val userLocation: (Location?) -> Unit = { location ->
                if( location == null){
                    // 未取到位置时改用系统 LocationManager 的网络定位
                    if( PreferenceHelper.getBoolean("location_lm_timeout",false)){
                        DefaultCoroutineScope.launch {
                            requestLocationFromLm(update)
                        }
                    } else {
                        try {
                            val locationManager =
                                AppContextHolder.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                            val enabledProviders = locationManager.getProviders(true)
                            if (enabledProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                                val timer = Ref.ObjectRef<Job?>()
                                val locationReceived = Ref.BooleanRef()
                                val locationListener = LocationUpdateListener(timer, locationReceived, locationManager, update)
                                timer.element = DefaultCoroutineScope.launch { stopLocationUpdatesLater(locationReceived, locationManager, locationListener, update) }
                                // 请求位置更新
                                locationManager.requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER,
                                    1000L,
                                    1f,
                                    locationListener
                                )
                            } else {
                                DefaultCoroutineScope.launch { requestLocationFromLm(update) }
                            }
                        } catch (e: Exception) {
                            DefaultCoroutineScope.launch { requestLocationFromLm(update) }
                        }
                    }
                } else {
                    // Publishes the fix to locationState collectors before the weather request
                    // starts.
                    locationState.value = location
                    DefaultCoroutineScope.launch {
                        if (location == null && TextUtils.isEmpty(getCurrentWeather()?.lat) && TextUtils.isEmpty(
                                getCurrentWeather()?.lon
                            )
                        ) {
                            withContext(Dispatchers.Main) {
                                update(getCurrentWeather())
                            }
                            return@launch
                        }
                        try {
                            val lat = if(location == null) getCurrentWeather()?.lat else location.latitude.toString()
                            val lon = if(location == null) getCurrentWeather()?.lon else location.longitude.toString()
                            // Without held weather the change flag is 0; otherwise the fix is
                            // compared with the coordinates stored on the held weather, and an
                            // unparsable stored value throws into the catch below.
                            val refresh0 = if(getCurrentWeather() == null) 0 else checkLocationChanged(location?.latitude,location?.longitude,getCurrentWeather()?.lat?.toDouble(),getCurrentWeather()?.lon?.toDouble())
                            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                                withContext(Dispatchers.Main) {
                                    update(getCurrentWeather())
                                }
                                return@launch
                            }
                            val params = getCurrentWeather()?.params
                            // 先取缓存的接口实例，没有则由 Retrofit 创建并缓存
                            val className = WeatherService::class.java.name
                            // The service comes from RetrofitClient's cache by class name, or is
                            // created and cached; if neither yields one, the cast below throws and
                            // the catch hands on the held weather.
                            var service: Any? = RetrofitClient.serviceCache?.get(className)
                            if (service == null) {
                                try {
                                    service = RetrofitClient.retrofit?.create(WeatherService::class.java)
                                    if (service != null) {
                                        RetrofitClient.serviceCache?.put(className, service)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // lat and lon are non-empty here because of the check above; the held
                            // weather's params are sent as JSON, or null when absent.
                            val weatherBeanFuture = (service as WeatherService).searchWeather(lat!!,lon!!, if (params == null) null else PreferenceHelper.gson.toJson(params) ,refresh0)
                            // The result is handled on the main thread, where the caller's
                            // callback runs.
                            withContext(Dispatchers.Main) {
                                weatherResultCallback(weatherBeanFuture, lat, lon,update)
                            }
                        } catch (e: Exception) {
                            withContext(Dispatchers.Main) {
                                update(getCurrentWeather())
                            }
                        }
                    }
                }
            }
            // Asks for one low-power fix; a successful task goes to userLocation, a failed one to
            // LocationFailureListener with the same update callback.
            fusedLocationClient.getCurrentLocation(
                Priority.PRIORITY_LOW_POWER,
                cancellationTokenSource
            )
                .addOnSuccessListener(LocationSuccessListener(userLocation))
                .addOnFailureListener(LocationFailureListener(update))
        } catch (e: Exception) {
            // 捕获潜在异常
            update(getCurrentWeather())
            BaseWidgetHelper.log("startLocation  error = $e")
        }
    }

    /**
     * Keeps a fetched answer as the current weather with the coordinates it was asked for, stamps
     * and saves it, then hands it on; an answer without data hands on null.
     */
    private fun weatherResultCallback(result: Result<WeatherBean>, lat: String, lon: String, update: (WeatherBean?) -> Unit) {
        if (result.data == null) {
            update(null)
            return
        }
        // The time is stamped in memory and preferences before saveCache, because saveCache keys
        // the file entry by getLastUpdateTime(); the coordinates sent are stored on the result so
        // the next call can compare against them.
        lastUpdateTime = System.currentTimeMillis()
        PreferenceHelper.putLong(lastTimeKey, lastUpdateTime)
        currentWeather = result.data
        currentWeather?.lat = lat
        currentWeather?.lon = lon
        saveCache()
        update(currentWeather)
    }

    private class LocationSuccessListener(private val callback:  (Location?) -> Unit): OnSuccessListener<Location> {
        override fun onSuccess(location: Location?) {
            // 处理获取到的位置
            callback.invoke(location)
        }
    }

}
