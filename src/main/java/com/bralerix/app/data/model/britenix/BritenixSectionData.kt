/*
 * Parcelable section payload made of an offset, an optional title and key, and an optional list of
 * BritenixSectionItem, each of which carries its own data items. Nested items are written inline
 * through their own writeToParcel and read back through their CREATOR, so the whole tree flattens
 * into one parcel stream.
 */
package com.bralerix.app.data.model.britenix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BritenixSectionData(
    val offset: Int,
    val title: String?,
    val key: String?,
    val sections: List<BritenixSectionItem>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BritenixSectionData> {
            override fun createFromParcel(source: Parcel): BritenixSectionData {
                val offset = source.readInt()
                val title = source.readString()
                val key = source.readString()
                val sections: MutableList<BritenixSectionItem>?
                if (source.readInt() == 0) {
                    sections = null
                } else {
                    val size = source.readInt()
                    sections = ArrayList(size)
                    repeat(size) {
                        sections.add(BritenixSectionItem.CREATOR.createFromParcel(source))
                    }
                }
                return BritenixSectionData(offset, title, key, sections)
            }

            override fun newArray(size: Int): Array<BritenixSectionData?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(offset)
        dest.writeString(title)
        dest.writeString(key)
        if (sections == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sections.size)
            sections.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }
}
