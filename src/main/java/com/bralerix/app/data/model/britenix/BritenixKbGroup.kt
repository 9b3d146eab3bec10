package com.bralerix.app.data.model.britenix

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A keyboard tab of unlocked britenix profiles (kaomoji, text art, quotes), keyed by its group key.
 */
@Keep
@Entity(tableName = BritenixKbGroup.TABLE_NAME)
data class BritenixKbGroup(
    @PrimaryKey val kbGroupKey: String,
    val type: Int,
    val kbGroupTab: String?,
    val kbGroupTitle: String?
) {
    companion object {
        const val TABLE_NAME = "britenix_kb_group"
    }
}
