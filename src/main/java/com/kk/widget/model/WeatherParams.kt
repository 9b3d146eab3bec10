package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * What the weather server resolved a request to (the place's name); the app keeps it with the
 * weather and sends it back, as JSON, with the next request for the same place.
 */
@Keep
data class WeatherParams(val countryName: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WeatherParams> {
            override fun createFromParcel(parcel: Parcel) = WeatherParams(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<WeatherParams>(size)
        }
    }
}
