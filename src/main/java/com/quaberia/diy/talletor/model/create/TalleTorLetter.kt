package com.quaberia.diy.talletor.model.create

/**
 * One cell of the drawing grid. A cell whose content is empty or still its [defaultText] counts as
 * not drawn.
 */
class TalleTorLetter(
    val type: Int,
    var content: String,
    val defaultText: String
) {
    var position: Int = -1

    val hasDefault: Boolean
        get() = content.isEmpty() || content == defaultText

    override fun toString() = "TalleTorLetter(position=$position, content=$content)"
}
