/*
 * Builds the visible festival list for one category: fetchFestivalList raises the initializing
 * flag, runs transform on the view-model scope, then posts the result and lowers the flag.
 * transform puts local items ahead of the category's online items and sets locked on all of them
 * when Subscribe2.isSubscribed() is true.
 */
package halloween.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.festival.HalloweenHelper
import app.util.Event
import com.bralerix.app.ui.subscribe.Subscribe2
import halloween.data.module.FestivalCategoryItem
import halloween.data.module.FestivalViewItem
import kotlinx.coroutines.launch

class FunFestivalListViewModel : ViewModel() {
    private var festivalCategory: FestivalCategoryItem? = null

    private val _initializing = MutableLiveData<Event<Boolean>>()
    val initializing: LiveData<Event<Boolean>> = _initializing

    private val _festivalList = MutableLiveData<List<FestivalViewItem>>()
    val festivalList: LiveData<List<FestivalViewItem>> = _festivalList

    fun fetchFestivalList(v: FestivalCategoryItem?) {
        if (v == null) return
        festivalCategory = v
        _initializing.value = Event(true)

        // There is no in-progress guard here, so repeated calls each launch a coroutine and the
        // last one to finish sets the list.
        viewModelScope.launch {
            val list = transform(v)
            _festivalList.value = list
            _initializing.value = Event(false)
        }
    }

    suspend fun transform(onlineCategory: FestivalCategoryItem): List<FestivalViewItem> {
        val finalList: MutableList<FestivalViewItem> = mutableListOf()

        val viewList = onlineCategory.list.map { FestivalViewItem.fromFestivalItem(it) }
        val localList = HalloweenHelper.getLocalList(onlineCategory)

        // Local items first, then online items whose key is not already present locally
        finalList.addAll(localList)
        // Example: local keys a, b and online keys b, c give a, b, c, with the local b kept and
        // the online b dropped.
        finalList.addAll(viewList.filter { v -> localList.none { it.key == v.key } })

        if (Subscribe2.isSubscribed()) {
            finalList.forEach {
                it.locked = true
            }
        }

        return finalList
    }
}
