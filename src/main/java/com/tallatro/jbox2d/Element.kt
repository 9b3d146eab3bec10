/*
 * Describes one element by image url, density and shape code, and flattens it into a Parcel as a
 * string, a float and an int. createFromParcel reads them back in that same order, which
 * BoxElements relies on when it reads its elements one after another from a shared parcel.
 */
package com.tallatro.jbox2d

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Element(
    val url: String,
    val density: Float,
    val shape: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeFloat(density)
        parcel.writeInt(shape)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Element> = object : Parcelable.Creator<Element> {

            override fun createFromParcel(parcel: Parcel): Element {
                // A null url in the parcel throws here, which happens only if the parcel layout
                // does not match writeToParcel.
                return Element(
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Element?> {
                return arrayOfNulls(size)
            }
        }
    }
}
