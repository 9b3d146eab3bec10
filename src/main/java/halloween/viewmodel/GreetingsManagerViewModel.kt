/*
 * Loads every locally stored greeting into items on the view-model scope, while isEmpty is set
 * only by callers through updateEmptyStatus.
 */
package halloween.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.festival.HalloweenHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GreetingsManagerViewModel : ViewModel() {

    private val _items: MutableLiveData<List<Any>> = MutableLiveData()
    val items: LiveData<List<Any>> = _items

    private val _isEmpty = MutableLiveData<Boolean>()
    val isEmpty: LiveData<Boolean> = _isEmpty

    private var mFirstJob: Job? = null
    fun fetchData() {
        // The kept Job blocks a second launch while the first runs; after that, a reload happens
        // only if items is still null or empty.
        if (mFirstJob?.isActive == true) return
        if (items.value.isNullOrEmpty()) {
            mFirstJob = viewModelScope.launch {
                val list = HalloweenHelper.getAllLocalList()
                _items.value = list
            }
        }
    }

    fun updateEmptyStatus(isEmpty: Boolean) {
        _isEmpty.value = isEmpty
    }
}
