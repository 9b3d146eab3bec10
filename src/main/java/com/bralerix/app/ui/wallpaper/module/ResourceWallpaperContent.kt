/*
 * Wraps one nullable image URL and makes it Parcelable by writing that single string and reading
 * it back from the same position.
 */
package com.bralerix.app.ui.wallpaper.module

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ResourceWallpaperContent(val imageUrl: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceWallpaperContent> = ResourceWallpaperContentCreator()
    }

    class ResourceWallpaperContentCreator : Parcelable.Creator<ResourceWallpaperContent> {
        override fun createFromParcel(parcel: Parcel): ResourceWallpaperContent {
            // A URL written as null reads back as null, which matches the nullable field.
            return ResourceWallpaperContent(parcel.readString())
        }

        override fun newArray(size: Int): Array<ResourceWallpaperContent?> {
            return arrayOfNulls(size)
        }
    }
}
