/*
 * Sends wallpaper analytics events through TrackReporter. Detail events go under rs_detail_page
 * with a spec built from a Wallpaper, and page events go under wp_page with a spec built from a
 * page name. Each public method builds one spec and reports one action.
 */
package com.bralerix.app.ui.wallpaper

import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import app.track.ins.TrackReporter
import app.track.ins.unlockListOf

object WallpaperTracker {

    private fun buildDetailSpec(wallpaper: Wallpaper?, unlockType: String = "0", target: String? = null): TrackSpec {
        return TrackSpec().apply {
            // A null wallpaper yields an empty TrackSpec, so the event is still reported but
            // carries no page, type or item fields.
            if (wallpaper == null) return@apply
            pageName = "wp_feed_page"
            type = "wallpaper"
            title = wallpaper.title
            key = wallpaper.key
            setTp("0")
            unlockList = wallpaper.lock.unlockListOf()
            this.unlockType = unlockType
            // A missing target is sent as "", unlike the "0" default for unlockType.
            this.target = target ?: ""
        }
    }

    private fun buildPageSpec(pageName: String?, title: String? = null): TrackSpec {
        return TrackSpec().apply {
            // A null page name still sends the bare prefix, so "home" becomes wp_page_home and
            // null becomes wp_page_.
            this.pageName = "wp_page_" + (pageName ?: "")
            this.title = title ?: ""
        }
    }

    fun trackApply(wallpaper: Wallpaper?, unlockType: String, target: String?) {
        val spec = buildDetailSpec(wallpaper, unlockType, target)
        TrackReporter.report("rs_detail_page", "apply", spec)
    }

    fun trackApplyClick(wallpaper: Wallpaper?, unlockType: String) {
        val spec = buildDetailSpec(wallpaper, unlockType)
        TrackReporter.report("rs_detail_page", "apply_click", spec)
    }

    fun trackShow(wallpaper: Wallpaper?) {
        val spec = buildDetailSpec(wallpaper)
        TrackReporter.report("rs_detail_page", "show", spec)
    }

    fun trackUnlock(wallpaper: Wallpaper?, unlockType: String) {
        val spec = buildDetailSpec(wallpaper, unlockType)
        TrackReporter.report("rs_detail_page", "unlock", spec)
    }

    fun trackUnlockClick(wallpaper: Wallpaper?) {
        val spec = buildDetailSpec(wallpaper)
        TrackReporter.report("rs_detail_page", "unlock_click", spec)
    }

    fun trackPageShow(pageName: String?) {
        val spec = buildPageSpec(pageName)
        TrackReporter.report("wp_page", "show", spec)
    }

    fun trackPageRsClick(pageName: String?, title: String?) {
        val spec = buildPageSpec(pageName, title)
        TrackReporter.report("wp_page", "rs_click", spec)
    }
}
