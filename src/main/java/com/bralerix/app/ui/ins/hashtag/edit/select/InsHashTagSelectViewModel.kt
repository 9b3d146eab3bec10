/*
 * Loads the tags of one hashtag group and publishes them as selectable rows through LiveData,
 * together with loading, error and lock state. attach must be given a non-null group before
 * loadHashTagList runs, or the load returns without emitting anything. The load runs in
 * viewModelScope and fetches the group's tags from HashTagRepository. It wraps each tag and
 * pre-selects those whose key matches a non-custom item passed in. It then either flags an error
 * for an empty result or emits the list and the lock state.
 */
package com.bralerix.app.ui.ins.hashtag.edit.select

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.hashtag.HashTagRepository
import app.util.Event
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagCustomItem
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagSelectItem
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import kotlinx.coroutines.launch

class InsHashTagSelectViewModel : ViewModel() {

    private var hashTagGroup: HashTagItemGroup? = null
    private val _hashTagList = MutableLiveData<List<InsHashTagSelectItem>>()
    val hashTagList: LiveData<List<InsHashTagSelectItem>> get() = _hashTagList

    private val _lockStatus = MutableLiveData<Boolean>()
    val lockStatus: LiveData<Boolean> get() = _lockStatus

    private val _isLoading = MutableLiveData<Event<Boolean>>()
    val isLoading: LiveData<Event<Boolean>> get() = _isLoading

    private val _isError = MutableLiveData<Event<Boolean>>()
    val isError: LiveData<Event<Boolean>> get() = _isError

    /**
     * A missing group key is sent as an empty string, and a null page or null content gives an
     * empty list, which loadHashTagList reports as an error.
     */
    private suspend fun getHashTagList(group: HashTagItemGroup): List<HashTagItem> {
        val page = HashTagRepository.getHashTagItemGroup(group.key ?: "")
        return page?.hashTagContent?.tags ?: listOf()
    }

    fun attach(group: HashTagItemGroup?) {
        hashTagGroup = group
    }

    fun loadHashTagList(customItems: List<InsHashTagCustomItem>?) {
        viewModelScope.launch {
            val itemGroup = hashTagGroup ?: return@launch
            _isLoading.value = Event(true)
            // The error flag is reset before each fetch, so a failure from an earlier load does
            // not stay set.
            _isError.value = Event(false)
            val hashLists = getHashTagList(itemGroup)
            val items = mutableListOf<InsHashTagSelectItem>()
            hashLists.forEach {
                items.add(InsHashTagSelectItem(it))
            }
            // Mark the tags that are already among the chosen non-custom items
            customItems?.filter { !it.isCustomItem() }?.forEach { customItem ->
                items.firstOrNull { it.item.key == customItem.item.key }?.let {
                    it.isSelect = true
                }
            }
            if (items.isEmpty()) {
                _isError.value = Event(true)
            } else {
                _hashTagList.value = items
                // This is true when the repository reports the group unlocked or Subscribe2
                // reports a subscription. Otherwise it is true only when the group's lock type is
                // 0, and a null lock gives false.
                _lockStatus.value = if (HashTagRepository.isUnlockedItemGroup(itemGroup.key
                        ?: "") || Subscribe2.isSubscribed()
                ) {
                    true
                } else {
                    itemGroup.lock?.type == 0
                }
            }
            _isLoading.value = Event(false)
        }
    }
}
