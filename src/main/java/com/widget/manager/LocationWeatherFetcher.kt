/*
 * Resolves coordinates from WeatherRepository's live location state, falling back per coordinate
 * to the cached weather, and asks WeatherService for weather at that point. It also sends the
 * cached weather's params as JSON and a location-change flag. A non-null response replaces
 * WeatherRepository.currentWeather, records the update time in memory and in preferences, and
 * saves the cache. The callback is always invoked exactly once, on Dispatchers.Main.
 */
package com.widget.manager

import android.text.TextUtils
import com.kk.widget.model.WeatherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.RetrofitClient
import weather.net.WeatherService
import widget.util.PreferenceHelper

/**
 * Requests weather for the current location, falling back to the coordinates of the
 * cached weather, and delivers the result (or null on failure) to [callback] on the main thread.
 */
internal suspend fun requestLocationFromLm(callback: (WeatherBean?) -> Unit) {
    val location = WeatherRepository.locationState.value
    val oldW = WeatherRepository.currentWeather
    // Bails out only when there is no live location and both cached coordinates are empty; if just
    // one is empty, the check below catches it.
    if (location == null && TextUtils.isEmpty(oldW?.lat) && TextUtils.isEmpty(oldW?.lon)) {
        withContext(Dispatchers.Main) {
            callback(null)
        }
    } else {
        try {
            // Each coordinate falls back separately, e.g. no live location and cached lat "12.5"
            // gives lat "12.5".
            val lat = location?.latitude?.toString() ?: oldW?.lat
            val lon = location?.longitude?.toString() ?: oldW?.lon
            val isChange = if (oldW == null) 0 else WeatherRepository.checkLocationChanged(
                location?.latitude,
                location?.longitude,
                oldW.lat?.toDouble(),
                oldW.lon?.toDouble()
            )
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                withContext(Dispatchers.Main) {
                    callback(null)
                }
            } else {
                // Null when there is no cached weather or it has no params.
                val weather = oldW?.params?.let {
                    PreferenceHelper.gson.toJson(it)
                }

                // Reuse the cached service instance, creating and caching it on first use
                val className = WeatherService::class.java.name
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
                // If creation failed, service is null and this cast throws, ending in
                // callback(null) via the outer catch.
                val client = service as WeatherService
                // The non-null assertions hold because empty coordinates were rejected just above.
                val response = client.searchWeather(lat!!, lon!!, weather, isChange)

                withContext(Dispatchers.Main) {
                    if (response.data != null) {
                        WeatherRepository.lastUpdateTime = System.currentTimeMillis()
                        PreferenceHelper.putLong(
                            WeatherRepository.lastTimeKey,
                            WeatherRepository.lastUpdateTime
                        )
                        WeatherRepository.currentWeather = response.data
                        // Stamps the coordinates actually requested onto the new weather, so the
                        // next call's fallback and change check compare against them.
                        WeatherRepository.currentWeather?.lat = lat
                        WeatherRepository.currentWeather?.lon = lon
                        WeatherRepository.saveCache()
                    }
                    // Runs even when data is null, so the caller receives null for an empty
                    // response.
                    callback(response.data)
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                callback(null)
            }
        }
    }
}
