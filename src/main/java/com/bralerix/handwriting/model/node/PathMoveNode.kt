/*
 * A drawing node tagged NODE_MOVE_TO that holds one point, x and y.
 */
package com.bralerix.handwriting.model.node

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PathMoveNode(val x: Float, val y: Float) : DrawNode(NodeType.NODE_MOVE_TO) {

    /**
     * Writes x, then y, with no type tag. The creator must read the two floats in this same order,
     * and its constructor restores NODE_MOVE_TO.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
    }

    companion object CREATOR : Parcelable.Creator<PathMoveNode> {
        override fun createFromParcel(parcel: Parcel): PathMoveNode {
            return PathMoveNode(parcel.readFloat(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<PathMoveNode?> = arrayOfNulls(size)
    }
}
