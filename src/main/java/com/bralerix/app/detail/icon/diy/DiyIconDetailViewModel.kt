/*
 * Backs a DIY icon detail screen. attach stores the theme pack and, in viewModelScope, loads
 * installed app info, marks the first icon as selected, and publishes three lists matched against
 * that icon, then reports a page-show event. The report methods build a TrackSpec through
 * buildIconParams (one icon) or buildIconsParams (several icons, which also adds cnt and
 * unlock_cnt), apply the pack's lock, and send it through ThemePackTrack. appendPageType,
 * buildVipTrackSpec and reportPageShow read _iconItems, so until attach's coroutine has published
 * the icons they see an empty list.
 */
package com.bralerix.app.detail.icon.diy

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.application.AppInstance
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.DiyIconZalleRioItem
import app.data.source.LocalDataSource
import app.extension.getPageName
import app.track.ins.ResType
import app.track.ins.ThemePackTrack
import app.track.ins.applyLockUnlock
import app.track.ins.getSpecOrNew
import app.track.ins.unlockListOf
import appinfo.AppInfoRepository
import diyitems.AppItem
import diyitems.ZalleRioItem
import kotlinx.coroutines.launch

class DiyIconDetailViewModel : ViewModel() {

    /**
     * Set by attach and read by every track builder; when it is null, title falls back to "", key
     * to "0" and the lock to Lock.DEFAULT.
     */
    var themePackItem: ThemePackItem? = null

    private val _zalleRioItems = MutableLiveData<List<ZalleRioItem>>()
    val zalleRioItems: LiveData<List<ZalleRioItem>>
        get() = _zalleRioItems

    private val _iconItems = MutableLiveData<List<DiyIconItem>>()
    val iconItems: LiveData<List<DiyIconItem>>
        get() = _iconItems

    private val _appItems = MutableLiveData<List<AppItem>>()
    val appItems: LiveData<List<AppItem>>
        get() = _appItems

    /**
     * themePackItem is assigned before the coroutine starts, so report calls made right after
     * attach already see it, while the three lists appear only after loadAppInfos returns. The
     * isSelect flags of iconList are changed in place.
     */
    fun attach(
        intent: Intent?, item: ThemePackItem?,
        zalleRioList: MutableList<DiyIconZalleRioItem>,
        iconList: MutableList<DiyIconItem>
    ) {
        themePackItem = item

        viewModelScope.launch {
            val appInfoList = AppInfoRepository.loadAppInfos(AppInstance.getInstance().context)
            val diyIconBannerList = iconList.toDiyIconBannerList()
            val first = diyIconBannerList.firstOrNull()
            val zalleRioResource = first?.zalleRio
            val diyIconBanner = diyIconBannerList.firstOrNull()
            // An app is flagged only when its package name equals the target of the first icon.
            _appItems.value = appInfoList.toDiyAppInfoList(diyIconBanner?.icon)
            _zalleRioItems.value =
                zalleRioList.toDiyIconDetailZalleRioList(zalleRioResource)
            _iconItems.value = diyIconBannerList

            // Runs after _iconItems is set so that cnt, target and page_type reflect the loaded
            // icons.
            reportPageShow(intent)
        }
    }

    // Tracks only the icons that are already unlocked, counted against all icons.
    fun buildVipTrackSpec(intent: Intent?): TrackSpec {
        // Example: with 5 loaded icons of which 2 are unlocked, target joins the 2 unlocked
        // titles, unlock_cnt is 2 and cnt is 5.
        val icons = _iconItems.value ?: mutableListOf()
        val iconUnlocks = icons.filter { it.icon.unlocked }
        return buildIconsParams(intent, iconUnlocks, iconUnlocks.size, icons.size)
    }

    fun unlockIcon(icon: Icon) {
        viewModelScope.launch {
            LocalDataSource.unlockIcon(icon)
        }
    }

    /**
     * Nothing is reported when intent is null. Here target comes from the applied icons,
     * unlock_cnt is the unlocked count and cnt is the applied count.
     */
    fun reportApplied(
        intent: Intent?,
        unlockedIcons: List<DiyIconItem>,
        appliedIcons: List<DiyIconItem>
    ) {
        intent?.let {
            val trackSpec =
                buildIconsParams(it, appliedIcons.toList(), unlockedIcons.size, appliedIcons.size)
            val finalSpec = trackSpec.applyLockUnlock(
                themePackItem?.lock ?: Lock.DEFAULT,
                false, unlockedIcons.size
            )
            ThemePackTrack
                .trackIconEditApply(it, finalSpec)
        }
    }

