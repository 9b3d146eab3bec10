/*
 * Gives ViewModelLazy a function that returns the given activity's ViewModelStore whenever it is
 * called.
 */
package com.bralerix.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
