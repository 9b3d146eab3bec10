package com.bralerix.inputmethod.hashtag.app.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.hashtag.HashTagRepository
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import kotlinx.coroutines.launch
import ug.ActionStatus

/**
 * The hashtag group of the detail screen: the one handed over, or else the one fetched by its key;
 * whether it may be applied (a free group, a subscriber, or a group unlocked before) or must be
 * unlocked first; and the unlock, which keeps the group among the unlocked ones.
 */
class HahTagViewModel : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error
    private val _itemGroup = MutableLiveData<HashTagItemGroup>()
    val itemGroup: LiveData<HashTagItemGroup> = _itemGroup
    private val _status = MutableLiveData<ActionStatus>()
    val status: LiveData<ActionStatus> = _status

    var resourceKey: String = ""
        private set

    val resourceTitle: String
        get() = _itemGroup.value?.title.orEmpty()

    fun attach(item: HashTagItemGroup?, requestKey: String) {
        resourceKey = item?.key ?: requestKey
        if (item != null) {
            show(item)
        } else {
            retry()
        }
    }

    fun retry() {
        viewModelScope.launch {
            _loading.value = true
            val group = HashTagRepository.getHashTagItemGroup(resourceKey)
            _loading.value = false
            if (group == null) {
                _error.value = true
            } else {
                show(group)
            }
        }
    }

    private fun show(group: HashTagItemGroup) {
        _itemGroup.value = group
        viewModelScope.launch {
            val free = Subscribe2.isSubscribed() || group.lock?.type == 0
            _status.value = if (free || HashTagRepository.isUnlockedItemGroup(resourceKey)) {
                ActionStatus.APPLY
            } else {
                ActionStatus.LOCKED
            }
        }
    }

    fun unlocked() {
        val group = _itemGroup.value ?: return
        _status.value = ActionStatus.APPLY
        viewModelScope.launch {
            HashTagRepository.insertUnlockedItem(HashTagItemGroup.copy(group, true))
        }
    }
}