    /**
     * Target is built from the unlocked icons, while cnt counts the icons still to be installed.
     */
    fun reportApplyClick(
        intent: Intent?,
        unlockedIcons: List<DiyIconItem>,
        toBeInstalledIcons: List<DiyIconItem>
    ) {
        intent?.let {
            val trackSpec =
                buildIconsParams(it, unlockedIcons.toList(), unlockedIcons.size, toBeInstalledIcons.size)
                    .applyLockUnlock(
                        themePackItem?.lock ?: Lock.DEFAULT,
                        false, unlockedIcons.size
                    )
            ThemePackTrack
                .trackIconEditApplyClick(it, trackSpec)
        }
    }

    /**
     * Same counts as reportApplyClick, plus page_type from the loaded icon list.
     */
    fun reportInstallAllClick(
        intent: Intent?,
        unlockedIcons: List<DiyIconItem>,
        toBeInstalledIcons: List<DiyIconItem>
    ) {
        intent?.let {
            val buildIconsParams =
                buildIconsParams(it, unlockedIcons, unlockedIcons.size, toBeInstalledIcons.size)
            val trackSpec = buildIconsParams.applyLockUnlock(
                themePackItem?.lock
                    ?: Lock.DEFAULT, false, unlockedIcons.size
            )
            trackSpec.appendPageType()
            ThemePackTrack
                .trackIconEditInstallAll(it, trackSpec)
        }
    }

    /**
     * Counts come from buildVipTrackSpec, so they describe the loaded icon list rather than any
     * caller-supplied list.
     */
    fun reportCfClick(intent: Intent?) {
        intent?.let {
            val trackSpec = buildVipTrackSpec(intent).applyLockUnlock(
                themePackItem?.lock ?: Lock.DEFAULT
            )
            trackSpec.appendPageType()
            ThemePackTrack
                .trackIconEditCfClick(it, trackSpec)
        }
    }

    fun reportUnlockClick(intent: Intent?) {
        intent?.let {
            val trackSpec = buildVipTrackSpec(it).applyLockUnlock(
                themePackItem?.lock ?: Lock.DEFAULT
            )
            ThemePackTrack
                .trackIconEditUnlockClick(it, trackSpec)
        }
    }

    /**
     * Only icons whose unlocked flag is already set count. For example, 3 unlocking icons with 1
     * now unlocked give unlock_cnt 1, cnt 3 and a target of that one title.
     */
    fun reportUnlocked(
        intent: Intent?,
        unlockingIcons: MutableList<DiyIconItem>,
    ) {
        intent?.let {
            val iconUnlocks  = unlockingIcons.filter { it.icon.unlocked  }
            val buildIconsParams =
                buildIconsParams(it, iconUnlocks, iconUnlocks.size, unlockingIcons.size)
            val trackSpec = buildIconsParams.applyLockUnlock(
                themePackItem?.lock
                    ?: Lock.DEFAULT, false, iconUnlocks.size
            )
            ThemePackTrack
                .trackIconEditUnlock(it, trackSpec)
        }
    }

    /**
     * The single-icon overloads use buildIconParams, so they carry no cnt or unlock_cnt and their
     * target is just this icon's title.
     */
    fun reportApplied(intent: Intent?, item: DiyIconItem) {
        intent?.let {
            val iconParams = buildIconParams(it, item)
            val trackSpec = iconParams.applyLockUnlock(
                themePackItem?.lock ?: Lock.DEFAULT
            )
            ThemePackTrack
                .trackIconEditApply(it, trackSpec)
        }
    }

    fun reportApplyClick(intent: Intent?, item: DiyIconItem) {
        intent?.let {
            val iconParams = buildIconParams(it, item)
            val trackSpec = iconParams.applyLockUnlock(
                themePackItem?.lock ?: Lock.DEFAULT
            )
            // Among the single-icon reports, only this one adds page_type.
            trackSpec.appendPageType()
            ThemePackTrack
                .trackIconEditApplyClick(it, trackSpec)
        }
    }

    fun reportUnlocked(intent: Intent?, item: DiyIconItem) {
        intent?.let {
            val iconParams = buildIconParams(it, item)
            val trackSpec = iconParams.applyLockUnlock(
                themePackItem?.lock ?: Lock.DEFAULT
            )
            ThemePackTrack
                .trackIconEditUnlock(it, trackSpec)
        }
    }

