/*
 * Loads widget categories and publishes them through homeState as a ViewState tagged 1 before the
 * request, then 2 with a non-empty list or 3 with an empty one; viewModelScope runs on the main
 * thread, so the LiveData value can be set directly.
 */
package com.bralerix.app.ui.widget.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.ViewState
import kotlinx.coroutines.launch

class WidgetHomeViewModel : ViewModel() {
    private val _homeState: MutableLiveData<ViewState<List<Category>>> = MutableLiveData()
    val homeState: LiveData<ViewState<List<Category>>> = _homeState

    private suspend fun getWidgetCategories(): List<Category> {
        val pageDataSet =
            DataSetRemoteDataSource.getWidgetPageData()
        // A null page and a page with null sections both become an empty list, so fetchList
        // handles them the same way as an empty response.
        return pageDataSet?.sections?.map {
            Category.from(it)
        } ?: emptyList()
    }

    fun fetchList() {
        _homeState.value = ViewState(1, emptyList())
        viewModelScope.launch {
            val list = getWidgetCategories()
            if (list.isNotEmpty()) {
                _homeState.value = ViewState(2, list)
            } else {
                _homeState.value = ViewState(3, emptyList())
            }
        }
    }
}
