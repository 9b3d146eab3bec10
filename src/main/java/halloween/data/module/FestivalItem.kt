package halloween.data.module

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An unlocked festival greeting saved on the device: its text, the language and category it was
 * listed under, and when it was saved.
 */
@Entity(tableName = FestivalItem.TABLE_NAME)
data class FestivalItem(
    @PrimaryKey val key: String,
    val lan: String,
    val content: String,
    val category: String,
    val time: Long
) {
    companion object {
        const val TABLE_NAME = "festival"

        /** The greeting as it is saved when the user unlocks it, stamped with the time of saving. */
        fun fromViewItem(item: FestivalViewItem) = FestivalItem(
            item.key.orEmpty(), item.lan, item.content.orEmpty(), item.category.orEmpty(), System.currentTimeMillis()
        )
    }
}
