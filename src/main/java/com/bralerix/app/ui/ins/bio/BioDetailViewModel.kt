/*
 * Backs a bio detail screen by holding the selected BritenixDataItem and BritenixContent and
 * deciding whether that content may be copied. attach stores both and starts loading highlights on
 * the IO dispatcher, which are published through highLightList. copyOrUnlock either copies the
 * content text to the clipboard or sets openUnlockPage. unlockResource records the unlock locally
 * and through BritenixApi, then runs copyOrUnlock again so the check sees the new record. attach
 * should come before the other calls, because until then both keys are null.
 */
package com.bralerix.app.ui.ins.bio

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import app.data.source.LocalDataSource
import app.track.ins.InsTracker
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.isFree
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.ins.getAllItems
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.ui.ins.highlight.BritenixApi
import com.bralerix.app.ui.subscribe.Subscribe2
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import widget.util.ToastUtils

class BioDetailViewModel : ViewModel() {
    var britenixContent: BritenixContent? = null
    private var britenixDataItem: BritenixDataItem? = null

    private val _highLightList = MutableLiveData<List<HighlightItem>>()
    val highLightList: LiveData<List<HighlightItem>> = _highLightList

    private val _openUnlockPage = MutableLiveData<Boolean>()
    val openUnlockPage: LiveData<Boolean> = _openUnlockPage

    /**
     * Each call replaces both references and starts a new highlight fetch.
     */
    fun attach(
        britenixDataItem: BritenixDataItem?, britenixContent: BritenixContent?
    ) {
        this.britenixDataItem = britenixDataItem
        this.britenixContent = britenixContent
        fetchHighLight()
    }

    // Copies the content when subscribed, free or already unlocked; otherwise requests the unlock page.
    fun copyOrUnlock(context: Context) = viewModelScope.launch {
        // The unlocked list is looked up by the background item's key, and a missing item falls
        // back to an empty key.
        val bioBg = britenixDataItem?.key ?: ""
        val unlockedList = LocalDataSource.getUnlockedBioList(bioBg)
        // Copying happens on any one of three conditions: an active subscription, a lock value
        // that isFree accepts, or the content key already being in this background's unlocked
        // list.
        if (Subscribe2.isSubscribed() || britenixDataItem?.lock.isFree() || (britenixContent?.key in unlockedList)) {
            InsTracker.trackRsDetail("apply", britenixContent?.key)
            copyBritenixContent(context)
        } else {
            InsTracker.trackRsDetail("unlock_click", britenixContent?.key)
            // This class only ever sets this to true and never resets it.
            _openUnlockPage.value = true
        }
    }

    fun unlockResource(context: Context) = viewModelScope.launch {
        val contentKey = britenixContent?.key ?: ""
        val bgKey = britenixDataItem?.key ?: ""
        // The pair must be stored before copyOrUnlock re-reads the unlocked list, or the second
        // check would fail the same way the first did.
        LocalDataSource.unlockBioItem(bgKey, contentKey)
        BritenixApi.markUnlocked(contentKey)
        copyOrUnlock(context)
        InsTracker.trackRsDetail("unlock", britenixContent?.key)
    }

    private fun copyBritenixContent(context: Context) {
        // Errors in the clipboard lookup or the copy are only printed, and no success toast is
        // shown for them.
        kotlin.runCatching {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", britenixContent?.content)
            clipboard.setPrimaryClip(clip)
            ToastUtils.showToast(R.string.copy_success)
        }.onFailure { it.printStackTrace() }
    }

    private fun fetchHighLight() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val categoryPageData =
                    DataSetRemoteDataSource.getPageData("highlight", "highlight")
                val hlCategoryList =
                    categoryPageData?.sections?.map { Category.from(it) } ?: emptyList()
                if (hlCategoryList.isNotEmpty()) {
                    // Only the first category is used, and only at page index 0.
                    val hightlightDataSet = DataSetRemoteDataSource.getHighlightDataSet(
                        hlCategoryList[0].key, 0
                    )
                    // postValue is used because this runs on an IO thread. take(6) keeps at most
                    // six items, so a set of 10 posts 6 and a set of 4 posts 4.
                    _highLightList.postValue(hightlightDataSet.getAllItems().take(6))
                }
            }
        }
    }

}
