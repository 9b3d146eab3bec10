package com.bralerix.app.main.keyboard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import app.track.ins.FontPageNames
import app.track.ins.ResType
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.track.TrackSpec
import ime.InputMethodChecker
import kotlinx.coroutines.launch

/**
 * The keyboard tab: its categories from the content server (theme / keyboard), and whether the
 * activate entry shows.
 */
class KeyboardViewModel(application: Application) : AndroidViewModel(application) {

    private val _homeState = MutableLiveData<ViewState<List<Category>>>()
    /** 1 loading, 2 loaded with the categories, 3 empty or failed. */
    val homeState: LiveData<ViewState<List<Category>>> = _homeState

    private val _showActivateState = MutableLiveData<Pair<Boolean, Boolean>>()
    /** first: the activate button shows; second: its label shows. */
    val showActivateState: LiveData<Pair<Boolean, Boolean>> = _showActivateState

    fun fetchKeyboardsList() {
        _homeState.value = ViewState(1, emptyList())
        viewModelScope.launch {
            val categories = DataSetRemoteDataSource.getCategories("theme", "keyboard")
            _homeState.value = if (categories.isEmpty()) ViewState(3, categories) else ViewState(2, categories)
        }
    }

    /** The button shows until the keyboard is enabled and picked; the label until it is enabled. */
    fun updateActivateStatus() {
        val context = getApplication<Application>()
        val enabled = InputMethodChecker.isImeEnabled(context)
        val ready = enabled && InputMethodChecker.isImeDefault(context)
        _showActivateState.value = Pair(!ready, !enabled)
    }

    fun buildSubscribeTrackSpec(pageName: String): TrackSpec {
        return TrackSpec().apply {
            this.pageName = pageName
            type = ResType.KEYBOARD.typeName
            putExtra("source", "icon")
            key = "0"
            title = "0"
            setTp("0")
        }
    }
}
