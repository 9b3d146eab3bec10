package com.bralerix.app.ui.ins.highlight

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the highlight pages of one activity: a value posted to selectNextTab moves the
 * category pager one tab on.
 */
class HighlightShareViewModel : ViewModel() {
    val selectNextTab = MutableLiveData<Boolean>()
}
