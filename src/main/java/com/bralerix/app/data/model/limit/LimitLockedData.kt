package com.bralerix.app.data.model.limit

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One resource under the free-unlock limit: its key (type name followed by the resource id), its
 * type, the keyboard group it belongs to, and its status (0 locked, 1 unlocked).
 */
@Keep
@Entity(tableName = "limit_locked_list")
data class LimitLockedData(
    @PrimaryKey val key: String,
    val type: String,
    val groupKey: String,
    var status: Int
)
