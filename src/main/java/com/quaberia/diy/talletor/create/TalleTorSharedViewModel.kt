/*
 * Keeps selections in LiveData so that fragments sharing one activity-scoped instance can exchange
 * them. Each public setter writes one private MutableLiveData. Observers read the matching
 * read-only LiveData, and callers can poll through the two getters.
 */
package com.quaberia.diy.talletor.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaberia.diy.talletor.model.create.ObviTorInfo
import com.quaberia.diy.talletor.model.option.TalleTorOption
import com.quaberia.diy.talletor.model.template.TalleTorTemplateItem

class TalleTorSharedViewModel : ViewModel() {

    private val _selectOption = MutableLiveData<TalleTorOption>()
    val selectOptions: LiveData<TalleTorOption> = _selectOption

    private val _selectTemplate = MutableLiveData<TalleTorTemplateItem>()
    val selectTemplate: LiveData<TalleTorTemplateItem> = _selectTemplate

    private val _invokeSelectTemplate = MutableLiveData<TalleTorTemplateItem>()
    val invokeTemplate: LiveData<TalleTorTemplateItem> = _invokeSelectTemplate

    private val _talleTorInfo = MutableLiveData<ObviTorInfo>()
    val talleTorInfo: LiveData<ObviTorInfo> = _talleTorInfo

    /**
     * Assigns through value, so callers must be on the main thread. Observers are notified of each
     * call, even when the item equals the previous one.
     */
    fun invokeTemplate(item: TalleTorTemplateItem) {
        _invokeSelectTemplate.value = item
    }

    fun selectItem(option: TalleTorOption) {
        _selectOption.value = option
    }

    fun selectTemplate(option: TalleTorTemplateItem) {
        _selectTemplate.value = option
    }

    fun updateTalleTorInfo(info: ObviTorInfo) {
        _talleTorInfo.value = info
    }

    /**
     * Null until updateTalleTorInfo has been called at least once.
     */
    fun getCreateInfo() = talleTorInfo.value
    
    /**
     * Returns null until selectItem has been called at least once, for example by the element
     * fragment's click listener.
     */
    fun getTargetOption() = selectOptions.value
}
