/*
 * Each loadCategories call publishes the loading state at once, then fetches the "highlight" page
 * on viewModelScope and maps every section to a Category. An observer of homeState therefore sees
 * state 1 and then either 2 or 3.
 */
package com.bralerix.app.ui.ins.highlight

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.ViewState
import kotlinx.coroutines.launch

/**
 * Loads the highlight categories: state 1 while loading, 2 with the categories, 3 when none came.
 */
class HighlightGroupViewModel : ViewModel() {
    private val _homeState = MutableLiveData<ViewState<List<Category>>>()
    val homeState: LiveData<ViewState<List<Category>>> = _homeState

    fun loadCategories() {
        _homeState.value = ViewState(1, emptyList())
        viewModelScope.launch {
            val pageDataSet = DataSetRemoteDataSource.getPageData("highlight", "highlight")
            // A null page, null sections or zero sections all give the empty list, and so state 3.
            val list = pageDataSet?.sections?.map { Category.from(it) } ?: emptyList()
            _homeState.value = if (list.isNotEmpty()) ViewState(2, list) else ViewState(3, emptyList())
        }
    }
}
