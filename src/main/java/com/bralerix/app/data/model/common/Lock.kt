package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable
import app.track.ins.RewardType
import com.bralerix.app.ui.subscribe.Subscribe2

/**
 * How a resource is unlocked, as the content server sends it: type 0 is free, any other type is
 * unlocked by a rewarded ad or the subscription.
 */
data class Lock(val type: Int = 0) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val DEFAULT = Lock(0)

        @JvmField
        val VIDEO = Lock(1)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Lock> {
            override fun createFromParcel(parcel: Parcel) = Lock(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Lock>(size)
        }
    }
}

/**
 * The unlock type that tracking reports for this lock: "0" for a free resource (no lock or type
 * 0), otherwise "vip" for a subscriber and "ad" for everyone else.
 */
fun Lock?.unlockType(): String {
    if (this == null || type == 0) return RewardType.NONE.typeName
    return if (Subscribe2.isSubscribed()) RewardType.VIP.typeName else RewardType.AD.typeName
}

/**
 * Free to use without unlocking: no lock, or a type-0 lock.
 */
fun Lock?.isFree(): Boolean = this == null || type == 0
