/*
 * Describes one section of highlight items (layout, grid, type, title, key and an optional item
 * list) and serializes it to a Parcel. Writing and reading mirror each other: five scalar fields,
 * then a presence flag for the items, then, when the items are present, a count and each
 * HighlightItem's own fields. HighlightData reads its sections back one after another from the
 * same Parcel, so the two paths must stay aligned.
 */
package com.bralerix.app.data.model.ins

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.highlight.HighlightItem

@Keep
data class HighlightSection(
    val layout: Int,
    val grid: Int,
    val type: Int,
    val title: String?,
    val key: String?,
    val items: List<HighlightItem>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<HighlightSection> {
        override fun createFromParcel(parcel: Parcel): HighlightSection {
            val layout = parcel.readInt()
            val grid = parcel.readInt()
            val type = parcel.readInt()
            val title = parcel.readString()
            val key = parcel.readString()
            // A flag of 0 restores null. This keeps a null list distinct from an empty one, which
            // writes 1 and a count of 0.
            val items = if ((parcel.readInt()) == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<HighlightItem>(size)
                repeat(size) {
                    list.add(HighlightItem.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return HighlightSection(layout, grid, type, title, key, items)
        }

        override fun newArray(size: Int): Array<HighlightSection?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(layout)
        parcel.writeInt(grid)
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeString(key)
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach {
                // Each item writes straight into the shared parcel, so HighlightItem's creator
                // must read exactly what it writes or the later sections misalign.
                it.writeToParcel(parcel, flags)
            }
        }
    }
}
