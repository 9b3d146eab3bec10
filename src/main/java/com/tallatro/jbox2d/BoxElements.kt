/*
 * Holds a scene's background colour, background url and element list, and flattens it into a
 * Parcel. The write order is the two strings, then the element count, then each element in list
 * order, and createFromParcel reads in exactly that order. Both sides must change together, or
 * every field after the change is misread.
 */
package com.tallatro.jbox2d

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BoxElements(
    val bgColor: String,
    val bgUrl: String,
    val elements: List<Element>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgColor)
        parcel.writeString(bgUrl)
        parcel.writeInt(elements.size)
        elements.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoxElements> = object : Parcelable.Creator<BoxElements> {

            override fun createFromParcel(parcel: Parcel): BoxElements {
                // The writer always stores non-null strings, so these reads throw only on a parcel
                // written in another layout.
                val bgColor = parcel.readString()!!
                val bgUrl = parcel.readString()!!
                val size = parcel.readInt()
                // The stored count sets the capacity, and a negative count makes ArrayList throw.
                val elements = ArrayList<Element>(size)
                repeat(size) {
                    elements += Element.CREATOR.createFromParcel(parcel)
                }
                return BoxElements(
                    bgColor,
                    bgUrl,
                    elements
                )
            }

            override fun newArray(size: Int): Array<BoxElements?> {
                return arrayOfNulls(size)
            }
        }
    }
}
