/*
 * Reacts to location callbacks by first cancelling the job stored in the caller's ref, setting the
 * shared flag and stopping further updates from locationManager. A coroutine on
 * DefaultCoroutineScope then does the weather lookup. It takes coordinates from the fix, or from
 * the cached currentWeather's lat and lon. It asks a WeatherService for the result, reusing the
 * instance in RetrofitClient's service cache or creating and caching one on a miss. The single-fix
 * callback also records the fix in WeatherRepository.locationState, and the list callback reuses
 * that recorded value when it receives an empty list.
 */
package com.widget.manager

import android.location.Location
import android.location.LocationManager
import android.text.TextUtils

import androidx.core.location.LocationListenerCompat

import com.kk.widget.model.WeatherBean

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import weather.net.WeatherService
import app.network.RetrofitClient
import widget.util.DefaultCoroutineScope
import widget.util.PreferenceHelper

/**
 * Listens for a location fix and then loads weather for it. Each outcome hands the result to
 * update on the main thread, or the cached currentWeather (null when none) when the lookup cannot
 * go ahead.
 */
class LocationUpdateListener(
    private val job: Ref.ObjectRef<Job?>,
    private val isCallback: Ref.BooleanRef,
    private val locationManager: LocationManager,
    private val update: (WeatherBean?) -> Unit,
) : LocationListenerCompat {

    /**
     * Both refs belong to the caller and are changed here: the caller's job is cancelled and the
     * flag is set to true before this fix is handled.
     */
    override fun onLocationChanged(location: Location) { // 此处可能回调多次，需要特殊处理
        job.element?.cancel()
        isCallback.element = true
        // 更新当前位置
        WeatherRepository.locationState.value = location
        // The lookup runs in a coroutine and this method returns at once; each exit path below
        // switches to Dispatchers.Main before invoking update.
        DefaultCoroutineScope.launch {
            val weatherRepository = WeatherRepository
            // Third-level fallback: with neither a fix nor cached coordinates there is nothing to
            // query, so the cached weather, possibly null, is passed through unchanged.
            update.let { update ->
                if (location == null &&
                    TextUtils.isEmpty(weatherRepository.currentWeather?.lat) &&
                    TextUtils.isEmpty(weatherRepository.currentWeather?.lon)
                ) { // 第三级失败
                    withContext(Dispatchers.Main) {
                        update.invoke(WeatherRepository.currentWeather)
                    }
                    return@launch
                }
                try {
                    // Coordinates prefer the fresh fix and only fall back to the cached strings,
                    // e.g. a fix at 31.2, 121.5 yields "31.2" and "121.5" whatever the cache
                    // holds.
                    val lat = location?.latitude?.toString() ?: weatherRepository.currentWeather?.lat
                    val lon = location?.longitude?.toString() ?: weatherRepository.currentWeather?.lon
                    val city = weatherRepository.currentWeather?.run {
                        weatherRepository.checkLocationChanged(
                            location?.latitude,
                            location?.longitude,
                            weatherRepository.currentWeather?.lat?.toDouble(),
                            weatherRepository.currentWeather?.lon?.toDouble()
                        )
                    } ?: 0
                    // Second-level fallback: reached when both sources left a coordinate null or
                    // empty, e.g. no fix and a cached record whose lon is empty.
                    if (
                    // 经纬度为空
                        TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)
                    ) { // 第二级失败
                        withContext(Dispatchers.Main) {
                            update.invoke(WeatherRepository.currentWeather)
                        }
                        return@launch
                    }
                    // Cached request params are serialized with the shared Gson instance; params
                    // stays null when there is no cached weather or it has no params.
                    val params = weatherRepository.currentWeather?.params?.let {
                        PreferenceHelper.gson.toJson(it)
                    }

                    // 优先使用已缓存的接口实例，否则通过 Retrofit 创建并缓存
                    val retrofitClient = RetrofitClient
                    val className = WeatherService::class.java.name
                    // Service instances are cached under the interface's class name, so Retrofit
                    // creates one only on a cache miss.
                    val cached = retrofitClient.serviceCache?.get(className)
                    val weatherService = if (cached != null) {
                        cached as WeatherService
                    } else {
                        var service: Any? = null
                        try {
                            // If retrofit is null or create throws, service stays null and nothing
                            // is put in the cache.
                            service = retrofitClient.retrofit?.create(WeatherService::class.java)
                            if (service != null) {
                                retrofitClient.serviceCache?.put(className, service)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // A null service makes this cast throw, and the outer catch then delivers
                        // the cached weather.
                        service as WeatherService
                    }

                    // The emptiness check above guarantees non-empty lat and lon here; the data
                    // field of the response is what update receives.
                    val result = weatherService.searchWeather(
                        lat!!, lon!!, params, city,
                    )
                    withContext(Dispatchers.Main) { update.invoke(result.data) }
                } catch (ignored: Exception) { // 第一级失败
                    // First-level fallback: any exception in the lookup, from number parsing,
                    // service creation or searchWeather, yields the cached weather.
                    withContext(Dispatchers.Main) {
                        update.invoke(WeatherRepository.currentWeather)
                    }
                }
            }
        }
        // Runs right after the launch without waiting for the lookup, so this listener gets no
        // further fixes while the coroutine still finishes.
        locationManager.removeUpdates(this)
    }

    /**
     * The default implementation forwards each location in the list to the single-fix callback;
     * the branch below only acts on an empty list.
     */
    override fun onLocationChanged(locations: MutableList<Location>) {
        super.onLocationChanged(locations)
        if (locations.isEmpty()) {
            job.element?.cancel()
            isCallback.element = true
            // Unlike the single-fix path, updates are removed before the launch and locationState
            // is left as it is.
            locationManager.removeUpdates(this)
            DefaultCoroutineScope.launch {
                val weatherRepository = WeatherRepository
                // 列表为空时使用已记录的位置
                val location = weatherRepository.locationState.value
                update.let { update ->
                    if (location == null &&
                        TextUtils.isEmpty(weatherRepository.currentWeather?.lat) &&
                        TextUtils.isEmpty(weatherRepository.currentWeather?.lon)
                    ) { // 第三级失败
                        // Same third-level fallback as the single-fix path: no recorded location
                        // and no cached coordinates.
                        withContext(Dispatchers.Main) {
                            update.invoke(WeatherRepository.currentWeather)
                        }
                        return@launch
                    }
                    try {
                        val lat = location?.latitude?.toString() ?: weatherRepository.currentWeather?.lat
                        val lon = location?.longitude?.toString() ?: weatherRepository.currentWeather?.lon
                        // As in the single-fix path, a missing cached weather gives city 0 and
                        // non-numeric cached coordinates end in the outer catch.
                        val city = weatherRepository.currentWeather?.run {
                            weatherRepository.checkLocationChanged(
                                location?.latitude,
                                location?.longitude,
                                weatherRepository.currentWeather?.lat?.toDouble(),
                                weatherRepository.currentWeather?.lon?.toDouble()
                            )
                        } ?: 0
                        if (
                        // 经纬度为空
                            TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)
                        ) { // 第二级失败
                            withContext(Dispatchers.Main) {
                                update.invoke(WeatherRepository.currentWeather)
                            }
                            return@launch
                        }
                        val params = weatherRepository.currentWeather?.params?.let {
                            PreferenceHelper.gson.toJson(it)
                        }

                        // 优先使用已缓存的接口实例，否则通过 Retrofit 创建并缓存
                        val retrofitClient = RetrofitClient
                        val className = WeatherService::class.java.name
                        val cached = retrofitClient.serviceCache?.get(className)
                        // Shares the same service cache entry as the single-fix path, so whichever
                        // path runs first creates the instance.
                        val weatherService = if (cached != null) {
                            cached as WeatherService
                        } else {
                            var service: Any? = null
                            try {
                                service = retrofitClient.retrofit?.create(WeatherService::class.java)
                                if (service != null) {
                                    retrofitClient.serviceCache?.put(className, service)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            service as WeatherService
                        }

                        val result = weatherService.searchWeather(
                            lat!!, lon!!, params, city,
                        )
                        withContext(Dispatchers.Main) { update.invoke(result.data) }
                    } catch (ignored: Exception) { // 第一级失败
                        // Any failure in the lookup again falls back to the cached weather.
                        withContext(Dispatchers.Main) {
                            update.invoke(WeatherRepository.currentWeather)
                        }
                    }
                }
            }
        }
    }
}
