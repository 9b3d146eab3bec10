/*
 * Lets a Parallax cross process or component bounds as a Parcel. The fields are written flat: the
 * colour string, the element count, then each element's own fields.
 */
package com.kk.parallax3d.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A parallax wallpaper: a background colour and its image layers, back to front.
 */
@Keep
data class Parallax(
    val bgColor: String,
    val elements: List<Element>,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel exactly. For example, two elements give a
     * string, the int 2, then url, tx and ty twice.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgColor)
        parcel.writeInt(elements.size)
        elements.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Parallax> = object : Parcelable.Creator<Parallax> {
            override fun createFromParcel(parcel: Parcel): Parallax {
                val bgColor = parcel.readString()!!
                // The count read here says how many element records follow, so the loop reads each
                // one in turn.
                val size = parcel.readInt()
                val elements = ArrayList<Element>(size)
                repeat(size) {
                    // Each call reads one element's url, tx and ty in order, which moves the
                    // parcel on to the next element.
                    elements += Element.CREATOR.createFromParcel(parcel)
                }
                return Parallax(bgColor, elements)
            }

            override fun newArray(size: Int): Array<Parallax?> {
                return arrayOfNulls(size)
            }
        }
    }
}
