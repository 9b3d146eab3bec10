/*
 * Builds TrackSpec objects for font pages and sends font analytics events through TrackReporter.
 * Each report method copies the caller's spec into a new one before adding extras, so the caller's
 * spec is left unchanged. Most events carry "unlock_list" and "unlock_type", and the apply and
 * unlock events set "cost_cnt" from the unlock type. Events go to "rs_detail_page",
 * "rs_unlock_popup" or a layout name that the caller passes in.
 */
package com.bralerix.handwriting.other

import app.track.ins.RewardType
import app.track.ins.TrackReporter
import app.track.ins.copyFrom
import app.track.ins.putSource
import com.bralerix.app.track.TrackSpec

object OtherFontTracker {
    private var fileType: String = "ttf"
    private var defaultSource: String = ""

    /**
     * Uses the fixed file type "ttf" and sets tp and target to "0".
     */
    fun createDefaultSpec(): TrackSpec {
        return TrackSpec().apply {
            type = fileType
            setTp("0")
            target = "0"
            unlockList = "vip_ad"
        }
    }

    fun createPageSpec(pageName: String, source: String = ""): TrackSpec {
        return TrackSpec().apply {
            this.pageName = pageName
            // The source is attached only when it is non-empty, so the default argument adds
            // nothing.
            if (source.isNotEmpty()) {
                putSource(source)
            }
        }
    }

    /**
     * 字体预览页点击应用
     */
    fun reportApplyClick(trackSpec: TrackSpec, unlockType: RewardType) {
        val spec = TrackSpec()
        spec.copyFrom(trackSpec)
        spec.putExtra("unlock_list", "vip_ad").putExtra("unlock_type", unlockType.typeName)
        // VIP unlocks report a cost of "0", and every other reward type reports "1".
        spec.putExtra("cost_cnt", if (unlockType == RewardType.VIP) "0" else "1")
        TrackReporter.report("rs_detail_page", "apply", spec)
    }

    /**
     * 指定布局内点击应用按钮
     */
    fun reportLayoutApplyClick(trackSpec: TrackSpec, layout: String, unlockType: RewardType) {
        val spec = TrackSpec()
        spec.copyFrom(trackSpec)
        spec.putExtra("unlock_list", "vip_ad").putExtra("unlock_type", unlockType.typeName)
        spec.putExtra("cost_cnt", if (unlockType == RewardType.VIP) "0" else "1")
        // The layout string is used as the page name, so the caller decides where the event is
        // filed.
        TrackReporter.report(layout, "apply_click", spec)
    }

    /**
     * 字体详情页点击解锁
     */
    fun reportUnlockClick(trackSpec: TrackSpec) {
        val spec = TrackSpec()
        spec.copyFrom(trackSpec)
        TrackReporter.report("rs_detail_page", "unlock_click", spec)
    }

    /**
     * 字体解锁弹窗点击解锁
     */
    fun reportUnlockPopupClick(trackSpec: TrackSpec, costCnt: Int, unlockType: RewardType) {
        val spec = TrackSpec()
        spec.copyFrom(trackSpec)
        // Here cost_cnt is taken from the caller instead of being derived from the unlock type.
        spec.putExtra("unlock_list", "vip_ad").putExtra("cost_cnt", costCnt.toString())
            .putExtra("unlock_type", unlockType.typeName)
        TrackReporter.report("rs_unlock_popup", "unlock_click", spec)
    }

    /**
     * 字体预览页展示
     */
    fun reportDetailShow(trackSpec: TrackSpec) {
        val spec = TrackSpec()
        spec.copyFrom(trackSpec)
        TrackReporter.report("rs_detail_page", "show", spec)
    }

    /**
     * Sends the same extras as reportApplyClick under the event name "unlock".
     */
    fun reportUnlock(trackSpec: TrackSpec, unlockType: RewardType) {
        val spec = TrackSpec()
        spec.copyFrom(trackSpec)
        spec.putExtra("unlock_list", "vip_ad").putExtra("unlock_type", unlockType.typeName)
        spec.putExtra("cost_cnt", if (unlockType == RewardType.VIP) "0" else "1")
        TrackReporter.report("rs_detail_page", "unlock", spec)
    }
}
