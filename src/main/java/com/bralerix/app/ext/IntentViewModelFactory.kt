/*
 * Creates any ViewModel by reflection through its declared constructor taking a single Intent,
 * handing it this factory's intent.
 */
package com.bralerix.app.ext

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class IntentViewModelFactory(private val intent: Intent) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor = modelClass.getDeclaredConstructor(Intent::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(intent)
    }
}
