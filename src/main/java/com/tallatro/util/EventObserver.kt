package com.tallatro.util

import androidx.lifecycle.Observer
import app.util.Event

/**
 * Observes a LiveData of [Event]s and hands each event's content on once: an event that an
 * earlier observer (or an earlier delivery) already took is skipped.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
