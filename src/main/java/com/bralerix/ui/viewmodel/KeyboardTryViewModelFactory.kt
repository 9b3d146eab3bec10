/*
 * Ignores the requested class and always builds a KeyboardTryViewModel from the stored intent,
 * casting it unchecked to T.
 */
package com.bralerix.ui.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class KeyboardTryViewModelFactory(val intent: Intent) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return KeyboardTryViewModel(intent) as T
    }
}
