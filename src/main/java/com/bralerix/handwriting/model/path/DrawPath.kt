/*
 * One stroke's android Path, built by CharInfo.toDrawPaths; color and width are set afterwards and
 * both start at -1.
 */
package com.bralerix.handwriting.model.path

import android.graphics.Path

/**
 *
 * 最终绘制数据, 每一个都代表一个笔画路径
 * 在[CharInfo.toDrawPaths]创建
 *
 */
data class DrawPath(
    val path: Path,
) {
    var color: Int = -1
    var width: Float = -1f
    val isVerifyColor get() = false
    val isVerifyWidth get() = false

    companion object {
        val EMPTY = DrawPath(Path())
    }
}
