/*
 * Holds one character's strokes, keyed by a string, as a list of node paths, and turns each path
 * into an android Path for drawing. toDrawPaths replays each PathInfo's move, quad and line nodes
 * in order onto a fresh Path. The parcel format is the key, the path count, then each PathInfo,
 * and Creator must read them back in that same order.
 */
package com.bralerix.handwriting.model.path

import android.graphics.Path
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.handwriting.model.node.PathLineNode
import com.bralerix.handwriting.model.node.PathMoveNode
import com.bralerix.handwriting.model.node.PathQuadNode

@Keep
data class CharInfo(
    val key: String,
    val paths: MutableList<PathInfo>
) : Parcelable {
    /**
     * 不包含任何可绘制的路径信息
     */
    val isEmpty get() = key.isEmpty() || paths.isEmpty()
    val isNotEmpty get() = !isEmpty

    /**
     * Returns an empty list when the key or the paths are empty. Otherwise it returns one DrawPath
     * per PathInfo, even for a path with no nodes, so two paths always give two entries.
     */
    fun toDrawPaths(): List<DrawPath> {
        if (isEmpty) return emptyList()
        val result = ArrayList<DrawPath>(paths.size)
        paths.forEach { path ->
            val drawPath = Path()
            // Nodes of any other DrawNode type match no branch and add nothing to the Path.
            path.nodes.forEach { node ->
                when (node) {
                    is PathMoveNode -> {
                        drawPath.moveTo(node.x, node.y)
                    }
                    is PathQuadNode -> {
                        drawPath.quadTo(node.x1, node.y1, node.x2, node.y2)
                    }
                    is PathLineNode -> {
                        drawPath.lineTo(node.x, node.y)
                    }
                }
            }
            result.add(DrawPath(drawPath))
        }
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(paths.size)
        paths.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CharInfo> {
        override fun createFromParcel(parcel: Parcel): CharInfo {
            // writeToParcel always writes a non-null key, so this only throws on a parcel laid out
            // differently.
            val key = parcel.readString()!!
            val size = parcel.readInt()
            val paths = ArrayList<PathInfo>(size)
            repeat(size) {
                paths.add(PathInfo.CREATOR.createFromParcel(parcel))
            }
            return CharInfo(key, paths)
        }

        override fun newArray(size: Int): Array<CharInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CharInfo> = Creator()

        /**
         * EMPTY reports isEmpty as true, because both its key and its paths are empty.
         */
        val EMPTY = CharInfo(
            key = "",
            paths = ArrayList()
        )
    }
}
