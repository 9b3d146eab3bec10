/*
 * Represents a resource entry and converts it to and from a Parcel. Its six leading slots are
 * written in declaration order: title, type, thumbnail, package name, animated thumbnail and key.
 * Then come three optional nested objects, each preceded by an int flag of 0 for null or 1 for
 * present.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ResourceItem(
    val title: String?,
    val type: Int,
    val thumbUrl: String?,
    val pkgName: String?,
    val thumbUrlGif: String?,
    val key: String?,
    val themeContent: ResourceThemeContent?,
    val author: ResourceAuthor?,
    val lock: Lock?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ResourceItem> {
        override fun createFromParcel(parcel: Parcel): ResourceItem {
            // Nested objects are read in the fixed order theme content, author, lock. If only
            // author is null, the stream holds 1, the theme content data, 0, 1, then the lock
            // data.
            return ResourceItem(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ResourceThemeContent.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ResourceAuthor.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<ResourceItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeString(thumbUrl)
        parcel.writeString(pkgName)
        parcel.writeString(thumbUrlGif)
        parcel.writeString(key)
        // Each nested object's data goes straight into the same parcel after its flag. Every later
        // read therefore depends on that object writing exactly what its own reader expects.
        if (themeContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            themeContent.writeToParcel(parcel, flags)
        }
        if (author == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            author.writeToParcel(parcel, flags)
        }
        if (lock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lock.writeToParcel(parcel, flags)
        }
    }
}
