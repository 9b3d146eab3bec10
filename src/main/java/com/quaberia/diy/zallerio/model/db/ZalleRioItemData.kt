package com.quaberia.diy.zallerio.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One DIY cool font as stored: its letters and letter choices as JSON. Rows marked system are the
 * app's own fonts, the others the user's.
 */
@Entity(tableName = ZalleRioItemData.TABLE_NAME)
data class ZalleRioItemData(
    @PrimaryKey val key: String,
    val name: String,
    val createTime: Long,
    val updateTime: Long,
    val letters: String,
    val lock: Int,
    val extra: String,
    val system: Boolean = false
) {
    companion object {
        const val TABLE_NAME = "diy_zallerio"
    }
}
