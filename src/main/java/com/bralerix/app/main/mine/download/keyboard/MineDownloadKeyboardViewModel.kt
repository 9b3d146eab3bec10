/*
 * Gathers the keyboard themes the user has on the device and publishes them, with an online group,
 * as LiveData lists for a screen to observe. The view model registers itself as a ThemeManager
 * change listener, so each notification rebuilds the preinstalled, downloaded and custom lists
 * through updateKeyboards. That method then starts a coroutine fetch of the online group. Deleting
 * a theme dispatches on its type to the matching removal call and then rescans.
 */
package com.bralerix.app.main.mine.download.keyboard

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import kotlinx.coroutines.launch
import util.ErrorReporter
import util.PackageUtils
import theme.KeyboardItem
import themecore.ThemeListeners
import theme.ThemeManager
import customtheme.CustomTheme
import config.AppConfig
import apktheme.ApkTheme
import packtheme.PackTheme
import pack.PackManager

class MineDownloadKeyboardViewModel : ViewModel(), ThemeListeners.ThemeChangeListener {
    private val _preInstalledKeyboards = MutableLiveData<List<KeyboardItem>>()
    val preInstalledKeyboards: LiveData<List<KeyboardItem>> = _preInstalledKeyboards

    private val _downloadedKeyboards = MutableLiveData<List<KeyboardItem>>()
    val downloadedKeyboards: LiveData<List<KeyboardItem>> = _downloadedKeyboards

    private val _onlineGroupTitle = MutableLiveData<String?>()
    val onlineGroupTitle: LiveData<String?> = _onlineGroupTitle

    private val _onlineKeyboards = MutableLiveData<List<KeyboardListItem>>()
    val onlineKeyboards: LiveData<List<KeyboardListItem>> = _onlineKeyboards

    private val _customThemes = MutableLiveData<List<Any>>()
    val customThemes: LiveData<List<Any>> = _customThemes

    /**
     * The listener is registered before the first scan, so any change notice raised during that
     * scan reaches onThemeChange.
     */
    init {
        ThemeManager.getInstance().addThemeChangeListener(this)
        scanKeyboards()
    }

    private fun fetchPreInstalledKeyboards(): List<KeyboardItem> {
        return ThemeManager.getInstance().innerThemes
    }

    /**
     * APK themes and pack themes are each included only when their AppConfig flag is on; with both
     * flags off, the list is empty.
     */
    private fun fetchDownloadedKeyboards(): List<KeyboardItem> {
        val keyboards: MutableList<KeyboardItem> = ArrayList()
        if (AppConfig.FUNC_APK_THEME) {
            val apk = ThemeManager.getInstance().apkThemes
            keyboards.addAll(apk)
        }
        if (AppConfig.FUNC_PACK_THEME) {
            val packThemes = ThemeManager.getInstance().packThemes
            keyboards.addAll(packThemes)
        }
        return keyboards
    }

    private fun fetchCustomThemes(): List<Any> {
        val customThemes: MutableList<Any> = ArrayList()
        // The action entry of type 1 always comes first, ahead of the stored custom themes, so
        // this list is never empty.
        customThemes.add(DownloadItemAction(1))
        val list = ThemeManager.getInstance().customThemes
        if (list.isNotEmpty()) {
            customThemes.addAll(list)
        }
        return customThemes
    }

    private fun fetchOnlineKeyboard() {
        viewModelScope.launch {
            val pageData = DataSetRemoteDataSource.getPageData("theme", "mine_kb")
            // Only the first section of the remote page is used: its key selects the items and its
            // title names the group.
            val sectionKey = pageData?.sections?.firstOrNull()?.key
            if (pageData == null || sectionKey == null || sectionKey.isBlank()) {
                // A missing page, or a null or blank section key, clears the online list but
                // leaves the previous group title unchanged.
                _onlineKeyboards.value = emptyList()
                return@launch
            }
            val data = DataSetRemoteDataSource.getPageSectionData(sectionKey, 0, 100)
            val groupTitle = pageData.sections?.firstOrNull()?.title
            // Each item is converted with KeyboardListItem.from; a null response or a null item
            // list becomes an empty list below.
            val keyboards = data?.items?.map { KeyboardListItem.from(it) }
            _onlineGroupTitle.value = groupTitle
            _onlineKeyboards.value = keyboards ?: emptyList()
        }
    }

    override fun onThemeChange() {
        updateKeyboards()
    }

    private fun scanKeyboards() {
        // The lists are published from the current ThemeManager state before the scan starts.
        updateKeyboards()
        ThemeManager.getInstance().scanThemes(null)
    }

    private fun updateKeyboards() {
        val downloadedKeyboards = fetchDownloadedKeyboards()
        val preInstalledKeyboards = fetchPreInstalledKeyboards()
        val customThemes = fetchCustomThemes()

        _downloadedKeyboards.value = downloadedKeyboards
        _preInstalledKeyboards.value = preInstalledKeyboards
        _customThemes.value = customThemes

        if (downloadedKeyboards.isEmpty() && customThemes.isEmpty()) {
            _onlineKeyboards.value = emptyList()
        } else {
            fetchOnlineKeyboard()
        }
    }

    fun deleteKeyboardTheme(activity: Activity, theme: KeyboardItem) {
        // Type 2 starts an uninstall of the APK's package, type 3 deletes only if the item is a
        // CustomTheme, and type 5 removes the pack before deleting its theme; other types change
        // nothing, and every path ends in a rescan.
        when (theme.type) {
            2 -> PackageUtils.uninstallPackage(activity, (theme as ApkTheme).packageName)
            3 -> try {
                if (theme is CustomTheme) {
                    ThemeManager.getInstance().deleteCustomTheme(theme)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            5 -> try {
                val name = (theme as PackTheme).packageName
                PackManager.getInstance().removePack(name, false)
                ThemeManager.getInstance().deletePackTheme(theme)
            } catch (e: Exception) {
                ErrorReporter.report(e, false)
            }
        }
        scanKeyboards()
    }

    override fun onCleared() {
        // Removing the listener first keeps ThemeManager from calling back into a cleared view
        // model.
        ThemeManager.getInstance().removeThemeChangeListener(this)
        ThemeManager.getInstance().release()
        super.onCleared()
    }

    /**
     * Rebuilds only the custom list; the other lists and the online group stay as they are.
     */
    fun refreshCustomThemes() {
        val customThemes = fetchCustomThemes()
        _customThemes.value = customThemes
    }

    companion object {
        private const val TAG = "MineDownloadKeyboardVie"
    }
}
