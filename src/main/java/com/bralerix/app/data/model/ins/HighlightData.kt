/*
 * Carries a page of highlight sections with its offset, title and key, and flattens it into a
 * Parcel: first the scalar fields, then a section count, then each section's own fields in turn.
 * createFromParcel reads the same sequence back and hands every section to HighlightSection's
 * creator, so both sides must keep this order.
 */
package com.bralerix.app.data.model.ins

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HighlightData(
    val offset: Int,
    val title: String?,
    val key: String?,
    val sections: List<HighlightSection>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(offset)
        parcel.writeString(title)
        parcel.writeString(key)
        // The count must come before the sections so the reader knows how many to read; an empty
        // list writes 0 and nothing follows it.
        parcel.writeInt(sections.size)
        sections.forEach {
            // Each section writes into the same parcel right after the previous one, so each must
            // consume exactly what it writes when read back.
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HighlightData> {
        /** No sets and no next page: what the data source answers when a load fails. */
        val EMPTY = HighlightData(-1, null, null, emptyList())

        override fun createFromParcel(parcel: Parcel): HighlightData {
            val offset = parcel.readInt()
            val title = parcel.readString()
            val key = parcel.readString()
            // Sections are written as a size followed by each section's own fields
            val size = parcel.readInt()
            val sections = ArrayList<HighlightSection>(size)
            repeat(size) {
                sections.add(HighlightSection.CREATOR.createFromParcel(parcel))
            }
            return HighlightData(offset, title, key, sections)
        }

        override fun newArray(size: Int): Array<HighlightData?> {
            return arrayOfNulls(size)
        }
    }
}
