package com.quaberia.diy.zallerio.editor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.Event

/**
 * State shared by the DIY cool-font result screen and its unlock sheet: the sheet asks for an
 * unlock or for the font to be applied, the screen runs the rewarded ad and reports the outcome
 * back.
 */
class DiyZalleRioUnlockSharedViewModel : ViewModel() {

    private val _clickSubscribeEvent = MutableLiveData<Event<Boolean>>()
    val clickSubscribeEvent: LiveData<Event<Boolean>> = _clickSubscribeEvent

    private val _applyResourceEvent = MutableLiveData<Event<Boolean>>()
    val applyResourceEvent: LiveData<Event<Boolean>> = _applyResourceEvent

    private val _startUnlockEvent = MutableLiveData<Event<Boolean>>()
    val startUnlockEvent: LiveData<Event<Boolean>> = _startUnlockEvent

    private val _subscribeChangedEvent = MutableLiveData<Boolean>()
    val subscribeChangedEvent: LiveData<Boolean> = _subscribeChangedEvent

    private val _adLoading = MutableLiveData<Boolean>()
    val adLoading: LiveData<Boolean> = _adLoading

    private val _unlockResult = MutableLiveData<Boolean>()
    val unlockResult: LiveData<Boolean> = _unlockResult

    /** True while an unlock waits for the rewarded ad to finish loading. */
    var hasWaitUnlock = false
        private set

    var reportPageName = ""
        private set
    var reportSource = ""
        private set

    fun setReportPageName(pageName: String) {
        reportPageName = pageName
    }

    fun setReportSource(source: String) {
        reportSource = source
    }

    fun onClickSubscribe() {
        _clickSubscribeEvent.value = Event(true)
    }

    fun startUnlock() {
        _startUnlockEvent.value = Event(true)
    }

    fun applyResource() {
        _applyResourceEvent.value = Event(true)
    }

    fun updateSubscribeChangedEvent() {
        _subscribeChangedEvent.value = true
    }

    fun waitUnlock() {
        hasWaitUnlock = true
    }

    /** Ends the wait; the loading state shown by the sheet ends with it. */
    fun closeWaitUnlock() {
        hasWaitUnlock = false
        _adLoading.value = false
    }

    fun showAdLoadingEvent(loading: Boolean) {
        _adLoading.value = loading
    }

    fun onAdRewardResult(hasReward: Boolean) {
        _unlockResult.value = hasReward
    }
}
