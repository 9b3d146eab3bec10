/*
 * Keeps a process-wide list of ScrollListeners and passes a scroll distance to each of them. Each
 * listener is added once and is removed when the lifecycle owner it was first registered with is
 * destroyed. notifyScrollStateChanged reaches the listeners still in the list.
 */
package com.bralerix.app.main.font

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object HomeFontHelper {
    private val listeners = mutableListOf<ScrollListener>()

    fun addListener(lifecycleOwner: LifecycleOwner, listener: ScrollListener) {
        // A listener already in the list is not added again and gets no second observer, so its
        // removal stays tied to the first owner's onDestroy.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    listeners.remove(listener)
                }
            })
        }
    }

    fun notifyScrollStateChanged(distance: Int) {
        // Listeners are called in the order they were added, on the calling thread.
        listeners.forEach { listener ->
            listener.onScrollStateChanged(distance)
        }
    }


    interface ScrollListener {
        fun onScrollStateChanged(distance: Int)
    }

}
