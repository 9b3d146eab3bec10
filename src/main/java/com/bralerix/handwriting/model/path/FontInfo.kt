/*
 * Describes a whole handwriting font: its key, name, a time value, its CharInfo characters, a lock
 * state and optional extra data, all parcelable. writeToParcel and Creator.createFromParcel walk
 * the fields in the same fixed order and nest each CharInfo's and the extra's own parcel format
 * inside it. A field added to one of them must be added to the other at the same place.
 */
package com.bralerix.handwriting.model.path

import android.os.Parcel
import android.os.Parcelable

data class FontInfo(
    val key: String,
    var name: String,
    var time: Long = 0,
    val fonts: MutableList<CharInfo>,
    var lock: Int = STATE_UNLOCK,
    var extra: FontInfoExtra? = null,
) : Parcelable {

    /**
     * A font is empty when its key is an empty string or it stores no characters; EMPTY below is
     * empty on both counts.
     */
    val isEmpty get() = key.isEmpty() || fonts.isEmpty()

    val isNotEmpty get() = !isEmpty

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(name)
        parcel.writeLong(time)
        parcel.writeInt(fonts.size)
        fonts.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(lock)
        // A 0/1 flag tells the reader whether FontInfoExtra data follows, so a null extra writes
        // only the 0.
        if (extra == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extra?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FontInfo> {
        override fun createFromParcel(parcel: Parcel): FontInfo {
            val key = parcel.readString()!!
            val name = parcel.readString()!!
            val time = parcel.readLong()
            val size = parcel.readInt()
            val fonts = ArrayList<CharInfo>(size)
            repeat(size) {
                fonts.add(CharInfo.CREATOR.createFromParcel(parcel))
            }
            val lock = parcel.readInt()
            // The flag is read before the extra, matching the write order; a 0 skips the extra's
            // creator entirely.
            val extra = if (parcel.readInt() == 0) null else FontInfoExtra.CREATOR.createFromParcel(parcel)
            return FontInfo(key, name, time, fonts, lock, extra)
        }

        override fun newArray(size: Int): Array<FontInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val STATE_UNLOCK = 0
        const val STATE_UNLOCKED = 1

        @JvmField
        val CREATOR: Parcelable.Creator<FontInfo> = Creator()

        val EMPTY = FontInfo(
            key = "",
            name = "",
            fonts = ArrayList()
        )
    }
}
