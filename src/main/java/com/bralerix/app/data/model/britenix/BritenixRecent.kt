/*
 * Room row and Parcelable value for a recent entry, keyed by key and holding a type, optional
 * content text and a createAt timestamp. Parcel reading and writing go field by field in the same
 * order: key, type, content, then createAt.
 */
package com.bralerix.app.data.model.britenix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = BritenixRecent.TABLE_NAME)
data class BritenixRecent(
    @PrimaryKey val key: String,
    val type: Int,
    val content: String?,
    val createAt: Long
) : Parcelable {
    companion object {
        const val TABLE_NAME = "britenix_recent"

        @JvmField
        val CREATOR = object : Parcelable.Creator<BritenixRecent> {
            override fun createFromParcel(parcel: Parcel): BritenixRecent {
                val key = parcel.readString()
                val type = parcel.readInt()
                val content = parcel.readString()
                val createAt = parcel.readLong()
                // checkNotNull throws IllegalStateException if the parcel held a null key, because
                // the primary key cannot be null.
                return BritenixRecent(checkNotNull(key), type, content, createAt)
            }

            override fun newArray(size: Int): Array<BritenixRecent?> {
                return arrayOfNulls(size)
            }

        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(type)
        parcel.writeString(content)
        parcel.writeLong(createAt)
    }
}
