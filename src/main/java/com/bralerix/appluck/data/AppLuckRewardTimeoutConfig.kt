/*
 * Holds a reward timeout setting (an on/off flag, a duration, a timeout and an optional link) and
 * carries it between Android components as a Parcelable. writeToParcel and
 * ParcelCreator.createFromParcel must handle the four fields in the same order and types, because
 * a Parcel carries no field names.
 */
package com.bralerix.appluck.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AppLuckRewardTimeoutConfig(
    var enable: Boolean = false,
    val duration: Int = 0,
    val timeout: Long = 0,
    var link: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is written as an Int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeInt(duration)
        parcel.writeLong(timeout)
        parcel.writeString(link)
    }

    class ParcelCreator : Parcelable.Creator<AppLuckRewardTimeoutConfig> {
        override fun createFromParcel(parcel: Parcel): AppLuckRewardTimeoutConfig {
            return AppLuckRewardTimeoutConfig(
                enable = parcel.readInt() != 0,
                duration = parcel.readInt(),
                timeout = parcel.readLong(),
                link = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AppLuckRewardTimeoutConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable machinery
         * looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AppLuckRewardTimeoutConfig> = ParcelCreator()
    }
}
