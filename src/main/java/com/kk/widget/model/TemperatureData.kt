/*
 * Holds one temperature value with its unit text and unit type, parcelled as a string then two
 * ints.
 */
package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TemperatureData(
    val Unit: String?,
    val UnitType: Int,
    val Value: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemperatureData> = Creator()
    }

    class Creator : Parcelable.Creator<TemperatureData> {
        /**
         * Reads in write order: Unit, UnitType, Value. Unit needs no presence flag because a null
         * written by writeString reads back as null.
         */
        override fun createFromParcel(parcel: Parcel) = TemperatureData(
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
        )

        override fun newArray(size: Int) = arrayOfNulls<TemperatureData>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(Unit)
        writeInt(UnitType)
        writeInt(Value)
    }
}
