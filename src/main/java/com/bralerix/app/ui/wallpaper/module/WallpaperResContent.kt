/*
 * Carries one wallpaper's media sources: an image URL, a video URL, a gravity element set or a
 * parallax model. It is passed between Android components by writing to and reading from a Parcel.
 */
package com.bralerix.app.ui.wallpaper.module

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.kk.parallax3d.model.Parallax
import com.tallatro.jbox2d.BoxElements

@Keep
data class WallpaperResContent(
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val gravityImage: BoxElements? = null,
    val parallax: Parallax? = null,
): Parcelable {

    /**
     * Any non-null source other than imageUrl makes the wallpaper live, so content with only an
     * image, or with nothing set, is static.
     */
    val isLive get() = videoUrl != null || gravityImage != null || parallax != null

    companion object CREATOR : Parcelable.Creator<WallpaperResContent> {
        override fun createFromParcel(parcel: Parcel): WallpaperResContent {
            // Reads the fields in exactly the order writeToParcel writes them, so reordering
            // either side puts values into the wrong fields.
            return WallpaperResContent(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(WallpaperResContent::class.java.classLoader),
                parcel.readParcelable(WallpaperResContent::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<WallpaperResContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(videoUrl)
        dest.writeParcelable(gravityImage, flags)
        dest.writeParcelable(parallax, flags)
    }
}
