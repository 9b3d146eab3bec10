package com.bralerix.app.main.mine.talletor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import britenix.BritenixType
import britenix.db.BritenixDBSource
import com.bralerix.app.data.model.britenix.BritenixItemProfile
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.common.Item
import com.quaberia.diy.talletor.model.create.TalleTorFeedItem
import kotlinx.coroutines.launch

/**
 * The text arts of the Mine page: the user's own (with the create tile first) and the downloaded
 * packs and single arts. Own arts are the text-art item profiles of the app's own source type.
 */
class MineTalleTorViewModel : ViewModel() {

    private val _groups = MutableLiveData<List<Pair<Long, List<Item>>>>()
    val groups: LiveData<List<Pair<Long, List<Item>>>> = _groups

    private var diyArts: List<BritenixItemProfile> = emptyList()
    private var singleArts: List<BritenixItemProfile> = emptyList()
    private var packs: List<BritenixProfile> = emptyList()
    private var isEdit = false

    /** The number of the user's own text arts. */
    val diyCount: Int
        get() = diyArts.size

    fun load() {
        viewModelScope.launch {
            val type = BritenixType.TEXT_ART.value
            val profiles = BritenixDBSource.getBritenixItemProfileList(type)
            diyArts = profiles.filter { it.sourceType == DIY_SOURCE_TYPE }.sortedByDescending { it.createAt }
            singleArts = profiles.filter { it.sourceType != DIY_SOURCE_TYPE }
            packs = BritenixDBSource.getUnlockedList(type)
            publish()
        }
    }

    fun setEdit(edit: Boolean) {
        isEdit = edit
        publish()
    }

    fun delete(item: Item) {
        viewModelScope.launch {
            when (item) {
                is TalleTorFeedItem -> BritenixDBSource.removeBritenixItemProfile(item.profile)
                is MineTalleTorDownloadSingleItem -> BritenixDBSource.removeBritenixItemProfile(item.item)
                is MineTalleTorDownloadPackItem -> BritenixDBSource.removeUnlockedBritenix(item.item)
            }
            load()
        }
    }

    /** The custom group always comes first, as the adapter shows its first child as the create tile. */
    private fun publish() {
        val custom = listOf<Item>(MineTalleTorAddItem(ADD_TITLE)) + diyArts.map { TalleTorFeedItem(it, isEdit) }
        val downloaded = packs.map { MineTalleTorDownloadPackItem(it, it.content?.firstOrNull()?.content, isEdit) } +
            singleArts.map { MineTalleTorDownloadSingleItem(it, isEdit) }
        val groups = mutableListOf<Pair<Long, List<Item>>>(MineTalleTorListAdapter.GROUP_CUSTOM to custom)
        if (downloaded.isNotEmpty()) {
            groups.add(MineTalleTorListAdapter.GROUP_DOWNLOADED to downloaded)
        }
        _groups.value = groups
    }

    companion object {
        /** The source type of the text arts made in the app (BritenixItemProfile's default). */
        const val DIY_SOURCE_TYPE = 2
        private const val ADD_TITLE = "add"
    }
}
