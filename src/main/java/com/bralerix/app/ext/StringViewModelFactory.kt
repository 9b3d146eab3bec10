/*
 * Creates ViewModels by reflection through a declared one-String constructor, handing each the
 * same content string.
 */
package com.bralerix.app.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StringViewModelFactory(private val content: String) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor = modelClass.getDeclaredConstructor(String::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(content)
    }
}
