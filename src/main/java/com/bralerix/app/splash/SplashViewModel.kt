package com.bralerix.app.splash

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import adlistener.AdListener
import app.gdpr.ConsentManager
import app.util.Event
import app.util.NetworkUtils
import com.bralerix.app.ui.subscribe.Subscribe2
import feature.FeatureFlags
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Drives the splash: the progress bar runs while the splash ad loads, and the splash ends
 * ([showSplashEvent]) when the ad is ready or the wait is over, unless the consent form is still
 * up; then it ends when consent is settled ([finishGdpr]). A shown splash ad leads to the main
 * screen when it closes ([enterMainEvent]).
 */
class SplashViewModel : ViewModel() {

    private val _progress = MutableLiveData<Int>()
    val progress: LiveData<Int> = _progress

    private val _enterMainEvent = MutableLiveData<Event<Unit>>()
    val enterMainEvent: LiveData<Event<Unit>> = _enterMainEvent

    private val _showSplashEvent = MutableLiveData<Event<Unit>>()
    val showSplashEvent: LiveData<Event<Unit>> = _showSplashEvent

    private val _notNetWorkEvent = MutableLiveData<Event<Unit>>()
    val notNetWorkEvent: LiveData<Event<Unit>> = _notNetWorkEvent

    private var progressJob: Job? = null
    private var waitOver = false
    private var ended = false

    private val splashAdListener = object : AdListener {
        override fun onAdClosed(oid: String) {
            _enterMainEvent.value = Event(Unit)
        }
    }

    fun startSplash(activity: Activity, intent: Intent?) {
        if (progressJob != null) return
        val adFree = Subscribe2.isSubscribed()
        // The consent flow of the splash ends once it is known whether an ad is wanted.
        ConsentManager.setNeedAd(!adFree)
        if (!NetworkUtils.isNetworkConnected(activity.applicationContext)) {
            _notNetWorkEvent.value = Event(Unit)
        }
        val wait = if (adFree) AD_FREE_WAIT_MS else AD_WAIT_MS
        _progress.value = 0
        progressJob = viewModelScope.launch {
            val steps = (wait / TICK_MS).toInt()
            for (step in 1..steps) {
                delay(TICK_MS)
                if (ended) return@launch
                _progress.value = step * MAX_WAITING_PROGRESS / steps
            }
            waitOver = true
            tryEnd()
        }
    }

    fun loadSplashAd(activity: Activity) {
        if (ended) return
        // Heard from here on: the splash ad's position exists only once the ad set-up is done.
        FeatureFlags.addListener(splashAdListener)
        FeatureFlags.loadAdWithCallback(activity) { tryEnd() }
    }

    fun finishGdpr() {
        if (waitOver || FeatureFlags.isReady()) tryEnd()
    }

    private fun tryEnd() {
        if (ended || ConsentManager.isFormShowing()) return
        if (!waitOver && !FeatureFlags.isReady()) return
        ended = true
        progressJob?.cancel()
        _showSplashEvent.value = Event(Unit)
    }

    override fun onCleared() {
        FeatureFlags.removeListener(splashAdListener)
    }

    private companion object {
        const val TICK_MS = 100L
        /** The longest the splash waits for its ad. */
        const val AD_WAIT_MS = 3000L
        const val AD_FREE_WAIT_MS = 1000L
        /** The bar fills to here while waiting; the splash fills the rest as it ends. */
        const val MAX_WAITING_PROGRESS = 90
    }
}
