/*
 * Room entity for table font_list, keyed by key, storing a font's name, time, JSON info, lock
 * value and optional extra text; it also round-trips through a Parcel field by field.
 */
package com.bralerix.handwriting.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = FontItemData.TABLE_NAME)
data class FontItemData(
    @PrimaryKey val key: String,
    val name: String,
    val time: Long = 0,
    val jsonInfo: String,
    val lock: Int = 0,
    val extra: String? = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Parcel values are read back by position, so this write order must match createFromParcel
     * exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(name)
        parcel.writeLong(time)
        parcel.writeString(jsonInfo)
        parcel.writeInt(lock)
        // extra may be null; it is written as a null string and read back as null.
        parcel.writeString(extra)
    }

    companion object {
        const val TABLE_NAME = "font_list"

        @JvmField
        val CREATOR: Parcelable.Creator<FontItemData> =
            object : Parcelable.Creator<FontItemData> {
                override fun createFromParcel(parcel: Parcel): FontItemData {
                    // key, name and jsonInfo are read with !!, so a parcel holding null in any of
                    // them throws on read.
                    return FontItemData(
                        key = parcel.readString()!!,
                        name = parcel.readString()!!,
                        time = parcel.readLong(),
                        jsonInfo = parcel.readString()!!,
                        lock = parcel.readInt(),
                        extra = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<FontItemData?> = arrayOfNulls(size)
            }
    }


}
