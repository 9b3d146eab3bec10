/*
 * A drawing node tagged NODE_LINE_TO that holds one point, x and y.
 */
package com.bralerix.handwriting.model.node

import android.os.Parcel
import android.os.Parcelable

data class PathLineNode(val x: Float, val y: Float) : DrawNode(NodeType.NODE_LINE_TO) {

    /**
     * Writes x, then y. The creator reads the same two floats in that order, and the type comes
     * from the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
    }

    companion object CREATOR : Parcelable.Creator<PathLineNode> {
        override fun createFromParcel(parcel: Parcel): PathLineNode {
            return PathLineNode(parcel.readFloat(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<PathLineNode?> = arrayOfNulls(size)
    }
}
