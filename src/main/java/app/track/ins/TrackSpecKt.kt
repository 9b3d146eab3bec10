/*
 * Extension helpers that move a TrackSpec through Intents and Bundles under the track_spec key.
 * They derive its unlock fields from locks, theme packs and subscription state, and flatten it
 * into a Bundle for TrackReporter. Specs read back from an Intent or Bundle are new objects filled
 * by copyFrom.
 */
package app.track.ins

import android.content.Intent
import android.os.Bundle
import app.extension.getParcelableCompat
import app.extension.getParcelableExtraCompat
import app.extension.getSource
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.unlockType
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.model.ZalleRioResouce

fun Intent?.putSpecInIntent(spec: TrackSpec) {
    this?.putExtra("track_spec", spec)
}

/**
 * If the intent lacks the extra, copyFrom skips the null origin and an empty new spec is returned
 * rather than null. Null comes only from a null intent.
 */
fun Intent?.getSpecFromIntent(): TrackSpec? {
    this ?: return null
    val origin = this.getParcelableExtraCompat("track_spec", TrackSpec::class.java)
    return TrackSpec().apply {
        copyFrom(origin)
    }
}

fun Bundle?.putSpecInBundle(spec: TrackSpec) {
    this?.putParcelable("track_spec", spec)
}

fun Bundle?.getSpecFromBundle(): TrackSpec? {
    this ?: return null
    val origin = this.getParcelableCompat("track_spec", TrackSpec::class.java)
    return TrackSpec().apply {
        copyFrom(origin)
    }
}

/**
 * Checks run in order: a free lock (type 0) wins even for subscribers, then subscription, then a
 * limit lock. Otherwise it is an ad unlock costing count, so count 3 gives costCnt 3.
 */
fun TrackSpec.applyLockUnlock(lock: Lock, isLimitLocked: Boolean = false, count: Int = 1): TrackSpec {
    when {
        (lock.type == 0) -> {
            unlockType = RewardType.NONE.typeName
            costCnt = -1
        }
        Subscribe2.isSubscribed() -> {
            unlockType = RewardType.VIP.typeName
            costCnt = 0
        }
        isLimitLocked -> {
            unlockType = RewardType.CA.typeName
            costCnt = 0
        }
        else -> {
            unlockType = RewardType.AD.typeName
            costCnt = count * 1
        }
    }
    return this
}

/**
 * An explicit type wins. Only when it is null does subscription state choose between VIP and AD.
 */
fun TrackSpec.applyUnlockType(type: String? = null): TrackSpec {
    unlockType = type ?: if (Subscribe2.isSubscribed()) {
        RewardType.VIP.typeName
    } else {
        RewardType.AD.typeName
    }
    return this
}

fun TrackSpec.applyThemePackItem(item: ThemePackItem) {
    title = item.title ?: ""
    key = item.key ?: ""
    type = ResType.ICON.typeName
    setTp("0")
    unlockList = item.lock.unlockListOf()
    unlockType = item.lock.unlockType()
}

/**
 * A null lock or type 0 gives free, and any other type gives vip_ad.
 */
fun Lock?.unlockListOf(): String {
    if (this == null) return "free"
    if (this.type == 0) return "free"
    return StringBuilder().append("vip").append("_").append("ad").toString()
}

fun ZalleRioResouce?.zalleRioUnlockList(): String {
    if (this == null) return "free"
    return if (this.isVip) {
        StringBuilder().append("vip").append("_").append("ad").toString()
    } else {
        "free"
    }
}

/**
 * A null origin leaves the receiver unchanged. Extras are added through putAll only when the
 * origin has some.
 */
fun TrackSpec.copyFrom(origin: TrackSpec?) {
    origin ?: return
    pageName = origin.pageName
    type = origin.type
    title = origin.title
    key = origin.key
    setTp(origin.isTp())
    unlockType = origin.unlockType
    costCnt = origin.costCnt
    unlockList = origin.unlockList
    target = origin.target
    if (origin.getExtras().isNotEmpty()) {
        putAll(origin.getExtras())
    }
}

fun TrackSpec.putSource(value: String): TrackSpec {
    return putExtra("source", value)
}

fun TrackSpec?.getSource(): String {
    return this?.getExtra("source") ?: ""
}

/**
 * All three count setters write the same cnt extra, so the last call wins.
 */
fun TrackSpec.putIntCount(value: Int): TrackSpec {
    return putExtra("cnt", value.toString())
}

fun TrackSpec.putCount(value: String): TrackSpec {
    return putExtra("cnt", value)
}

fun TrackSpec.withCount(cnt: Int): TrackSpec {
    putCount(cnt.toString())
    return this
}

/**
 * Only non-empty strings and a cost count of zero or more are written, so -1 drops cost_cnt.
 * Extras go in last and overwrite any field with the same key.
 */
fun TrackSpec?.toBundle(): Bundle {
    val bundle = Bundle()
    this ?: return bundle
    if (this.pageName.isNotEmpty()) {
        bundle.putString("page_name", this.pageName)
    }
    if (this.type.isNotEmpty()) {
        bundle.putString("type", this.type)
    }
    if (this.title.isNotEmpty()) {
        bundle.putString("title", this.title)
    }
    if (this.key.isNotEmpty()) {
        bundle.putString("key", this.key)
    }
    if (this.isTp().isNotEmpty()) {
        bundle.putString("is_tp", this.isTp())
    }
    if (this.unlockType.isNotEmpty()) {
        bundle.putString("unlock_type", this.unlockType)
    }
    if (this.costCnt >= 0) {
        bundle.putString("cost_cnt", this.costCnt.toString())
    }
    if (this.unlockList.isNotEmpty()) {
        bundle.putString("unlock_list", this.unlockList)
    }
    if (this.target.isNotEmpty()) {
        bundle.putString("target", this.target)
    }
    if (this.getExtras().isNotEmpty()) {
        this.getExtras().forEach {
            bundle.putString(it.key, it.value)
        }
    }
    return bundle
}

/**
 * getSpecFromIntent returns null only for a null intent, so the fallback spec is used just in that
 * case.
 */
fun Intent?.getSpecOrNew(): TrackSpec {
    return this.getSpecFromIntent() ?: TrackSpec()
}

/**
 * Does nothing when either the spec or the intent is null.
 */
fun TrackSpec?.setPageNameFromIntent(intent: Intent?) {
    intent ?: return
    this ?: return
    pageName = intent.getSource()
}
