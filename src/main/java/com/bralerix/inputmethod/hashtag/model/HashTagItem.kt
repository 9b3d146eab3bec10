/*
 * Represents a single hashtag as a key plus a display title, built from BritenixContent and
 * parcelled as two strings, key first.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.britenix.BritenixContent

@Keep
data class HashTagItem(val key: String, val title: String) : Parcelable {
    companion object {
        fun from(item: BritenixContent): HashTagItem {
            // A null key or content becomes an empty string, so the non-null properties always
            // hold a value.
            return HashTagItem(item.key.orEmpty(), item.content.orEmpty())
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<HashTagItem> {
            override fun createFromParcel(parcel: Parcel): HashTagItem {
                return HashTagItem(parcel)
            }

            override fun newArray(size: Int): Array<HashTagItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
        key = parcel.readString()!!,
        title = parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }
}
