package com.kk.parallax3d.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One image layer of a parallax wallpaper: where the image is, and how far it moves on each axis
 * as the device tilts.
 */
@Keep
data class Element(
    val url: String,
    val tx: Float,
    val ty: Float
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeFloat(tx)
        parcel.writeFloat(ty)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Element> = object : Parcelable.Creator<Element> {
            override fun createFromParcel(parcel: Parcel): Element {
                return Element(parcel.readString()!!, parcel.readFloat(), parcel.readFloat())
            }

            override fun newArray(size: Int): Array<Element?> {
                return arrayOfNulls(size)
            }
        }
    }
}
