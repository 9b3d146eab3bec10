/*
 * Holds the state of a hashtag editing screen as LiveData: the list of tags the user has added,
 * the groups loaded from HashTagRepository, and one-shot Event signals for loading, errors,
 * additions, saves and deselection. loadHashTagGroups fills both lists. Then selectHashTagItem,
 * addCustomHashTag and removeEditItem edit the added list in place and reassign it so observers
 * fire, and saveCustomHashTags writes it back. Each change runs in viewModelScope on the main
 * thread, as LiveData.setValue requires. buildReportParam reads the same list to classify the
 * tags.
 */
package com.bralerix.app.ui.ins.hashtag.edit

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.hashtag.HashTagRepository
import app.track.ins.getSpecFromIntent
import app.util.Event
import com.bralerix.app.track.TrackSpec
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import kotlinx.coroutines.launch

class InsHashTagEditViewModel : ViewModel() {
    /**
     * The same MutableList instance is mutated and then reassigned, because observers are notified
     * only by the reassignment and not by changes to the list's contents.
     */
    private val _addedHashTagList = MutableLiveData<MutableList<InsHashTagCustomItem>>()
    val addedHashTagList: LiveData<MutableList<InsHashTagCustomItem>> = _addedHashTagList
    /**
     * Carries a removed non-custom item so the screen can clear that item's selection in the group
     * list.
     */
    private val _removeSelectItem = MutableLiveData<Event<InsHashTagCustomItem>>()
    val removeSelectItem: LiveData<Event<InsHashTagCustomItem>> = _removeSelectItem
    private val _hashTagGroupList = MutableLiveData<List<HashTagItemGroup>>()
    val hashTagGroupList: LiveData<List<HashTagItemGroup>> = _hashTagGroupList
    private val _saveCustomEvent = MutableLiveData<Event<Boolean>>()
    val saveCustomEvent: LiveData<Event<Boolean>> = _saveCustomEvent
    private val _addItemEvent = MutableLiveData<Event<Boolean>>()
    val addItemEvent: LiveData<Event<Boolean>> = _addItemEvent
    private val _isLoading = MutableLiveData<Event<Boolean>>()
    val isLoading: LiveData<Event<Boolean>> = _isLoading
    private val _isError = MutableLiveData<Event<Boolean>>()
    val isError: LiveData<Event<Boolean>> = _isError

    /**
     * Tags match by item.key, so selecting key "a" twice leaves one entry. Only an addition to a
     * non-empty list posts _addItemEvent.
     */
    private fun addSelectHashTagItem(item: InsHashTagSelectItem, groupKey: String) {
        // 通过点击下标数据
        val selectHashTagItemList = _addedHashTagList.value
        if (selectHashTagItemList.isNullOrEmpty()) {
            _addedHashTagList.value = mutableListOf(InsHashTagCustomItem(item.item, groupKey))
        } else {
            val selectPosition = selectHashTagItemList.indexOfFirst {
                it.item.key == item.item.key
            }
            if (selectPosition < 0) {
                selectHashTagItemList.add(InsHashTagCustomItem(item.item, groupKey))
                _addedHashTagList.value = selectHashTagItemList
                _addItemEvent.value = Event(true)
            } // 重复添加的不从新添加
        }
    }

    /**
     * Removes only the first entry whose key matches. If the list is null, empty or has no match,
     * it does nothing.
     */
    private fun removeSelectHashTagItem(item: InsHashTagSelectItem) {
        val selectHashTagItemList = _addedHashTagList.value
        if (selectHashTagItemList.isNullOrEmpty()) return
        val selectPosition = selectHashTagItemList.indexOfFirst {
            it.item.key == item.item.key
        }
        if (selectPosition >= 0) {
            selectHashTagItemList.removeAt(selectPosition)
            _addedHashTagList.value = selectHashTagItemList
        }
    }

    fun selectHashTagItem(item: InsHashTagSelectItem, groupKey: String) {
        viewModelScope.launch {
            // Branches on the item's current isSelect value, so the flag must already hold the new
            // state when this is called.
            if (item.isSelect) {
                // 添加
                addSelectHashTagItem(item, groupKey)
            } else {
                // 移除
                removeSelectHashTagItem(item)
            }
        }
    }

