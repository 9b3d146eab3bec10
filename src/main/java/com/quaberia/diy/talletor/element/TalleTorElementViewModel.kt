/*
 * Starts loading the element groups when the view model is created. It fetches them from
 * ObviTorRepository in viewModelScope and publishes the result through elements. The launch is
 * cancelled if the view model is cleared first.
 */
package com.quaberia.diy.talletor.element

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obvitor.ObviTorRepository
import com.quaberia.diy.talletor.model.element.TalleTorElementGroup
import kotlinx.coroutines.launch

class TalleTorElementViewModel : ViewModel() {

    private val _elements = MutableLiveData<List<TalleTorElementGroup>>()
    val elements : LiveData<List<TalleTorElementGroup>> = _elements

    init {
        loadElementData()
    }

    private fun loadElementData() {
        viewModelScope.launch {
            _elements.value = ObviTorRepository.getElementGroupList()
        }
    }

}
