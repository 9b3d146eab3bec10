/*
 * A drawing node tagged NODE_QUAD_TO that holds two points, (x1, y1) and (x2, y2).
 */
package com.bralerix.handwriting.model.node

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PathQuadNode(val x1: Float, val y1: Float, val x2: Float, val y2: Float) :
    DrawNode(NodeType.NODE_QUAD_TO) {

    /**
     * Writes four floats in the order x1, y1, x2, y2. The creator reads them back by position, so
     * both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x1)
        parcel.writeFloat(y1)
        parcel.writeFloat(x2)
        parcel.writeFloat(y2)
    }

    companion object CREATOR : Parcelable.Creator<PathQuadNode> {
        override fun createFromParcel(parcel: Parcel): PathQuadNode {
            // Arguments are evaluated left to right, which keeps the four reads aligned with the
            // writes.
            return PathQuadNode(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<PathQuadNode?> = arrayOfNulls(size)
    }
}
