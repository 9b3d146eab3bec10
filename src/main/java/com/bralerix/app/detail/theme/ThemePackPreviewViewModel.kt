package com.bralerix.app.detail.theme

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.source.LocalDataSource
import app.track.ins.ResType
import app.track.ins.ThemePackTrack
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.main.voucher.CouponTracker
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import kotlinx.coroutines.launch
import wallpaper.pack.downloadFile
import widget.util.PreferenceHelper

/**
 * One theme pack on its preview screen: its download before the detail screen opens, and for a
 * coupon pack its unlock with a voucher.
 */
class ThemePackPreviewViewModel : ViewModel() {

    var themePackItem: ThemePackItem? = null

    private var resType: String? = null

    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = _downloadProgress

    private val _downloadedEvent = MutableLiveData<Unit>()
    val downloadedEvent: LiveData<Unit> = _downloadedEvent

    private val _downloadFailedEvent = MutableLiveData<Unit>()
    val downloadFailedEvent: LiveData<Unit> = _downloadFailedEvent

    private val _itemUnlocked = MutableLiveData<ThemePackItem>()
    val itemUnlocked: LiveData<ThemePackItem> = _itemUnlocked

    private val _checkUnlocked = MutableLiveData<Boolean>()
    val checkUnlocked: LiveData<Boolean> = _checkUnlocked

    fun setResType(resType: String?) {
        this.resType = resType
    }

    /** A super theme pack with a lock screen previews the lock screen sliding off the home screen. */
    val isShowSwitchAnim: Boolean
        get() = resType == ResType.SUPERTHEM.typeName && !themePackItem?.lockContent?.imageUrl.isNullOrEmpty()

    /**
     * Fetches the pack's wallpapers and keyboard into the download cache, reporting progress in
     * percent; any failed file ends the download as failed.
     */
    fun download(context: Context) {
        val item = themePackItem ?: return
        val urls = listOfNotNull(
            item.wallContent?.imageUrl,
            item.lockContent?.imageUrl,
            item.themeContent?.androidRawZipUrl
        ).filter { it.isNotEmpty() }
        _downloadProgress.value = 0
        viewModelScope.launch {
            urls.forEachIndexed { index, url ->
                if (downloadFile(url, context) == null) {
                    _downloadFailedEvent.value = Unit
                    return@launch
                }
                _downloadProgress.value = (index + 1) * 100 / urls.size
            }
            _downloadedEvent.value = Unit
        }
    }

    /**
     * Only a pack opened from the voucher screen is checked: it is unlocked when free, for
     * subscribers, or once a voucher has unlocked it.
     */
    fun checkIfUnlocked(fromVoucher: Boolean) {
        if (!fromVoucher) return
        val item = themePackItem ?: return
        if (item.lock?.type == 0 || Subscribe2.isSubscribed()) {
            _checkUnlocked.value = true
            return
        }
        viewModelScope.launch {
            _checkUnlocked.value = LocalDataSource.getUnlockedThemePackList().any { it.key == item.key }
        }
    }

    /** Spends one voucher on the pack; without a voucher nothing is unlocked. */
    fun unlockThemePack() {
        val item = themePackItem ?: return
        val vouchers = PreferenceHelper.getInt(VOUCHER_AMOUNT, 0)
        if (vouchers <= 0) return
        PreferenceHelper.putInt(VOUCHER_AMOUNT, vouchers - 1)
        viewModelScope.launch {
            LocalDataSource.unlockThemePackItem(item)
            _itemUnlocked.value = item
        }
    }

    fun reportThemePackShow(intent: Intent) {
        val item = themePackItem ?: return
        ThemePackTrack.trackRsDetailShow(intent, ThemePackTrack.buildResSpec(ResType.THEME_PACK, item))
    }

    fun reportThemePackUnlockClick(intent: Intent) {
        val item = themePackItem ?: return
        ThemePackTrack.trackRsDetailUnlockClick(intent, ThemePackTrack.buildResSpec(ResType.THEME_PACK, item))
    }

    fun reportResourceUnlock() {
        val item = themePackItem ?: return
        CouponTracker.trackResourceUnlock(TrackSpec().apply {
            title = item.title.orEmpty()
            key = item.key.orEmpty()
            putExtra("coupon", PreferenceHelper.getInt(VOUCHER_AMOUNT, 0).toString())
        })
    }

    private companion object {
        // The voucher count the voucher screen keeps.
        const val VOUCHER_AMOUNT = "voucher_amount"
    }
}
