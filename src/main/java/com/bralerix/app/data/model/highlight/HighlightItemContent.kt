/*
 * A highlight set's icon list that can travel in a Parcel. It writes a presence flag, then the
 * count, then each icon in turn. createFromParcel reads these back in the same order, so a null
 * list stays null and an empty list stays empty.
 */
package com.bralerix.app.data.model.highlight

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The icons of a highlight set; a null list reads as no icons.
 */
@Keep
data class HighlightItemContent(
    val hlConfigs: List<HighlightIconItem>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The 0/1 flag lets a null list and an empty list differ. For example, two icons are
        // written as 1, 2, then the two icons.
        if (hlConfigs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hlConfigs.size)
            hlConfigs.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HighlightItemContent> {
        override fun createFromParcel(parcel: Parcel): HighlightItemContent {
            val configs = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The list is sized up front, and exactly size icons are read. Reading more or
                // fewer would leave the parcel misaligned for whatever follows.
                ArrayList<HighlightIconItem>(size).apply {
                    repeat(size) { add(HighlightIconItem.CREATOR.createFromParcel(parcel)) }
                }
            }
            return HighlightItemContent(configs)
        }

        override fun newArray(size: Int): Array<HighlightItemContent?> = arrayOfNulls(size)
    }
}
