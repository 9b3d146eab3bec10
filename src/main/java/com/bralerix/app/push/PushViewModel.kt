/*
 * Fetches one of three push items by key from DataSetRemoteDataSource and publishes each through
 * read-only LiveData, next to a shared loading flag. Every fetch runs in viewModelScope and
 * follows the same order: it sets loading to true, waits for the remote call, publishes the
 * result, then sets loading back to false. Observers of loading can therefore hide their content
 * while any fetch is running. All three fetches use this same loading flag.
 */
package com.bralerix.app.push

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.toZalleRioResource
import kotlinx.coroutines.launch

class PushViewModel : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _zalleRio = MutableLiveData<ZalleRioResouce>()
    val zalleRio: LiveData<ZalleRioResouce> = _zalleRio

    private val _keyboardDetail = MutableLiveData<KeyboardDetail>()
    val keyboardDetail: LiveData<KeyboardDetail> = _keyboardDetail

    private val _themePack = MutableLiveData<ThemePackItem>()
    val themePack: LiveData<ThemePackItem> = _themePack

    fun fetchZalleRio(key: String) {
        viewModelScope.launch {
            _loading.value = true
            val zalleRioApi = DataSetRemoteDataSource.getZalleRioItemData(key)
            // The raw item data is converted to a ZalleRioResouce before it is published.
            _zalleRio.value = zalleRioApi.toZalleRioResource()
            _loading.value = false
        }
    }

    fun fetchKeyboardTheme(key: String) {
        viewModelScope.launch {
            _loading.value = true
            // KeyboardDetail.from runs only when resource data is returned; otherwise null is
            // published.
            _keyboardDetail.value =
                DataSetRemoteDataSource.getResourceData(key)?.run { KeyboardDetail.from(this) }
            _loading.value = false
        }
    }

    fun fetchThemePack(key: String) {
        viewModelScope.launch {
            _loading.value = true
            val themeItem = DataSetRemoteDataSource.getThemePackDetail(key)
            // A missing detail publishes null, which the theme pack dialog treats as having no
            // item.
            _themePack.value = themeItem?.item
            _loading.value = false
        }
    }
}
