/*
 * Holds the app list for the picker and refilters it on each search call. The init call fills it
 * unfiltered as soon as the view model is created.
 */
package com.bralerix.app.dialog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.icon.AppInfo
import appinfo.AppInfoRepository
import kotlinx.coroutines.launch

class AppSelectViewModel(application: Application) :
    AndroidViewModel(application) {

    private val _items= MutableLiveData<List<AppInfo>>()
    val items: LiveData<List<AppInfo>> = _items

    init {
        search(null)
    }

    fun search(key: String?){
        viewModelScope.launch {
            // Each call reloads every AppInfo before filtering. A null, empty or blank key such as
            // "  " keeps all apps. Any other key matches names case-insensitively, so "ma" keeps
            // "Maps".
            val packages = AppInfoRepository.loadAppInfos(getApplication())
            _items.value = packages.filter {
                if (key?.isBlank() != false) {
                    true
                } else {
                    it.appName.contains(key, true)
                }
            }
        }
    }
}
