/*
 * Parcels an optional ResourceWallpaperItem behind an int flag. writeToParcel writes 0 for null,
 * or 1 followed by the item's own fields, and the creator reads that flag first to decide whether
 * to rebuild the item.
 */
package com.bralerix.app.ui.wallpaper.module

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ResourceWallpaperData(val item: ResourceWallpaperItem?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag has to come before the item so the reader knows whether item data follows.
        if (item == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            item.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceWallpaperData> = ResourceWallpaperDataCreator()
    }

    class ResourceWallpaperDataCreator : Parcelable.Creator<ResourceWallpaperData> {
        override fun createFromParcel(parcel: Parcel): ResourceWallpaperData {
            // This must read in the same order that writeToParcel writes: the flag first, then the
            // item's fields.
            return ResourceWallpaperData(if (parcel.readInt() == 0) null else ResourceWallpaperItem.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ResourceWallpaperData?> {
            return arrayOfNulls(size)
        }
    }
}
