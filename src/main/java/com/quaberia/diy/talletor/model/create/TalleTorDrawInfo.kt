package com.quaberia.diy.talletor.model.create

/** The grid to draw on: its column count and its cells in reading order. */
class TalleTorDrawInfo(
    val spanCount: Int,
    private val letters: List<TalleTorLetter>
) {
    val isEmpty: Boolean
        get() = spanCount <= 0 || letters.isEmpty()

    fun getTexts(): List<TalleTorLetter> = letters
}
