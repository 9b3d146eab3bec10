/*
 * Three callbacks that BannerLifecycleAdapter invokes on the owner's start, stop and destroy
 * events.
 */
package com.bralerix.app.view.banner.util

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 由BannerLifecycleAdapter分发的生命周期回调
 */
interface BannerLifecycleObserver : LifecycleObserver {
    fun onStart(owner: LifecycleOwner)
    fun onStop(owner: LifecycleOwner)
    fun onDestroy(owner: LifecycleOwner)
}
