/*
 * Describes one forecast day: day and night icons, an epoch date and an optional temperature
 * range, parcelled field by field. Optional parts use a 0/1 int flag before their nested data. The
 * epoch date is a plain long between the two icon blocks, and the Creator must read in this exact
 * sequence.
 */
package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WeatherDay(
    val day: WeatherIcon?,
    val epochDate: Long,
    val night: WeatherIcon?,
    val temperature: Temperature?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherDay> = Creator()
    }

    class Creator : Parcelable.Creator<WeatherDay> {

        /**
         * Argument order matches writeToParcel: day flag and icon, epochDate, night flag and icon,
         * then temperature flag and Temperature.
         */
        override fun createFromParcel(parcel: Parcel) = WeatherDay(
            if (parcel.readInt() == 0) {
                null
            } else {
                WeatherIcon.CREATOR.createFromParcel(parcel)
            },
            parcel.readLong(),
            if (parcel.readInt() == 0) {
                null
            } else {
                WeatherIcon.CREATOR.createFromParcel(parcel)
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                Temperature.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<WeatherDay>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        if (day == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Nested writers receive this same Parcel, so their bytes follow the flag directly.
            day.writeToParcel(this, flags)
        }
        writeLong(epochDate)

        if (night == null) {
            writeInt(0)
        } else {
            writeInt(1)
            night.writeToParcel(this, flags)
        }

        if (temperature == null) {
            writeInt(0)
        } else {
            writeInt(1)
            temperature.writeToParcel(this, flags)
        }

    }
}
