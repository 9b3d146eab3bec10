/*
 * Carries a preview image URL across a Parcel as one nullable string; writeToParcel writes it and
 * CREATOR's createFromParcel reads it back, so the two must stay in step.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The full-size preview image of a theme pack or icon set.
 */
@Keep
data class Content(
    val imageUrl: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel) = Content(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<Content>(size)
        }
    }
}
