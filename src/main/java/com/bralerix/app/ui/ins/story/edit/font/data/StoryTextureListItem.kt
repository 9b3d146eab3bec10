/*
 * Describes one texture option for story text and makes it Parcelable by hand. writeToParcel and
 * CREATOR read and write the fields in the same fixed order. The nullable lock is preceded by a
 * presence flag, and the selection flag is stored as an int.
 */
package com.bralerix.app.ui.ins.story.edit.font.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Lock

@Keep
data class StoryTextureListItem(
    val key: String?,
    val title: String?,
    val url: String?,
    val lock: Lock?,
    var selecte: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(url)
        // Writes 0 for a missing lock and 1 when its own parcel data follows, because Lock cannot
        // be written as null directly.
        if (lock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lock.writeToParcel(parcel, flags)
        }
        // Stores the selection flag as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (selecte) 1 else 0)
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField
        val CREATOR : android.os.Parcelable.Creator<StoryTextureListItem> = object: android.os.Parcelable.Creator<StoryTextureListItem> {
            // Reads must follow the write order exactly: key, title, url, the lock flag followed
            // by the lock if present, then the selection flag. Any change in order shifts every
            // later field.
            override fun createFromParcel(parcel: Parcel) = StoryTextureListItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<StoryTextureListItem?> = arrayOfNulls(size)
        }
    }

}
