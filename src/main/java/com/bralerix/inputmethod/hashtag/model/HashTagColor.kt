/*
 * Bundles five int ids: background, top, content and number background, plus the number text
 * color. They are written to the Parcel as five ints in declaration order.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HashTagColor(
    val bgId: Int,
    val topBgId: Int,
    val contentBgId: Int,
    val numberBgId: Int,
    val numberTextColorId: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bgId)
        dest.writeInt(topBgId)
        dest.writeInt(contentBgId)
        dest.writeInt(numberBgId)
        dest.writeInt(numberTextColorId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HashTagColor> = object : Parcelable.Creator<HashTagColor> {
            // Reads the five ints in the same order writeToParcel wrote them. All five are Int, so
            // swapping any two lines would swap the ids with no error.
            override fun createFromParcel(source: Parcel): HashTagColor {
                val bgId = source.readInt()
                val topBgId = source.readInt()
                val contentBgId = source.readInt()
                val numberBgId = source.readInt()
                val numberTextColorId = source.readInt()
                return HashTagColor(bgId, topBgId, contentBgId, numberBgId, numberTextColorId)
            }

            override fun newArray(size: Int): Array<HashTagColor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
