/*
 * Publishes the tryout screen's chat rows through LiveData. fetchChatItems builds a one-item list
 * holding a title stamped with the current time and sets it as the new value.
 */
package com.bralerix.themetry.ui

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralerix.themetry.data.model.Multiple
import com.bralerix.themetry.data.model.keyboard.TryoutKeyboardTitle
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class TryoutKeyboardViewModel : ViewModel() {

    private val _chatItems = MutableLiveData<List<Multiple>>()
    val chatItems: LiveData<List<Multiple>> = _chatItems

    @SuppressLint("SimpleDateFormat")
    fun fetchChatItems(isNotSetUpKeyboard: Boolean) {
        val list = ArrayList<Multiple>(2)

        // HH:mm gives 24-hour time in the default time zone, for example 14:05.
        val dt = SimpleDateFormat("HH:mm").format(Date())
        list.add(TryoutKeyboardTitle(0, dt))
        // Assigning value must happen on the main thread.
        _chatItems.value = list
    }

    companion object {
        private const val TAG = "TryoutKeyboardViewModel"
    }
}
