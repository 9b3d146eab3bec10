/*
 * A parcelable sticker color entry made of four nullable strings and an optional Lock, plus two
 * mutable UI flags. writeToParcel and CREATOR handle the fields in the same order, with an int
 * marker before the lock. hasSelect and unlocked are declared in the body, so they are not
 * parcelled and not part of equals, hashCode or copy; a restored item starts with both false.
 */
package com.bralerix.app.sticker

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock

@Keep
data class StickerColorItem(
    val key: String?,
    val title: String?,
    val resourceURL: String?,
    val color: String?,
    val lock: Lock?
) : Item, Parcelable {
    var hasSelect: Boolean = false
    var unlocked: Boolean = false

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(resourceURL)
        parcel.writeString(color)
        // 0 means no lock follows; 1 is followed by the Lock's own data. createFromParcel reads
        // this marker to decide.
        if (lock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lock.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<StickerColorItem> {
        override fun createFromParcel(parcel: Parcel): StickerColorItem {
            return StickerColorItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Lock.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<StickerColorItem?> {
            return arrayOfNulls(size)
        }
    }
}
