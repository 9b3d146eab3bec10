/*
 * A highlight set that can travel in a Parcel. It writes its three strings, then a presence flag,
 * then its content, and createFromParcel reads them back in that same order. The isSelect and
 * isUnlock flags are not written, so they come back false after unparceling.
 */
package com.bralerix.app.data.model.highlight

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Item

/**
 * A highlight set: its title, cover thumbnail and icons.
 */
@Keep
data class HighlightItem(
    val key: String?,
    val title: String?,
    val thumbUrl: String?,
    val highlightContent: HighlightItemContent?
) : Item, Parcelable {
    /**
     * UI state outside the constructor: not parceled and not part of equals or hashCode.
     */
    var isSelect: Boolean = false
    var isUnlock: Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(thumbUrl)
        // A 0/1 flag comes before the content so the reader knows whether any content bytes
        // follow; null content writes only the 0.
        if (highlightContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            highlightContent.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HighlightItem> {
        override fun createFromParcel(parcel: Parcel): HighlightItem {
            // The reads follow the write order. A flag of 0 gives null content, and then nothing
            // more is read for it; any other value reads a HighlightItemContent from the same
            // parcel.
            return HighlightItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else HighlightItemContent.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HighlightItem?> = arrayOfNulls(size)
    }
}
