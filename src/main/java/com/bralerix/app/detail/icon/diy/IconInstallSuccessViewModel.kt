/*
 * Holds the list given to attach and exposes it read-only as LiveData, so an observer that
 * subscribes later still receives the latest list.
 */
package com.bralerix.app.detail.icon.diy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralerix.app.detail.icon.diy.data.DiyIconItem

class IconInstallSuccessViewModel : ViewModel() {

    private val _iconItems = MutableLiveData<List<DiyIconItem>>()
    val iconItems: LiveData<List<DiyIconItem>> get() = _iconItems

    fun attach(list: List<DiyIconItem>) {
        _iconItems.value = list
    }
}
