/*
 * Reports tracking events for hashtag groups. Each detail-page method fills a new TrackSpec with
 * type "hashtag", an unlock label from the item's lock, the page name and the title. It then hands
 * the spec to TrackReporter.report under "rs_detail_page" with its own action name. Those five
 * methods differ only in that action string, and reportKeyboardShow sends its event with no spec.
 */
package app.hashtag

import android.util.Log
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import config.AppConfig
import app.track.ins.TrackReporter

object HashTagTracker {

    /**
     * Maps a lock to the unlock label. A null lock or type 0 gives "free". Any other type, for
     * example 3 or -1, gives the same "vip_ad", built from three appended parts, whatever its
     * value.
     */
    private fun getUnlockType(lock: Lock?): String {
        if (lock == null) {
            return "free"
        }
        if (lock.type == 0) {
            return "free"
        }
        lock.type
        val types = StringBuilder()
        types.append("vip")
        types.append("_")
        types.append("ad")

        // The label is logged only when AppConfig.DEV is true, so it never affects what is
        // returned.
        if (AppConfig.DEV) {
            Log.i("HashTagReporter", "toReportUnlockList: types = $types")
        }
        return types.toString()
    }

    fun reportShow(item: HashTagItemGroup?, pageName: String?) {
        // run makes the new TrackSpec the receiver, so the bare assignments set its fields and the
        // `this` passed to report is that same spec.
        TrackSpec().run {
            type = "hashtag"
            unlockList = getUnlockType(item?.lock)
            // A null page name leaves pageName at TrackSpec's own initial value. `this.` is
            // required because the parameter shadows the property.
            if (pageName != null) {
                this.pageName = pageName
            }
            // A null item or a null title is reported as an empty title rather than null.
            title = item?.title ?: ""
            TrackReporter.report(
                "rs_detail_page",
                "show",
                this
            )
        }
    }

    fun reportApply(item: HashTagItemGroup?, pageName: String?) {
        TrackSpec().run {
            type = "hashtag"
            unlockList = getUnlockType(item?.lock)
            if (pageName != null) {
                this.pageName = pageName
            }
            title = item?.title ?: ""
            TrackReporter.report(
                "rs_detail_page",
                "apply",
                this
            )
        }
    }

    fun reportApplyClick(item: HashTagItemGroup?, pageName: String?) {
        TrackSpec().run {
            type = "hashtag"
            unlockList = getUnlockType(item?.lock)
            if (pageName != null) {
                this.pageName = pageName
            }
            title = item?.title ?: ""
            TrackReporter.report(
                "rs_detail_page",
                "apply_click",
                this
            )
        }
    }

    fun reportUnlock(item: HashTagItemGroup?, pageName: String?) {
        TrackSpec().run {
            type = "hashtag"
            unlockList = getUnlockType(item?.lock)
            if (pageName != null) {
                this.pageName = pageName
            }
            title = item?.title ?: ""
            TrackReporter.report(
                "rs_detail_page",
                "unlock",
                this
            )
        }
    }

    fun reportUnlockClick(item: HashTagItemGroup?, pageName: String?) {
        TrackSpec().run {
            type = "hashtag"
            unlockList = getUnlockType(item?.lock)
            if (pageName != null) {
                this.pageName = pageName
            }
            title = item?.title ?: ""
            TrackReporter.report(
                "rs_detail_page",
                "unlock_click",
                this
            )
        }
    }

    /**
     * Passes null instead of a spec, so this event carries no type, unlock, page or title fields.
     */
    fun reportKeyboardShow() {
        TrackReporter.report("keyboard_port_hashtag", "show", null)
    }
}
