package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A keyboard theme's files as the content server sends them with a page or resource item: the
 * preview images, the theme zip and the push art.
 */
@Keep
data class ThemeContent(
    val img: String?,
    val imgGif: String?,
    val androidRawZipUrl: String?,
    val noadZipSize: Long,
    val pushIcon: String?,
    val pushBanner: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ThemeContent> {
        override fun createFromParcel(parcel: Parcel): ThemeContent {
            return ThemeContent(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ThemeContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(img)
        parcel.writeString(imgGif)
        parcel.writeString(androidRawZipUrl)
        parcel.writeLong(noadZipSize)
        parcel.writeString(pushIcon)
        parcel.writeString(pushBanner)
    }
}

/**
 * A resource item carries the same theme content as a page item.
 */
typealias ResourceThemeContent = ThemeContent
