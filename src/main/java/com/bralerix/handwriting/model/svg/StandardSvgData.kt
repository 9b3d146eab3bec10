package com.bralerix.handwriting.model.svg

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The standard (template) stroke path of one character of the handwriting font maker.
 */
@Entity(tableName = StandardSvgData.TABLE_NAME)
data class StandardSvgData(
    @PrimaryKey val charKey: String,
    val path: String
) {
    companion object {
        const val TABLE_NAME = "standard_svg"
    }
}
