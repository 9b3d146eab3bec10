/*
 * Holds what a keyboard detail needs: names, preview and author images, the zip download and its
 * size, push images and an optional Lock. It is built from a ResourceItem or a ThemePackItem
 * through the companion's from methods and passed between Android components as a Parcel. The
 * Creator reads the fields in the exact order writeToParcel writes them, including a presence flag
 * before the Lock, so any field change must update both methods.
 */
package com.bralerix.app.data.model.keyboard

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.ResourceItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem

data class KeyboardDetail(
    val name: String = "",
    val pkgName: String = "",
    val previewImg: String = "",
    val key: String = "",
    val authorName: String = "",
    val authorAvatar: String = "",
    val zipUrl: String = "",
    val zipSize: Long = 0,
    val pushIcon: String = "",
    val pushBanner: String = "",
    val lock: Lock? = null
) : Parcelable {

    /**
     * Every string property is non-null, so each writeString here writes a real value, which the
     * reader's !! reads depend on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(pkgName)
        parcel.writeString(previewImg)
        parcel.writeString(key)
        parcel.writeString(authorName)
        parcel.writeString(authorAvatar)
        parcel.writeString(zipUrl)
        parcel.writeLong(zipSize)
        parcel.writeString(pushIcon)
        parcel.writeString(pushBanner)
        // Writes an int flag first, 0 for no lock and 1 for a lock, so the reader knows whether
        // Lock data follows. Without it, a missing lock could not be told apart from the next
        // bytes.
        if (lock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lock.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<KeyboardDetail> {
        override fun createFromParcel(parcel: Parcel): KeyboardDetail {
            // The arguments are in constructor order, and each read must take the same slot
            // writeToParcel wrote: seven strings, the Long size, two strings, then the lock flag.
            return KeyboardDetail(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<KeyboardDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyboardDetail> = Creator()

        /**
         * Replaces each null source field with "" or 0L. The preview prefers imgGif and falls back
         * to img only when imgGif is empty. For example, imgGif "" with img "a.png" gives "a.png",
         * while imgGif null gives "" and never reads img.
         */
        fun from(resItem: ResourceItem): KeyboardDetail {
            val themeContent = resItem.themeContent
            val author = resItem.author
            return KeyboardDetail(
                resItem.title ?: "",
                resItem.pkgName ?: "",
                themeContent?.imgGif?.ifEmpty { themeContent.img } ?: "",
                resItem.key ?: "",
                author?.name ?: "",
                author?.photoUrl ?: "",
                themeContent?.androidRawZipUrl ?: "",
                themeContent?.noadZipSize ?: 0L,
                themeContent?.pushIcon ?: "",
                themeContent?.pushBanner ?: "",
                resItem.lock
            )
        }

        /**
         * Returns null when the item or its themeContent is null. The author name and avatar are
         * always "" and zipSize is always 0, because no value for them is read from the pack item.
         */
        fun from(themePackItem: ThemePackItem?): KeyboardDetail? {
            val keyboardContent = themePackItem?.themeContent ?: return null
            return KeyboardDetail(
                keyboardContent.title ?: "",
                keyboardContent.pkgName ?: "",
                keyboardContent.detailPreviewUrl() ?: "",
                keyboardContent.key ?: "",
                "",
                "",
                keyboardContent.androidRawZipUrl ?: "",
                0,
                keyboardContent.pushIcon ?: "",
                keyboardContent.pushBanner ?: "",
                themePackItem.lock
            )
        }
    }
}
