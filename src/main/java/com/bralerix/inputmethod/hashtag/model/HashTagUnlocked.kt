/*
 * Holds a mutable list of strings and parcels it with Parcel's string-list helpers.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HashTagUnlocked(val items: MutableList<String>) : Parcelable {
    companion object {
        fun empty(): HashTagUnlocked {
            // A fresh mutable list per call keeps empty instances independent.
            return HashTagUnlocked(mutableListOf())
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<HashTagUnlocked> {
            override fun createFromParcel(parcel: Parcel): HashTagUnlocked {
                return HashTagUnlocked(parcel)
            }

            override fun newArray(size: Int): Array<HashTagUnlocked?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(items)
    }

    override fun describeContents(): Int {
        return 0
    }
}
