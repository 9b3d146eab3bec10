/*
 * A drawing node tagged NODE_PAINT that carries a color int and a width float.
 */
package com.bralerix.handwriting.model.node

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PaintNode(val color: Int, val width: Float) : DrawNode(NodeType.NODE_PAINT) {

    /**
     * Writes color, then width. The base type tag is not written, because the creator's
     * constructor supplies it again.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(color)
        parcel.writeFloat(width)
    }

    companion object CREATOR : Parcelable.Creator<PaintNode> {
        override fun createFromParcel(parcel: Parcel): PaintNode {
            // Kotlin evaluates arguments left to right, so the reads match the write order.
            return PaintNode(parcel.readInt(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<PaintNode?> = arrayOfNulls(size)
    }
}
