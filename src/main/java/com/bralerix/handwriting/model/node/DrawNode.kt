/*
 * A parcelable drawing node that carries only an integer type tag. Parceling writes just that int,
 * and the creator rebuilds a plain base node from it.
 */
package com.bralerix.handwriting.model.node

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
open class DrawNode(val type: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DrawNode> {
        override fun createFromParcel(parcel: Parcel): DrawNode = DrawNode(parcel.readInt())

        override fun newArray(size: Int): Array<DrawNode?> = arrayOfNulls(size)
    }
}
