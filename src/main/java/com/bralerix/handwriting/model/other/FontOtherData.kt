/*
 * A Room entity stored in table font_other_list and keyed by a string. It also holds a lock type,
 * a JSON info string and an optional extra string. It parcels these four fields in declaration
 * order, and the creator reads them back in that same order.
 */
package com.bralerix.handwriting.model.other

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = FontOtherData.TABLE_NAME)
class FontOtherData(
    @PrimaryKey val key: String,
    val lockType: Int,
    val jsonInfo: String,
    val extra: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(lockType)
        parcel.writeString(jsonInfo)
        // extra may be null, and writeString accepts null here.
        parcel.writeString(extra)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FontOtherData> {
        const val TABLE_NAME: String = "font_other_list"
        /**
         * If key or jsonInfo comes back null, the !! assertion throws. extra stays nullable.
         */
        override fun createFromParcel(parcel: Parcel): FontOtherData {
            return FontOtherData(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FontOtherData?> {
            return arrayOfNulls(size)
        }
    }
}
