/*
 * Holds seven optional string settings for an icon, a pop-up and a loading color, and lets Android
 * carry them between components inside a Parcel.
 */
package com.bralerix.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RecommendConfig(val iconUrl: String?, val iconColor: String?,
                           val popIconUrl: String?, val popTitleUrl: String?,
                           val popTopColor: String?, val popBotColor: String?,
                           val loadingColor: String?) : Parcelable {

    /**
     * Writes the fields in declaration order; createFromParcel reads them back in that same order,
     * so adding, removing or reordering a field must change both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(iconColor)
        parcel.writeString(popIconUrl)
        parcel.writeString(popTitleUrl)
        parcel.writeString(popTopColor)
        parcel.writeString(popBotColor)
        parcel.writeString(loadingColor)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no special content flags are reported.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendConfig> {
        override fun createFromParcel(parcel: Parcel): RecommendConfig {
            return RecommendConfig(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<RecommendConfig?> {
            return arrayOfNulls(size)
        }
    }
}
