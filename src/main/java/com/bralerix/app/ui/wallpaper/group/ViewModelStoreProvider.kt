package com.bralerix.app.ui.wallpaper.group

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the ViewModelStore of the owner returned by the producer.
 */
class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    /**
     * The owner is resolved on each call, so its store is read only when the view model is first
     * needed.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
