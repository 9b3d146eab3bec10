/*
 * Keeps a mutable list of recent hashtag items and parcels it as a count followed by each item
 * written inline.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HashTagRecent(val items: MutableList<HashTagItem>) : Parcelable {
    companion object {
        fun empty(): HashTagRecent {
            // Each call returns a new list, so separate empty instances never share storage.
            return HashTagRecent(mutableListOf())
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<HashTagRecent> {
            override fun createFromParcel(parcel: Parcel): HashTagRecent {
                return HashTagRecent(parcel)
            }

            override fun newArray(size: Int): Array<HashTagRecent?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
        mutableListOf<HashTagItem>().also { list ->
            repeat(parcel.readInt()) {
                list.add(HashTagItem.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }
}
