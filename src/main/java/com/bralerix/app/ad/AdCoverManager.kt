package com.bralerix.app.ad

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Hides the embedded ads of the screens underneath while a sheet or a full page covers them, and
 * brings them back when the last cover goes. Covers nest: each show/enter pairs with a
 * dismiss/exit. A screen's callback is dropped when the screen is destroyed.
 */
object AdCoverManager {

    interface AdCoverCallback {
        fun onHideAd()
        fun onShowAd()
    }

    private val callbacks = LinkedHashMap<LifecycleOwner, AdCoverCallback>()
    private var covers = 0

    fun register(owner: LifecycleOwner, callback: AdCoverCallback) {
        callbacks[owner] = callback
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                callbacks.remove(owner)
            }
        })
        if (covers > 0) callback.onHideAd()
    }

    fun onDialogShow() = cover()

    fun onDialogDismiss() = uncover()

    fun enterPage() = cover()

    fun exitPage() = uncover()

    private fun cover() {
        if (covers++ == 0) callbacks.values.toList().forEach { it.onHideAd() }
    }

    private fun uncover() {
        if (covers == 0) return
        if (--covers == 0) callbacks.values.toList().forEach { it.onShowAd() }
    }
}
