package com.widget.manager

import android.location.LocationManager
import androidx.core.location.LocationListenerCompat
import com.kk.widget.model.WeatherBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import widget.util.PreferenceHelper

/** How long the network provider gets to deliver a fix before the wait is given up. */
private const val LOCATION_UPDATE_TIMEOUT_MS = 15_000L

/**
 * The timer started beside a network-provider location request. If no fix came within the time,
 * the updates are removed, the device is marked as one whose provider times out (later requests
 * then skip it, see "location_lm_timeout"), and the weather is fetched for the last known place.
 * A fix that arrives first cancels this timer.
 */
internal suspend fun stopLocationUpdatesLater(
    locationReceived: Ref.BooleanRef,
    locationManager: LocationManager,
    listener: LocationListenerCompat,
    callback: (WeatherBean?) -> Unit
) {
    delay(LOCATION_UPDATE_TIMEOUT_MS)
    if (locationReceived.element) return
    locationManager.removeUpdates(listener)
    PreferenceHelper.putBoolean("location_lm_timeout", true)
    requestLocationFromLm(callback)
}
