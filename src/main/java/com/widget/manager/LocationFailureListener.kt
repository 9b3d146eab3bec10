/*
 * Handles a failed fused location task by falling back to the platform LocationManager. If the
 * location_lm_timeout preference is set, the network provider is not enabled, or setup throws, it
 * launches requestLocationFromLm on DefaultCoroutineScope with the caller's callback. Otherwise it
 * launches stopLocationUpdatesLater and then starts network updates through a
 * LocationUpdateListener, giving both the same timer and flag boxes and the callback.
 */
package com.widget.manager

import android.content.Context
import android.location.LocationManager
import com.google.android.gms.tasks.OnFailureListener
import com.kk.widget.model.WeatherBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import widget.util.AppContextHolder
import widget.util.DefaultCoroutineScope
import widget.util.PreferenceHelper

class LocationFailureListener(private val callback: (WeatherBean?) -> Unit): OnFailureListener {
    override fun onFailure(it: Exception) {
        // 定位失败时改用系统 LocationManager 的网络定位
        if( PreferenceHelper.getBoolean("location_lm_timeout",false)){
            DefaultCoroutineScope.launch {
                requestLocationFromLm(callback)
            }
        } else try {
            val locationManager =
                AppContextHolder.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val enabledProviders = locationManager.getProviders(true)
            if (enabledProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                // The listener is given the box, not the job, so the job launched next can be
                // stored in it after the listener exists.
                val timer = Ref.ObjectRef<Job?>()
                val locationReceived = Ref.BooleanRef()
                val locationListener = LocationUpdateListener(timer, locationReceived, locationManager, callback)
                timer.element = DefaultCoroutineScope.launch { stopLocationUpdatesLater(locationReceived, locationManager, locationListener, callback) }
                // 请求位置更新
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    1000L,
                    1f,
                    locationListener
                )
            } else {
                DefaultCoroutineScope.launch { requestLocationFromLm(callback) }
            }
        } catch (e: Exception) {
            // Any exception, for instance a SecurityException when location permission is missing,
            // takes the same fallback.
            DefaultCoroutineScope.launch { requestLocationFromLm(callback) }
        }
    }
}
