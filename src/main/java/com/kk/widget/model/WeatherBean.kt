/*
 * Bundles a country name, daily and hourly forecast lists, coordinates and parameters, and
 * serialises the whole tree through Parcel. writeToParcel and the Creator must walk the fields in
 * the same order: countryName, day, hour, lat, lon, params. Nested records delegate to their own
 * CREATOR and writeToParcel, so a change to any child layout shifts every field after it.
 */
package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WeatherBean(
    val countryName: String?,
    val day: List<WeatherDay>?,
    val hour: List<WeatherHour>?,
    var lat: String,
    var lon: String,
    val params: WeatherParams?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherBean> = Creator()
    }

    class Creator : Parcelable.Creator<WeatherBean> {

        override fun createFromParcel(parcel: Parcel) = WeatherBean(
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                // A list is encoded as flag, count, then that many records. A two-day list writes
                // 1, 2 and two WeatherDay records, while an empty list writes 1, 0 and reads back
                // empty, so null and empty stay distinct.
                val size = parcel.readInt()
                mutableListOf<WeatherDay>().apply {
                    repeat(size) {
                        add(WeatherDay.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                mutableListOf<WeatherHour>().apply {
                    repeat(size) {
                        add(WeatherHour.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) {
                null
            } else {
                WeatherParams.CREATOR.createFromParcel(parcel)
            },
        )

        override fun newArray(size: Int) = arrayOfNulls<WeatherBean>(size)
    }


    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(countryName)

        if (day == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(day.size)
            day!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (hour == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(hour.size)
            hour!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        // lat and lon are non-null, so they are written without a flag and the reader asserts
        // non-null.
        writeString(lat)
        writeString(lon)

        if (params == null) {
            writeInt(0)
        } else {
            writeInt(1)
            params.writeToParcel(parcel, flags)
        }
    }

}
