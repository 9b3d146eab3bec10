/*
 * Holds one page entry and converts it to and from an Android Parcel. The entry has a title, a
 * numeric type, thumbnail and animated-thumbnail URLs, a key, and optional theme content and lock.
 * writeToParcel and createFromParcel must visit fields in the same order. First come five plain
 * slots. Then each nested object gets an int flag, 0 for null or 1 for present, followed by that
 * object's own data.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PageItem(
    val title: String?,
    val type: Int,
    val thumbUrl: String?,
    val thumbUrlGif: String?,
    val key: String?,
    val themeContent: ThemeContent?,
    val lock: Lock?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PageItem> {
        override fun createFromParcel(parcel: Parcel): PageItem {
            // Reads values in exactly the order writeToParcel wrote them. Each flag int is read
            // first, and only a non-zero flag leads to parsing the nested object that follows.
            return PageItem(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ThemeContent.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<PageItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeString(thumbUrl)
        parcel.writeString(thumbUrlGif)
        parcel.writeString(key)
        // For example, if themeContent is present and lock is null, the parcel gets 1, the theme
        // content's data, then 0.
        if (themeContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            themeContent.writeToParcel(parcel, flags)
        }
        if (lock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lock.writeToParcel(parcel, flags)
        }
    }
}
