/*
 * One cover icon of a highlight set that can travel in a Parcel as three nullable strings.
 * writeToParcel and createFromParcel must keep the same key, title, url order.
 */
package com.bralerix.app.data.model.highlight

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Item

/**
 * One cover icon of a highlight set.
 */
@Keep
data class HighlightIconItem(
    val key: String?,
    val title: String?,
    val url: String?
) : Item, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HighlightIconItem> {
        override fun createFromParcel(parcel: Parcel): HighlightIconItem {
            // The reads follow the write order: key, then title, then url.
            return HighlightIconItem(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<HighlightIconItem?> = arrayOfNulls(size)
    }
}
