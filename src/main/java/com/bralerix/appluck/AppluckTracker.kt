package com.bralerix.appluck

import app.track.ins.TrackReporter
import com.bralerix.app.track.TrackSpec

/**
 * Each call reports one event with fixed page and operation names. The spec supplies the other
 * fields.
 */
object AppluckTracker {
    /**
     * 广告/活动进入页面埋点（web page）
     * page  appluck_enter
     * op click
     */
    fun trackEnter(spec: TrackSpec) {
        TrackReporter.report("appluck_enter", "click", spec)
    }


    /**
     * web page上报阅读完成埋点
     * page appluck_reward
     * op finish
     */
    fun trackReward(spec: TrackSpec) {
        TrackReporter.report("appluck_reward", "finish", spec)
    }
}
