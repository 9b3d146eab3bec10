/*
 * Room row and Parcelable value for one profile: a key, a type, a group key, an unlock flag and a
 * JSON string, with a parsed content list kept beside them. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, so adding a field means
 * changing both.
 */
package com.bralerix.app.data.model.britenix

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = BritenixProfile.TABLE_NAME, ignoredColumns = ["content"])
data class BritenixProfile(
    @PrimaryKey val key: String,
    val type: Int,
    val kbGroupKey: String,
    var unlocked: Boolean,
    var contentJson: String?
) : Parcelable {
    companion object {
        const val TABLE_NAME = "britenix_profile"

        @JvmField
        val CREATOR = object : Parcelable.Creator<BritenixProfile> {
            override fun createFromParcel(parcel: Parcel): BritenixProfile {
                val key = parcel.readString()
                val type = parcel.readInt()
                val kbGroupKey = parcel.readString()
                // A Boolean travels as an Int, so any nonzero value reads as true, which matches
                // the 1 or 0 written in writeToParcel.
                val unlocked = parcel.readInt() != 0
                val contentJson = parcel.readString()
                return BritenixProfile(
                    checkNotNull(key),
                    type,
                    checkNotNull(kbGroupKey),
                    unlocked,
                    contentJson
                )
            }

            override fun newArray(size: Int): Array<BritenixProfile?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Room ignores this property and writeToParcel does not write it, so a copy read from the
     * table or from a Parcel starts with null here.
     */
    var content: List<BritenixContent>? = null


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(type)
        parcel.writeString(kbGroupKey)
        parcel.writeInt(if (unlocked) 1 else 0)
        parcel.writeString(contentJson)
    }
}
