/*
 * Wraps an optional list of hashtag items and writes it to a Parcel as a 0/1 presence flag, then
 * the count and each item's own parcel data.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HashTagContent(
    val tags: List<HashTagItem>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * An empty list takes flag 1 and count 0, so it reads back as empty, not null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (tags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tags.size)
            for (tag in tags) {
                tag.writeToParcel(dest, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HashTagContent> = object : Parcelable.Creator<HashTagContent> {
            override fun createFromParcel(source: Parcel): HashTagContent {
                val flag = source.readInt()
                // Flag 0 yields null. Otherwise the count read next sizes the list and sets how
                // many HashTagItem reads follow, so a writer that disagrees would throw off every
                // later read from the same Parcel.
                val tags = if (flag == 0) {
                    null
                } else {
                    val size = source.readInt()
                    ArrayList<HashTagItem>(size).apply {
                        for (i in 0 until size) {
                            add(HashTagItem.CREATOR.createFromParcel(source))
                        }
                    }
                }
                return HashTagContent(tags)
            }

            override fun newArray(size: Int): Array<HashTagContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
