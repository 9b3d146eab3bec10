/*
 * Describes a wallpaper resource where every field except type may be null, and parcels it in a
 * fixed order: title, type, thumbUrl and key, then content, author and lock. Each of those last
 * three is preceded by an int presence flag, 0 for absent and 1 for present. The creator reads
 * back in exactly this order, so any change to field order or to a flag has to be made in both
 * writeToParcel and createFromParcel, or later fields will be read from the wrong position.
 */
package com.bralerix.app.ui.wallpaper.module

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.ResourceAuthor

@Keep
data class ResourceWallpaperItem(
    val title: String?,
    val type: Int,
    val thumbUrl: String?,
    val key: String?,
    val content: WallpaperResContent?,
    val author: ResourceAuthor?,
    val lock: Lock?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeString(thumbUrl)
        dest.writeString(key)

        // When the flag is 1, content writes its own fields directly after it, and author and lock
        // then follow the same pattern.
        if (content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content.writeToParcel(dest, flags)
        }

        if (author == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            author.writeToParcel(dest, flags)
        }

        if (lock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lock.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceWallpaperItem> = ResourceWallpaperItemCreator()
    }

    class ResourceWallpaperItemCreator : Parcelable.Creator<ResourceWallpaperItem> {
        override fun createFromParcel(parcel: Parcel): ResourceWallpaperItem {
            // Each presence flag is read inline just before its object, so the order of these
            // arguments is the order of the data in the parcel.
            return ResourceWallpaperItem(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else WallpaperResContent.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ResourceAuthor.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ResourceWallpaperItem?> {
            return arrayOfNulls(size)
        }
    }
}
