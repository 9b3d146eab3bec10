/*
 * Builds ViewModels through a declared constructor taking one Application, made accessible so even
 * a private one works; a class without such a constructor throws NoSuchMethodException.
 */
package com.bralerix.app.ext

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ApplicationViewModelFactory(private val application: Application) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor = modelClass.getDeclaredConstructor(Application::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(application)
    }
}
