/*
 * Represents a wallpaper with only non-null fields. It parcels them in declaration order, and the
 * nested content, author and lock write themselves with no presence flags. The creator reads them
 * back in the same order. lock is a var, so it can be replaced after the object is created.
 */
package com.bralerix.app.ui.wallpaper.module

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.data.model.common.Author
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock

// 壁纸
@Keep
data class Wallpaper(
    val key: String,
    val title: String,
    val type: Int,
    val content: WallpaperResContent,
    val thumbUrl: String,
    val author: Author,
    var lock: Lock
) : Parcelable, Item {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * No null flags are needed because the constructor already requires every field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeInt(type)
        content.writeToParcel(dest, flags)
        dest.writeString(thumbUrl)
        author.writeToParcel(dest, flags)
        lock.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * These are the values used for type. The creator copies the int through without checking
         * that it is one of them.
         */
        const val TYPE_STATIC = 0     //静态的
        const val TYPE_VIDEO = 1      //视频类型
        const val TYPE_PARALLAX = 2   //视差类型
        const val TYPE_GRAVITY = 3    //重力感应类型

        @JvmField
        val CREATOR: Parcelable.Creator<Wallpaper> = WallpaperCreator()
    }

    class WallpaperCreator : Parcelable.Creator<Wallpaper> {
        override fun createFromParcel(parcel: Parcel): Wallpaper {
            return Wallpaper(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                WallpaperResContent.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                Author.CREATOR.createFromParcel(parcel),
                Lock.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Wallpaper?> {
            return arrayOfNulls(size)
        }
    }
}
