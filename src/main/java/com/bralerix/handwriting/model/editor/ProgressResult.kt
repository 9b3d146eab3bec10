package com.bralerix.handwriting.model.editor

/** How far a font's part is drawn: [progress] in percent, [currentSize] of [totalSize] characters. */
data class ProgressResult(
    val progress: Int,
    val currentSize: Int,
    val totalSize: Int
)
