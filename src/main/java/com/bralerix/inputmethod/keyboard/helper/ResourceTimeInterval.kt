/*
 * Pairs a start hour with an end hour and moves the pair through a Parcel as two ints, start
 * first. ResourceBannerConfig embeds these pairs inside its own parcel.
 */
package com.bralerix.inputmethod.keyboard.helper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ResourceTimeInterval(
    val startHour: Int,
    val endHour: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceTimeInterval> = ResourceTimeIntervalCreator()
    }
    
    class ResourceTimeIntervalCreator : Parcelable.Creator<ResourceTimeInterval> {
        override fun createFromParcel(parcel: Parcel): ResourceTimeInterval {
            // Kotlin evaluates arguments left to right, so the first readInt becomes startHour,
            // matching the write order.
            return ResourceTimeInterval(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ResourceTimeInterval?> {
            return arrayOfNulls(size)
        }
    }
    

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(startHour)
        parcel.writeInt(endHour)
    }

}
