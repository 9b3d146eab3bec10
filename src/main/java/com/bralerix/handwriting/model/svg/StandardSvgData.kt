package com.bralerix.handwriting.model.svg

import androidx.room.Entity
import androidx.room.PrimaryKey
import fontdata.toCharName

/**
 * The standard (template) stroke path of one character of the handwriting font maker.
 */
@Entity(tableName = StandardSvgData.TABLE_NAME)
data class StandardSvgData(
    @PrimaryKey val charKey: String,
    val path: String
) {
    /** The outline as the font maker uses it: the character is its own unicode. */
    fun toCharacterSvg(): CharacterSvg = CharacterSvg(charKey.hashCode(), charKey, charKey.toCharName(), charKey, path)

    companion object {
        const val TABLE_NAME = "standard_svg"
    }
}
