package com.bralerix.app.data.model.britenix

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A keyboard tab of the user's own text items ([BritenixItemProfile]), keyed by its group key.
 */
@Keep
@Entity(tableName = BritenixItemKbGroup.TABLE_NAME)
data class BritenixItemKbGroup(
    @PrimaryKey val kbGroupKey: String,
    val type: Int,
    val kbGroupTitle: String?
) {
    companion object {
        const val TABLE_NAME = "britenix_item_kb_group"
    }
}
