package com.bralerix.handwriting.complete

import com.bralerix.handwriting.model.CharacterItem

/**
 * What the font result page shows: the font's name and its characters in three groups (lower
 * case, upper case, numbers with signs). [nameIsNew] tells a name made up for a font saved
 * without one, which the page saves once it is shown.
 */
data class FontCompleteContent(
    private val name: String,
    private val lowerCase: List<CharacterItem>,
    private val upperCase: List<CharacterItem>,
    private val others: List<CharacterItem>,
    private val nameIsNew: Boolean = false,
) {
    fun isEmpty(): Boolean = lowerCase.isEmpty() && upperCase.isEmpty() && others.isEmpty()

    fun fontName(): String = name

    fun list1(): List<CharacterItem> = lowerCase

    fun list2(): List<CharacterItem> = upperCase

    fun list3(): List<CharacterItem> = others

    fun shouldSaveName(): Boolean = nameIsNew

    companion object {
        val EMPTY = FontCompleteContent("", emptyList(), emptyList(), emptyList())
    }
}
