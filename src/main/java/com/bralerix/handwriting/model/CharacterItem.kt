/*
 * Holds one character's text, its selection and completion flags, and the mutable list of paths
 * drawn for it.
 */
package com.bralerix.handwriting.model

import com.bralerix.handwriting.model.path.DrawPath

data class CharacterItem(
    val charText: String,
    var hasSelect: Boolean = false,
    //是否完成了
    var hasComplete: Boolean = false,
    val paths: MutableList<DrawPath>
) {
    val isPathEmpty get() = paths.isEmpty()

    val isPathNotEmpty get() = !isPathEmpty
}
