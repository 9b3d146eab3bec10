/*
 * Carries an optional maximum and minimum reading and flattens them into a Parcel. Each side is
 * written as an int flag, 0 for null and 1 for present, followed by that TemperatureData's own
 * fields. The Creator reads the same flags in the same order, Maximum before Minimum.
 */
package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Temperature(
    val Maximum: TemperatureData?,
    val Minimum: TemperatureData?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Temperature> = Creator()
    }

    class Creator : Parcelable.Creator<Temperature> {
        /**
         * Each readInt decides whether the next bytes belong to a TemperatureData, so reordering
         * these arguments would misread the stream.
         */
        override fun createFromParcel(parcel: Parcel) = Temperature(
            if (parcel.readInt() == 0) null else TemperatureData.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else TemperatureData.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<Temperature>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        if (Maximum == null) {
            writeInt(0)
        } else {
            writeInt(1)
            Maximum!!.writeToParcel(parcel, flags)
        }

        if (Minimum == null) {
            writeInt(0)
        } else {
            writeInt(1)
            Minimum!!.writeToParcel(parcel, flags)
        }
    }
}
