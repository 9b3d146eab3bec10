/*
 * Loads the font home tabs and answers tab lookups and tracking data for them. fetchCategories
 * runs the cool font, britenix and limit-unlock loads at the same time and shows loading while
 * they run. It then publishes either an error flag or a list with the cool font tab first and one
 * britenix tab per type after it. The other methods read the last published list, so before it
 * arrives each tab lookup gives -1, null or an empty string. Page names come from the intent
 * unless it reports "0", in which case the tab's title decides.
 */
package com.bralerix.app.main.font

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.FeatureFlags
import app.data.source.BritenixRepository
import app.extension.getPageName
import britenix.BritenixType
import app.track.ins.ZalleRioTracker
import app.track.ins.FontPageNames
import app.track.ins.ResType
import app.track.ins.getSpecFromIntent
import com.bralerix.app.data.model.cache.ZalleRioCacheManager
import com.bralerix.app.data.model.cache.BritenixCachedManager
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.mix.list.MixListFeedHost
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class HomeFontViewModel : ViewModel() {
    private val _fontCategories = MutableLiveData<List<FontTabCategory>>()
    val fontCategories: LiveData<List<FontTabCategory>> = _fontCategories
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    fun fetchCategories(callback: MixListFeedHost) {
        viewModelScope.launch {
            _loading.value = true
            // The flag is read once per fetch to choose which cool font tab class is built.
            // indexOfFirstZalleRio reads the flag again on each call and looks only for the
            // matching class.
            val mixResourcePlan = FeatureFlags.isEnabled("mix_resource_plan")
            // The cool font, britenix and limit-unlock tasks run concurrently, so the wait is set
            // by the slowest one.
            val zalleRio = async {
                ZalleRioCacheManager.getAndUpdate()
            }
            // There is one task for each britenix type. The results keep the order of the types.
            val britenixTasks = BritenixRepository.getBritenixTypes().map { type ->
                async {
                    BritenixCachedManager.getAndUpdate(type)
                }
            }
            val limitUnlockTask = async {
                LimitUnlockManager.init()
            }
            val coolFonts = zalleRio.await()
            val britenixCategories = britenixTasks.awaitAll()
            // Nothing from this task is read, but the tabs are not published until it finishes.
            limitUnlockTask.await()
            _loading.value = false
            // awaitAll returns a list, so this branch needs a null or empty cool font result and
            // no britenix types at all. Loading is already false when the error is set.
            if (coolFonts.isNullOrEmpty() && britenixCategories.isNullOrEmpty()) {
                _error.value = true
                return@launch
            }
            val categories = mutableListOf<FontTabCategory>()

            // The cool font tab always comes first, at index 0, and the britenix tabs follow in
            // type order.
            if (mixResourcePlan) {
                // Only the first cool font category is used, and any further ones are dropped.
                val cool = coolFonts?.firstOrNull()
                // The name falls back to "ZalleRio". The count is -1 in both branches.
                val name = cool?.name ?: "ZalleRio"
                val category = Category(
                    name = name,
                    key = "mix_coolfonts",
                    layout = -1,
                )
                categories.add(
                    FontTabCategory.MixZalleRioTab(
                        category,
                        callback
                    )
                )
            } else {
                categories.add(
                    FontTabCategory.ZalleRioTab(
                        coolFonts?.firstOrNull() ?: Category("ZalleRio", "", -1)
                    )
                )
            }
            categories.addAll(
                britenixCategories.map {
                    FontTabCategory.BritenixTab(
                        it
                    )
                })
            _fontCategories.value = categories
        }

    }

    /**
     * An unloaded list and a position out of range both give null.
     */
    private fun getTabCategory(tabPosition: Int): FontTabCategory? {
        val categories = _fontCategories.value ?: listOf<FontTabCategory>()
        return categories.getOrNull(tabPosition)

    }

    private fun getReportResType(tabPosition: Int): String {
        val tabCategory = getTabCategory(tabPosition)
        // MixZalleRioTab and a missing tab both report "".
        return when (tabCategory) {
            is FontTabCategory.ZalleRioTab -> {
                ResType.COOL_FONT.typeName
            }

            is FontTabCategory.BritenixTab -> {
                BritenixType.typeNameOf(tabCategory.info.type.value)
            }

            else -> ""
        }
    }

    /**
     * Gives -1 when no tab of the chosen class exists, which includes the time before categories
     * load. When the flag matches the one used at fetch time, the result is 0.
     */
    private fun indexOfFirstZalleRio(): Int {
        val categories = _fontCategories.value ?: listOf<FontTabCategory>()
        return if (FeatureFlags.isEnabled("mix_resource_plan")) {
            categories.indexOfFirst { it is FontTabCategory.MixZalleRioTab }
        } else {
            categories.indexOfFirst {
                it is FontTabCategory.ZalleRioTab
            }
        }
    }

    /**
     * Key 0 picks the first cool font tab. Key 2 picks the britenix tab whose type equals
     * extra_britenix_type. Any other key, no match, or no loaded categories gives -1.
     */
    fun getDefaultTab(extra: Bundle): Int {
        val categories = _fontCategories.value ?: listOf<FontTabCategory>()
        val tabCode = extra.getInt("key_child_tab", 0)
        if (tabCode == 0) {
            return indexOfFirstZalleRio()
        } else if (tabCode == 2) {
            // With key_child_tab 2 and extra_britenix_type 5, the first BritenixTab with type
            // value 5 is returned. If it is the third britenix tab, that is index 3, because the
            // cool font tab sits at index 0. A missing extra type looks for value -1.
            val britenixType = extra.getInt("extra_britenix_type", -1)
            return categories.indexOfFirst {
                it is FontTabCategory.BritenixTab && it.info.type.value == britenixType
            }
        }
        return -1
    }

    fun getReportPageName(tabPosition: Int): String {
        val tabCategory = getTabCategory(tabPosition) ?: return ""
        // The name is built from the tab's title, and an unknown position gives "".
        return FontPageNames.coolFontsPageName(tabCategory.title)
    }

    fun buildIntentTrackSpec(intent: Intent?, tabPosition: Int): TrackSpec {

        val spec = intent.getSpecFromIntent() ?: TrackSpec()
        // When the intent's page name is "0", the tab at tabPosition supplies the name instead.
        spec.pageName = if (intent.getPageName() == "0") {
            getReportPageName(tabPosition)
        } else {
            intent.getPageName()
        }
        return spec
    }

    fun buildSubscribeTrackSpec(tabPosition: Int): TrackSpec {
        // Only the page name and type depend on the tab. Source "icon" and the "0" key, title and
        // tp are the same for every subscribe spec.
        val spec = TrackSpec()
        spec.pageName = getReportPageName(tabPosition)
        spec.type = getReportResType(tabPosition)
        spec.putExtra("source", "icon")
        spec.key = "0"
        spec.title = "0"
        spec.setTp("0")
        return spec
    }

    fun reportPageShow(intent: Intent?, tabPosition: Int) {
        // A null intent reports nothing. Otherwise the page name follows the same rule as
        // buildIntentTrackSpec.
        intent?.let {
            val spec = it.getSpecFromIntent() ?: TrackSpec()//通过intent获取spec数据
            spec.pageName = if (it.getPageName() == "0") {
                getReportPageName(tabPosition)
            } else {
                it.getPageName()
            }
            ZalleRioTracker.trackZalleRioShow(spec)
        }
    }

    fun getTabForPosition(tab: Int): Int {
        // Only code 0 maps to a position, the cool font tab's index, and every other code gives
        // -1.
        if (tab == 0) {
            return indexOfFirstZalleRio()
        }
        return -1

    }
}