    /**
     * Sizes 0 and 1 give "single" and 2 or more give "multiple", so calling this before attach has
     * published icons yields "single".
     */
    private fun TrackSpec.appendPageType() {
        val icons = _iconItems.value ?: mutableListOf()
        val pageType = when (icons.size) {
            in Int.MIN_VALUE..1 -> {
                "single"
            }
            else -> "multiple"
        }
        putExtra("page_type", pageType)
    }

    private fun reportPageShow(intent: Intent?) {
        intent?.let {
            val icons = _iconItems.value ?: mutableListOf()
            // unlock_cnt is always 0 on page show, while cnt and target cover every loaded icon.
            val trackSpec = buildIconsParams(it, icons, 0, icons.size)
            trackSpec.appendPageType()
            ThemePackTrack.trackIconEditShow(it, trackSpec)
        }
    }

    private fun List<AppInfo>.toDiyAppInfoList(icon: Icon?): List<AppItem> {
        return map {
            val target = icon?.target
            // If the icon is null or its target is null or empty, no app is flagged.
            if (target.isNullOrEmpty()) {
                AppItem(it, false)
            } else {
                AppItem(it, target == it.activityInfo.applicationInfo.packageName)
            }
        }
    }

    // Selects only the first icon of the banner.
    private fun MutableList<DiyIconItem>.toDiyIconBannerList(): List<DiyIconItem> {
        // An empty receiver yields a new empty list. Otherwise the receiver itself is returned, so
        // _iconItems holds the caller's list object with its flags reset.
        if (isNullOrEmpty()) return emptyList()
        forEachIndexed { index, item ->
            item.isSelect = false
        }
        firstOrNull()?.isSelect = true
        return this
    }

    private fun List<DiyIconZalleRioItem>.toDiyIconDetailZalleRioList(zalleRioResource: ZalleRioResouce?): List<ZalleRioItem> {
        return map {
            val resource = it.resource
            // Items match on mID. When both the item's resource and the given resource are null,
            // the comparison is null == null and the item is flagged too.
            ZalleRioItem(it, resource?.mID == zalleRioResource?.mID)
        }
    }

    private fun buildIconParams(intent: Intent?, item: DiyIconItem): TrackSpec {
        return intent.getSpecOrNew()
            .apply {
                type = ResType.ICON.typeName
                title = themePackItem?.title ?: ""
                key = themePackItem?.key ?: "0"
                // tp is the pack title, or "0" without a pack, on every page except "icon_page",
                // where it is always "0".
                setTp(if (intent?.getPageName() != "icon_page") {
                    themePackItem?.title ?: "0"
                } else {
                    "0"
                })
                // A null icon title becomes an empty target.
                target = item.icon.title ?: ""
                unlockList = themePackItem?.lock.unlockListOf()
            }
    }

    private fun buildIconsParams(
        intent: Intent?,
        items: List<DiyIconItem>,
        unlockCount: Int,
        totalCount: Int
    ): TrackSpec {
        // Shares the tp, key and lock handling with buildIconParams. The two counts are passed in
        // by the caller, so they need not match items.size.
        return intent.getSpecOrNew()
            .apply {
                type = ResType.ICON.typeName
                title = themePackItem?.title ?: ""
                key = themePackItem?.key ?: "0"
                setTp(if (intent?.getPageName() != "icon_page") {
                    themePackItem?.title ?: "0"
                } else {
                    "0"
                })
                // A single icon with a null title makes buildIconsTarget return null, which
                // becomes "".
                target = items.buildIconsTarget() ?: ""
                unlockList = themePackItem?.lock.unlockListOf()
                putExtra("cnt", totalCount.toString())
                putExtra("unlock_cnt", unlockCount.toString())
            }
    }

    // Joins the icon titles with "_".
    private fun List<DiyIconItem>.buildIconsTarget(): String? {
        // Example: titles A, B and C become "A_B_C", and one title is returned unchanged with no
        // separator.
        if (isEmpty()) return ""
        val lastIndex = size - 1
        return if (size == 1) {
            first().icon.title
        } else {
            val sb = StringBuilder()
            forEachIndexed { index, icon ->
                sb.append(icon.icon.title)
                if (index != lastIndex) {
                    sb.append("_")
                }
            }
            sb.toString()
        }
    }
}
