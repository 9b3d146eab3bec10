package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable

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
