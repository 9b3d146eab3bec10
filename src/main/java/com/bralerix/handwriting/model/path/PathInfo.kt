/*
 * One stroke as an ordered list of DrawNode items. It is parceled as a count followed by each node
 * written with writeParcelable, which stores the node's class name so Creator can rebuild the
 * concrete node type.
 */
package com.bralerix.handwriting.model.path

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.handwriting.model.node.DrawNode

@Keep
data class PathInfo(val nodes: List<DrawNode>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(nodes.size)
        nodes.forEach { node ->
            parcel.writeParcelable(node, flags)
        }
    }

    class Creator : Parcelable.Creator<PathInfo> {
        override fun createFromParcel(parcel: Parcel): PathInfo {
            val size = parcel.readInt()
            val nodes = ArrayList<DrawNode?>(size)
            repeat(size) {
                // Nodes are resolved with PathInfo's class loader. The list is typed nullable
                // because readParcelable can return null, and the cast below treats every entry as
                // present.
                nodes.add(parcel.readParcelable(PathInfo::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return PathInfo(nodes as List<DrawNode>)
        }

        override fun newArray(size: Int): Array<PathInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PathInfo> = Creator()
    }
}
