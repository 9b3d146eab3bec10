package com.tallatro.util

import androidx.lifecycle.Observer
import app.util.Event

/**
 * Observes a LiveData of [Event]s and hands each content on once: an event already handled (for
 * example re-delivered after a configuration change) is skipped.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {

    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
