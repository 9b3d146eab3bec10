/*
 * Shows a BritenixListItem ad when the user switches tabs again within a window of seconds read
 * from remote config. initial stores the activity and registers this observer. ON_CREATE reads the
 * window, ON_RESUME preloads the ad, and the activity calls onTabChanged from its page callback.
 * Subscribed users, and a missing, non-numeric or non-positive window, turn the feature off.
 */
package com.bralerix.app.detail.theme

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bralerix.app.ad.loadAdWithCallback
import com.bralerix.app.ad.showAd
import ge.BritenixListItem
import config.RemoteConfig
import com.bralerix.app.ui.subscribe.Subscribe2

class ThemesTabAdChanged : LifecycleEventObserver {
    companion object {
        private const val TAG = "ThemesTabAdChanged"
    }

    private var hasOpenTabChangedAd = false

    private var showAdDuration = 0L

    private var lastShowMillis = 0L

    private var compatActivity: AppCompatActivity? = null

    private var currentTabPosition = -1

    private fun showTabChangedAd() {
        compatActivity?.takeIf { it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
            ?.let { BritenixListItem.showAd(it) }
    }

    fun initTabPosition(position: Int) {
        currentTabPosition = position
        if (config.AppConfig.DEV) Log.i(TAG, "initTabPosition: currentTabPosition = $currentTabPosition")
    }

    fun initial(activity: AppCompatActivity) {
        compatActivity = activity
        // An observer added after ON_CREATE still receives it, because the lifecycle replays
        // earlier events up to the current state.
        activity.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    private fun onCreate() {
        if (Subscribe2.isSubscribed()) {
            hasOpenTabChangedAd = false
            return
        }

        // The value is a whole number of seconds; empty or non-numeric text becomes 0, which turns
        // the feature off.
        val timeContent = RemoteConfig.getInstance().getString("tpinstall_tab_time")
        showAdDuration = try {
            timeContent.toIntOrNull()?.toLong() ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
        hasOpenTabChangedAd = showAdDuration > 0L
        if (hasOpenTabChangedAd) {
            // The clock starts at creation, so a first switch made soon after the screen opens
            // also counts.
            lastShowMillis = System.currentTimeMillis()
        }
        if (config.AppConfig.DEV) Log.i(TAG, "onCreate: showAdDuration = $showAdDuration")
    }

    private fun onResume() {
        if (!hasOpenTabChangedAd) return
        compatActivity?.let { BritenixListItem.loadAdWithCallback(it) }
    }

    private fun onStop() {}

    private fun onDestroy() {
        compatActivity = null
        lastShowMillis = 0L
    }

    fun onTabChanged(position: Int) {
        if (!hasOpenTabChangedAd) return

        if (config.AppConfig.DEV) Log.i(TAG, "onTabChanged: currentTabPosition = $currentTabPosition , position = $position")
        if (currentTabPosition == position) return

        // Example with a 30-second window: a switch 20 s after the previous one gives time 20, so
        // the ad shows, while a switch 80 s later shows none. The clock restarts on every switch,
        // and whole seconds are compared, so 30.9 s still counts.
        val now = System.currentTimeMillis()
        val time = (now - lastShowMillis) / 1000L
        val hasShowTabAd = time <= showAdDuration
        if (hasShowTabAd) {
            showTabChangedAd()
        }
        currentTabPosition = position
        lastShowMillis = now
        if (config.AppConfig.DEV) Log.i(TAG, "onTabChanged: time = $time , hasShowTabAd = $hasShowTabAd")
    }
}
