package com.quaberia.diy.talletor.result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obvitor.ObviTorRepository
import com.bralerix.app.ui.subscribe.Subscribe2
import com.quaberia.diy.talletor.model.create.ObviTorContent
import kotlinx.coroutines.launch
import ug.ActionStatus

/**
 * The saved text art shown on the result page. A locked art (lock 1) offers unlock until a reward
 * clears its lock; subscribers see every art unlocked.
 */
class ObviTorResultViewModel : ViewModel() {

    private val _status = MutableLiveData<ActionStatus>()
    val status: LiveData<ActionStatus> = _status

    private val _talleTorContent = MutableLiveData<ObviTorContent?>()
    val talleTorContent: LiveData<ObviTorContent?> = _talleTorContent

    private val _deleteResult = MutableLiveData<Boolean>()
    val deleteResult: LiveData<Boolean> = _deleteResult

    private var key = ""

    /** True while the user waits for the reward ad after tapping unlock. */
    var hasWaitAd = false
        private set

    /** True while the art is still locked: leaving then deletes it. */
    val hasUnlock: Boolean
        get() = _status.value == ActionStatus.LOCKED

    fun attach(key: String) {
        this.key = key
        viewModelScope.launch {
            val content = ObviTorRepository.getTalleTor(key)
            _talleTorContent.value = content
            val locked = content?.lock == 1 && !Subscribe2.isSubscribed()
            _status.value = if (locked) ActionStatus.LOCKED else ActionStatus.APPLY
        }
    }

    fun waitUnlockAd() {
        hasWaitAd = true
    }

    fun closeWaitUnlockAd() {
        hasWaitAd = false
    }

    /** The reward was earned: the art is kept unlocked. */
    fun unlocked() {
        _status.value = ActionStatus.APPLY
        val content = _talleTorContent.value ?: return
        content.lock = 0
        viewModelScope.launch {
            ObviTorRepository.updateTalleTor(content)
        }
    }

    fun deleteItem() {
        viewModelScope.launch {
            _deleteResult.value = ObviTorRepository.deleteTalleTor(key) == 1
        }
    }
}
