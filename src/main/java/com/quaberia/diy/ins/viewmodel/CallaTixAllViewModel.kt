/*
 * Holds the screen state for a selected item: copying its text, unlocking it and tracking a bulk
 * image download. Views observe read-only LiveData backed by private mutable fields. Because every
 * update assigns `.value`, each method must be called on the main thread. The status value is 0 or
 * 1 for the unlock state and 2 once a download starts. `onDownloadClick` must run before
 * `updateStep1`, since it computes the step size that method publishes.
 */
package com.quaberia.diy.ins.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.ui.ins.bio.BioListItem
import com.bralerix.application.AppInstance
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import widget.util.ToastUtils

class CallaTixAllViewModel : ViewModel() {
    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _selectItem = MutableLiveData<BioListItem>()
    val selectItem: LiveData<BioListItem> = _selectItem

    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status

    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    private var pageName: String = ""
    /**
     * Percent added per download step; stays 0 until `onDownloadClick` computes it.
     */
    private var stepProgress: Int = 0

    //当前解锁的页面
    var currentLock: Int = -1

    //是否在下载当前解锁的全部图片
    var isAllDownloadIng: Boolean = false

    fun attach(pageName: String) {
        this.pageName = pageName
    }

    fun onCopy() {
        // Does nothing when there is no selection or no content; any clipboard failure is printed
        // and swallowed.
        val content = selectItem.value?.content
        if (content != null) {
            try {
                (AppInstance.getInstance().context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(
                        "Label", content.content
                    )
                )
                ToastUtils.showToast(R.string.copy_success)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun onDownloadClick() {
        isAllDownloadIng = true
        _status.value = 2
        val item = CallaTixRepository.getSelectedHighlightData()
        val list = item?.highlightContent?.hlConfigs
        // Example: 4 configs give 100 / 5 = 20 per step; missing data gives size 0, so the single
        // step is 100.
        val size = list?.size ?: 0
        // one progress step per highlight icon plus one extra step
        stepProgress = 100 / (size + 1)
    }

    fun updateStatus(isUnlock: Boolean) {
        _status.value = if (isUnlock) 1 else 0
    }

    fun updateUnlockState(isVip: Boolean) {
        // Without a selection, nothing changes; VIP users are marked unlocked locally without the
        // repository call.
        val item = selectItem.value ?: return
        item.highlighted = true
        _status.value = 1
        if (!isVip) {
            CallaTixRepository.unlockBioItem(item)
        }
    }

    fun updateStatus(status: Int) {
        _status.value = status
    }

    fun updateDownloadProgress(progress: Int) {
        _downloadingProgress.value = progress
    }

    fun updateStep1() {
        // Sets the value to one step's size, not to a running total.
        _downloadingProgress.value = stepProgress
    }
}
