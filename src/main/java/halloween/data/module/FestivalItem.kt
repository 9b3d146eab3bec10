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
    }
}
