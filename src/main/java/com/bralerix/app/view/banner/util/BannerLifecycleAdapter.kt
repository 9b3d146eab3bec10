/*
 * Turns raw lifecycle events into BannerLifecycleObserver calls. Start, stop and destroy are
 * forwarded, always passing the owner given at construction rather than the event source, and all
 * other events are ignored.
 */
package com.bralerix.app.view.banner.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 将生命周期事件转发给BannerLifecycleObserver
 */
class BannerLifecycleAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: BannerLifecycleObserver
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> observer.onStart(lifecycleOwner)
            Lifecycle.Event.ON_STOP -> observer.onStop(lifecycleOwner)
            Lifecycle.Event.ON_DESTROY -> observer.onDestroy(lifecycleOwner)
            else -> {}
        }
    }
}
