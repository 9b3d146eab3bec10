/*
 * Holds one hashtag section (offset, title, key and an optional list of item groups) and carries
 * it across Android Parcel boundaries. The from factory builds it from BritenixSectionData by
 * converting the first section's items into HashTagItemGroup values. The parcel constructor must
 * read fields in exactly the order writeToParcel writes them.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.britenix.BritenixSectionData

@Keep
data class HashTagDataSet(
    val offset: Int = -1,
    val title: String?,
    val key: String?,
    val items: List<HashTagItemGroup>?,
) : Parcelable {
    companion object {
        val EMPTY = HashTagDataSet(-1, "", "", emptyList())

        fun from(data: BritenixSectionData): HashTagDataSet {
            return HashTagDataSet(
                offset = data.offset,
                title = data.title,
                key = data.key,
                items = data.sections?.firstOrNull()?.items?.map {
                    HashTagItemGroup.from(it)
                }
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<HashTagDataSet> {
            override fun createFromParcel(parcel: Parcel): HashTagDataSet {
                return HashTagDataSet(parcel)
            }

            override fun newArray(size: Int): Array<HashTagDataSet?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
        offset = parcel.readInt(),
        title = parcel.readString(),
        key = parcel.readString(),
        items = if (parcel.readInt() == 0) null else mutableListOf<HashTagItemGroup>().also { list ->
            repeat(parcel.readInt()) {
                list.add(HashTagItemGroup.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(offset)
        dest.writeString(title)
        dest.writeString(key)
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach { it.writeToParcel(dest, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
