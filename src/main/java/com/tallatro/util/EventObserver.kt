package com.tallatro.util

import androidx.lifecycle.Observer
import app.util.Event

/**
 * Observes a LiveData of one-shot events and hands each content on once; an event already
 * handled by another observer is skipped.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
