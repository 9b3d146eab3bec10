/*
 * Holds per-screen style choices for the page, native ad, preview unlock and success popup, read
 * as a JSON list from one remote config key and looked up by name. updateConfig must run to fill
 * the list. Until then, and for any name not in the list, getConfig returns a config with every
 * style set to 0.
 */
package com.bralerix.app.consts

import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import config.RemoteConfig

@Keep
data class PageStyleConfig(
    val name: String?,
    val pageStyle: Int = 0,
    val adStyle: Int = 0,
    val previewUnlockStyle: Int = 0,
    val successPopup: Int = 0
) {
    companion object {
        private const val REMOTE_CONFIG_KEY = "native_test"

        const val NAME_COOL_FONT_DETAIL = "cf_detail_na_test"
        const val NAME_KB_ACTIVATE_DIALOG = "kb_activate_na_test"
        const val NAME_UNLOCK_DIALOG = "rs_unlock_na_test"

        private const val DEFAULT_PAGE_STYLE = 0
        private const val DEFAULT_NATIVE_AD_STYLE = 0

        const val PAGE_STYLE_2 = 1
        const val NATIVE_AD_STYLE_2 = 1

        /**
         * Starts empty and is replaced as a whole only by an updateConfig call that parses at
         * least one entry.
         */
        private val configList = mutableListOf<PageStyleConfig>()

        fun getConfig(name: String): PageStyleConfig {
            return configList.find { it.name == name }
                ?: PageStyleConfig(name, DEFAULT_PAGE_STYLE, DEFAULT_NATIVE_AD_STYLE)
        }

        /**
         * A missing value, a JSON null or a parse error all yield an empty list, which keeps the
         * previous entries rather than wiping them.
         */
        suspend fun updateConfig() {
            val list = getRemoteConfigList()
            if (list.isNotEmpty()) {
                configList.clear()
                configList.addAll(list)
            }
        }

        private suspend fun getRemoteConfigList(): List<PageStyleConfig> =
            withContext(Dispatchers.IO) {
                val configStr = RemoteConfig.getInstance().getString(REMOTE_CONFIG_KEY)
                try {
                    val gson = GsonBuilder().create()
                    gson.fromJson<List<PageStyleConfig>>(
                        configStr,
                        object : TypeToken<List<PageStyleConfig>>() {}.type
                    ) ?: emptyList()
                } catch (e: Exception) {
                    emptyList()
                }
            }
    }
}
