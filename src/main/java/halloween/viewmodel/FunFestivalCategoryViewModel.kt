/*
 * Loads festival categories on the view-model scope and publishes them wrapped in Event, with an
 * initializing flag raised before the load and lowered after the list is posted.
 */
package halloween.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.festival.HalloweenHelper
import app.util.Event
import halloween.data.module.FestivalCategoryItem
import kotlinx.coroutines.launch

class FunFestivalCategoryViewModel : ViewModel() {
    private val _festivalCategories: MutableLiveData<Event<List<FestivalCategoryItem>>> = MutableLiveData()
    val festivalCategories: LiveData<Event<List<FestivalCategoryItem>>> = _festivalCategories

    private val _initializing = MutableLiveData<Event<Boolean>>()
    val initializing: LiveData<Event<Boolean>> = _initializing

    fun loadCategories() {
        // Skip while a load is already in progress
        if (_initializing.value?.peekContent() == true) return
        // Raised synchronously before launch, so a second call made while the coroutine runs is
        // rejected by the guard above.
        _initializing.value = Event(true)

        viewModelScope.launch {
            val categories = HalloweenHelper.getCategoryList()
            _festivalCategories.value = Event(categories)
            _initializing.value = Event(false)
        }
    }
}
