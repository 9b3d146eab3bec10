/*
 * Describes one forecast hour and parcels it as epochDateTime, iconPhrase, an optional temperature
 * and the icon number. Only the temperature carries a 0/1 presence flag; the string handles null
 * by itself, and the long and int are always present.
 */
package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WeatherHour(
    val epochDateTime: Long,
    val iconPhrase: String?,
    val temperature: TemperatureData?,
    val weatherIcon: Int,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherHour> = Creator()
    }

    class Creator : Parcelable.Creator<WeatherHour> {

        /**
         * Reads fields in the order writeToParcel writes them, with weatherIcon last, after any
         * temperature data.
         */
        override fun createFromParcel(parcel: Parcel) = WeatherHour(
            parcel.readLong(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                TemperatureData.CREATOR.createFromParcel(parcel)
            },
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<WeatherHour>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeLong(epochDateTime)
        writeString(iconPhrase)
        if (temperature == null) {
            writeInt(0)
        } else {
            writeInt(1)
            temperature.writeToParcel(this, flags)
        }
        writeInt(weatherIcon)
    }
}
