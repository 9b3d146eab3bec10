/*
 * Models one wallpaper entry that can travel in a Parcel and appear as an Item in lists. Its
 * identity rests on key alone. The CREATOR must read fields back in the same order that
 * writeToParcel writes them.
 */
package com.bralerix.app.data.model.wallpaper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.kk.parallax3d.model.Parallax
import com.bralerix.app.data.model.common.Item
import com.tallatro.jbox2d.BoxElements

@Keep
data class WallContent(
    val key: String?,
    val title: String?,
    val imageUrl: String?,
    val videoUrl: String? = null, // 视频文件链接
    val gravityImage: BoxElements? = null, // 动态层
    val parallax: Parallax? = null, // 视差图片
): Parcelable, Item {

    /**
     * Returns true as soon as any one of the three dynamic sources is non-null; imageUrl plays no
     * part, so an entry with only a static image is not live.
     */
    fun isLive() : Boolean {
        return videoUrl != null || gravityImage != null || parallax != null
    }


    /**
     * Only key is compared, so two entries with the same key but different media are equal, and
     * two null keys also match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WallContent) return false
        if (key != other.key) return false
        return true
    }

    /**
     * Kept in step with equals: the hash uses the key only, and a null key hashes to 0.
     */
    override fun hashCode(): Int {
        return key?.hashCode() ?: 0
    }

    /**
     * This order is the wire format: four strings, then the two nested parcelables, either of
     * which may be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(imageUrl)
        parcel.writeString(videoUrl)
        parcel.writeParcelable(gravityImage, flags)
        parcel.writeParcelable(parallax, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WallContent> {
            override fun createFromParcel(parcel: Parcel): WallContent {
                return WallContent(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(WallContent::class.java.classLoader),
                    parcel.readParcelable(WallContent::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<WallContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
