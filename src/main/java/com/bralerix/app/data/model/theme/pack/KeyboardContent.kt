/*
 * Holds one keyboard theme's text fields and an optional Lock, and flattens them into a Parcel so
 * the object can pass between Android components. writeToParcel and CREATOR.createFromParcel share
 * a fixed layout: eight strings, then an int flag, then the Lock's own fields only when the flag
 * is 1.
 */
package com.bralerix.app.data.model.theme.pack

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Lock

@Keep
data class KeyboardContent(
    val key: String?,
    val title: String?,
    val pkgName: String?,
    val androidRawZipUrl: String?,
    val img: String?,
    val imgGif: String?,
    val pushIcon: String?,
    val pushBanner: String?,
    val lock: Lock?,
) : Parcelable {
    // 规则：imgGif为空时使用img
    fun detailPreviewUrl(): String? {
        return imgGif?.let { if (it.isEmpty()) img else it }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The write order here is the parcel format, so reordering or adding a field without the
        // matching change in createFromParcel shifts every later read.
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(pkgName)
        dest.writeString(androidRawZipUrl)
        dest.writeString(img)
        dest.writeString(imgGif)
        dest.writeString(pushIcon)
        dest.writeString(pushBanner)
        // Lock is written inline rather than through writeParcelable, so this 0 or 1 flag tells
        // the reader whether Lock fields follow.
        if (lock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lock.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<KeyboardContent> {
        override fun createFromParcel(parcel: Parcel): KeyboardContent {
            return KeyboardContent(
                key = parcel.readString(),
                title = parcel.readString(),
                pkgName = parcel.readString(),
                androidRawZipUrl = parcel.readString(),
                img = parcel.readString(),
                imgGif = parcel.readString(),
                pushIcon = parcel.readString(),
                pushBanner = parcel.readString(),
                lock = if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<KeyboardContent?> {
            return arrayOfNulls(size)
        }
    }
}
