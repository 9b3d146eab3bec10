/*
 * Holds the voucher screen's state as LiveData: the coupon theme category, loading and error
 * flags, per-item lock checks and a change signal. initData loads the category inside
 * viewModelScope. checkIfUnlocked answers on checkUnlocked. notifyVoucherChanged only emits Unit.
 * Every update uses setValue, so callers must be on the main thread.
 */
package com.bralerix.app.main.voucher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import app.data.source.LocalDataSource
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.ui.subscribe.Subscribe2
import kotlinx.coroutines.launch

class VoucherViewModel : ViewModel() {
    private val _category = MutableLiveData<Category>()
    val category: LiveData<Category> = _category

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _voucherChanged = MutableLiveData<Unit>()
    val voucherChanged: LiveData<Unit> = _voucherChanged

    /**
     * The item travels with the result so an observer can tell which pack an answer belongs to
     * when several checks overlap.
     */
    private val _checkUnlocked = MutableLiveData<Pair<Boolean, ThemePackItem>>()
    val checkUnlocked: LiveData<Pair<Boolean, ThemePackItem>> = _checkUnlocked

    fun checkIfUnlocked(themePackItem: ThemePackItem) {
        // A null lock is not treated as free; such an item goes on to the subscription and local
        // unlocked-list checks.
        val lock = themePackItem.lock
        // Free items and subscribers are unlocked without looking at the locally unlocked packs
        if ((lock != null && lock.type == 0) || Subscribe2.isSubscribed()) {
            _checkUnlocked.setValue(Pair(true, themePackItem))
        } else {
            viewModelScope.launch {
                val themePackList = LocalDataSource.getUnlockedThemePackList()
                // Matching is by key alone; an empty unlocked list gives false.
                val result = themePackList.any { it.key == themePackItem.key }
                _checkUnlocked.setValue(Pair(result, themePackItem))
            }
        }
    }

    fun initData() {
        viewModelScope.launch {
            _initialLoading.setValue(true)
            _error.setValue(false)
            // Only the first category returned is used. An empty result, or a category with a null
            // or empty key, clears loading and sets error instead of publishing a category.
            val categoryResult = DataSetRemoteDataSource.getCategories(
                "pack",
                "coupon_themes"
            ).firstOrNull()
            if (categoryResult != null) {
                if (categoryResult.key.isNullOrEmpty()) {
                    _initialLoading.setValue(false)
                    _error.setValue(true)
                    return@launch
                }
                _initialLoading.setValue(false)
                _category.setValue(categoryResult)
            } else {
                _initialLoading.setValue(false)
                _error.setValue(true)
            }
        }
    }

    fun notifyVoucherChanged() {
        _voucherChanged.setValue(Unit)
    }
}
