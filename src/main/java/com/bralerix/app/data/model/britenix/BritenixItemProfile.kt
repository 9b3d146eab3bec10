package com.bralerix.app.data.model.britenix

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One text item saved on the device (a DIY text art, for example), keyed by its content key.
 * sourceType 2 marks items the user made in the app, the only ones the item DAO reads back.
 */
@Keep
@Entity(tableName = BritenixItemProfile.TABLE_NAME)
data class BritenixItemProfile(
    @PrimaryKey val contentKey: String,
    val name: String?,
    val type: Int,
    val content: String?,
    val lock: Int,
    val curUseCount: Int,
    val md5: String,
    val createAt: Long,
    val updateAt: Long,
    val extra: String?,
    val sourceType: Int = 2
) {
    companion object {
        const val TABLE_NAME = "britenix_item_profile"
    }
}