    /**
     * 加载灵感标签内容列表
     */
    private suspend fun getHashTagGroups(): List<HashTagItemGroup> {
        // Only the first page is requested, with offset 0 and at most 50 groups.
        val repositorySuccessResponse =
            HashTagRepository.getHashTagDataSet(offset = 0, pageSize = 50)
        // If the response has no items, this returns an empty list, which loadHashTagGroups
        // reports as an error.
        val itemGroups =
            repositorySuccessResponse.items?.toMutableList() ?: return emptyList()
        // 获取当前已解锁的标签
        val hashTagItemList = HashTagRepository.getUnlockedList()
        // 在该列表中的分组标记为 locked
        itemGroups.forEach { hashTagItemGroup ->
            if (hashTagItemList.any { it.key == hashTagItemGroup.key }) {
                // Sets the flag on the group objects in place and never resets it to false here.
                hashTagItemGroup.isLocked = true
            }
        }
        // The sort is stable, so [A unlocked, B locked, C locked] becomes [B, C, A], keeping
        // repository order within each part.
        if (itemGroups.size > 1) {
            itemGroups.sortWith(HashTagGroupLockedComparator())
        }

        return itemGroups
    }

    /**
     *  自定义添加标签
     */
    fun addCustomHashTag(input: String) {
        viewModelScope.launch {
            // Custom tags are appended without the key check that selection uses, so the same
            // input can be added twice.
            val customItem = InsHashTagCustomItem.createCustom(input)
            val mutableItemList =
                _addedHashTagList.value ?: ArrayList()
            mutableItemList.add(customItem)
            _addedHashTagList.value = mutableItemList
            _addItemEvent.value = Event(true)
        }
    }

    /**
     *  删除标签
     */
    fun removeEditItem(item: InsHashTagCustomItem) {
        viewModelScope.launch {
            // If no list was ever set, there is nothing to remove and no event is posted.
            val selectHashTagItemList =
                _addedHashTagList.value ?: return@launch
            // 移除这个Item
            val selectPosition = selectHashTagItemList.indexOfFirst {
                it.item.key == item.item.key
            }
            if (selectPosition >= 0) {
                selectHashTagItemList.removeAt(selectPosition)
                _addedHashTagList.value = selectHashTagItemList
                // 反向选中
                if (!item.isCustomItem()) {
                    _removeSelectItem.value = Event(item)
                }
            }
        }
    }

    fun loadHashTagGroups() {
        viewModelScope.launch {
            // Restores saved tags before the groups load. An empty saved list leaves the current
            // value untouched.
            val addList = HashTagRepository.getHashTagCustomItemList()
            if (addList.isNotEmpty()) {
                _addedHashTagList.value = addList.toMutableList()
            }
            // The error flag is reset before each fetch so an earlier failure does not persist.
            _isLoading.value = Event(true)
            _isError.value = Event(false)
            val hashTagItemGroups = getHashTagGroups()
            if (hashTagItemGroups.isNotEmpty()) {
                // 添加当前列表
                _hashTagGroupList.value = hashTagItemGroups
            } else {
                _isError.value = Event(true)
            }
            _isLoading.value = Event(false)
        }
    }

    fun saveCustomHashTags() {
        viewModelScope.launch {
            val selectList = _addedHashTagList.value ?: return@launch
            HashTagRepository.saveHashTagCustom(InsHashTagCustom(selectList))
            _saveCustomEvent.value = Event(true)
        }
    }

    /**
     * A null intent yields a fresh TrackSpec. The unlock fields are always set to the fixed free
     * values.
     */
    fun buildReportParam(intent: Intent?): TrackSpec {
        val paramsTrackSpec = intent?.getSpecFromIntent() ?: TrackSpec()
        paramsTrackSpec.unlockList = "free"
        paramsTrackSpec.costCnt = 0
        paramsTrackSpec.unlockType = "0"
        val customHashTagList = _addedHashTagList.value.orEmpty()
        if (customHashTagList.isNotEmpty()) {
            val customHashTagCount = customHashTagList.count { it.isCustomItem() }
            val defaultContentCount = customHashTagList.size - customHashTagCount
            // For example, 2 custom tags and 1 group tag give "input_source", 0 custom tags give
            // "source", and only custom tags give "input". An empty list leaves type unchanged.
            paramsTrackSpec.type = if (customHashTagCount <= 0) {
                "source"
            } else {
                if (defaultContentCount <= 0) "input" else "input_source"
            }
        }
        return paramsTrackSpec
    }
}
