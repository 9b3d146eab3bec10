/*
 * Holds an offset and an optional list of sections, and can cross a Parcel. writeToParcel and
 * CREATOR must use the same field order: the offset, then a 0/1 presence flag, then the count and
 * each section's own parcel data.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable

data class HashTagApiData(
    val offset: Int = -1,
    val sections: List<HashTagApiSection>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(offset)
        if (sections == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sections.size)
            for (sec in sections) {
                sec.writeToParcel(dest, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HashTagApiData> = object : Parcelable.Creator<HashTagApiData> {
            override fun createFromParcel(source: Parcel): HashTagApiData {
                val offset = source.readInt()
                val flag = source.readInt()
                // A flag of 0 restores null rather than an empty list, so null and empty sections
                // stay distinct after a round trip. Any nonzero flag means a count follows.
                val sections = if (flag == 0) {
                    null
                } else {
                    val size = source.readInt()
                    ArrayList<HashTagApiSection>(size).apply {
                        for (i in 0 until size) {
                            add(HashTagApiSection.CREATOR.createFromParcel(source))
                        }
                    }
                }
                return HashTagApiData(offset, sections)
            }

            override fun newArray(size: Int): Array<HashTagApiData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
