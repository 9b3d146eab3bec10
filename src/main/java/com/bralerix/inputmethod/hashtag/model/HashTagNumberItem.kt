/*
 * Wraps a single count and parcels it as one int, which the private constructor reads back.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HashTagNumberItem(
    val count: Int
) : Parcelable {
    private constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HashTagNumberItem> {
            // Delegates to the private constructor, which consumes exactly the one int that
            // writeToParcel wrote.
            override fun createFromParcel(parcel: Parcel): HashTagNumberItem = HashTagNumberItem(parcel)
            override fun newArray(size: Int): Array<HashTagNumberItem?> = arrayOfNulls(size)
        }
    }
}
