/*
 * Defines one row of the hash_tag_list Room table, keyed by key, that can also be passed through a
 * Parcel. writeToParcel writes the seven fields in constructor order (four strings and three ints,
 * interleaved), and Creator reads them back in exactly that order. Adding, removing or reordering
 * a field must change both methods together.
 */
package com.bralerix.inputmethod.hashtag.model.db

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = HashTagItemData.TABLE_NAME)
data class HashTagItemData(@PrimaryKey @NonNull val key: String,
                           @NonNull val title: String,
                           @NonNull val content: String = "",
                           @NonNull val type: Int = 0,
                           @NonNull val lockType: Int = 1,
                           @NonNull val lock: Int = 0,
                           @NonNull val extra: String = "") : Parcelable {

    companion object {
        const val TABLE_NAME = "hash_tag_list"

        @JvmField
        val CREATOR: Parcelable.Creator<HashTagItemData> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeInt(type)
        parcel.writeInt(lockType)
        parcel.writeInt(lock)
        parcel.writeString(extra)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HashTagItemData> {
        /**
         * Each !! throws if the parcel holds a null string. writeToParcel only writes the non-null
         * properties, so a parcel it produced reads back without nulls.
         */
        override fun createFromParcel(parcel: Parcel): HashTagItemData {
            return HashTagItemData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HashTagItemData?> {
            return arrayOfNulls(size)
        }
    }

}
