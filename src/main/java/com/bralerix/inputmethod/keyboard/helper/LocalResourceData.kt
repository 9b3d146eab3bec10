/*
 * Carries a date string and a list of int type codes through a Parcel. writeToParcel writes the
 * date, then the list size, then each int. createFromParcel reads them in the same order and uses
 * the size to know how many ints follow.
 */
package com.bralerix.inputmethod.keyboard.helper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LocalResourceData(
    val date: String,
    val typeList: MutableList<Int>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalResourceData> = LocalResourceDataCreator()
    }
    
    class LocalResourceDataCreator : Parcelable.Creator<LocalResourceData> {
        override fun createFromParcel(parcel: Parcel): LocalResourceData {
            val date = parcel.readString()!!
            // The size comes before the items because the reader has no other way to know where
            // the list ends. An empty list writes 0 and reads back as an empty list.
            val size = parcel.readInt()
            val typeList = ArrayList<Int>(size)
            repeat(size) {
                typeList.add(parcel.readInt())
            }
            return LocalResourceData(date, typeList)
        }

        override fun newArray(size: Int): Array<LocalResourceData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeInt(typeList.size)
        typeList.forEach {
            parcel.writeInt(it)
        }
    }

}
