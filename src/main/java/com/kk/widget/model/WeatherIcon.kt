/*
 * Carries a weather icon's phrase and numeric code as a Parcelable. Both values go into the Parcel
 * and come back out in the same order: first the phrase, then the code.
 */
package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WeatherIcon(val IconPhrase: String, val WeatherIcon: Int) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(IconPhrase)
        parcel.writeInt(WeatherIcon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeatherIcon> {
        override fun createFromParcel(parcel: Parcel): WeatherIcon {
            // Reads must match the write order, and `!!` throws if the parcel holds a null phrase.
            return WeatherIcon(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<WeatherIcon?> {
            return arrayOfNulls(size)
        }
    }
}
