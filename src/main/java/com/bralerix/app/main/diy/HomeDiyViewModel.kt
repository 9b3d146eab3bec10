/*
 * Holds two click events, one for the font tab and one for the keyboard tab, each wrapped in
 * Event. Each event is writable only inside this class and exposed as read-only LiveData.
 */
package com.bralerix.app.main.diy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.Event

class HomeDiyViewModel : ViewModel() {

    private val _reportFontTabClickEvent = MutableLiveData<Event<Boolean>>()
    val reportFontTabClickEvent: LiveData<Event<Boolean>>
        get() = _reportFontTabClickEvent

    private val _reportKeyboardTabClickEvent = MutableLiveData<Event<Boolean>>()
    val reportKeyboardTabClickEvent: LiveData<Event<Boolean>>
        get() = _reportKeyboardTabClickEvent

    /**
     * Assigning value requires the main thread, and each call sets a fresh Event(true) even if one
     * is already pending.
     */
    fun reportFontTabClick() {
        _reportFontTabClickEvent.value = Event(true)
    }

    fun reportKeyboardTabClick() {
        _reportKeyboardTabClickEvent.value = Event(true)
    }
}
