/*
 * Reports coupon page analytics events through TrackReporter, each under the same page name with a
 * fixed event name. The show, resource and reward events forward the caller's TrackSpec unchanged.
 * The three popup events take no arguments and send a freshly built TrackSpec instead.
 */
package com.bralerix.app.main.voucher

import app.track.ins.TrackReporter
import com.bralerix.app.track.TrackSpec

object CouponTracker {
    /**
     * Page name shared by every event this object reports, so all of them are grouped under one
     * page.
     */
    private const val PT_COUPON = "coupon_page"

    private const val EVT_SHOW = "show"
    private const val EVT_RESOURCE_CLICK = "resource_click"
    private const val EVT_RESOURCE_UNLOCK = "resource_unlock"
    private const val EVT_REWARD_GET = "reward_get"
    private const val EVT_REWARD_SHOW = "reward_show"
    private const val EVT_POPUP_ENTER = "popup_enter"
    private const val EVT_POPUP_EXIT = "popup_exit"
    private const val EVT_POPUP_SHOW = "popup_show"

    fun trackShow(spec: TrackSpec) {
        TrackReporter.report(PT_COUPON, EVT_SHOW, spec)
    }

    fun trackPopupEnter() {
        TrackReporter.report(PT_COUPON, EVT_POPUP_ENTER, TrackSpec())
    }

    fun trackPopupExit() {
        TrackReporter.report(PT_COUPON, EVT_POPUP_EXIT, TrackSpec())
    }

    fun trackPopupShow() {
        TrackReporter.report(PT_COUPON, EVT_POPUP_SHOW, TrackSpec())
    }

    fun trackResourceClick(spec: TrackSpec) {
        TrackReporter.report(PT_COUPON, EVT_RESOURCE_CLICK, spec)
    }

    fun trackResourceUnlock(spec: TrackSpec) {
        TrackReporter.report(PT_COUPON, EVT_RESOURCE_UNLOCK, spec)
    }

    fun trackRewardGet(spec: TrackSpec) {
        TrackReporter.report(PT_COUPON, EVT_REWARD_GET, spec)
    }

    fun trackRewardShow(spec: TrackSpec) {
        TrackReporter.report(PT_COUPON, EVT_REWARD_SHOW, spec)
    }
}
