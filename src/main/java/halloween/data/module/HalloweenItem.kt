package halloween.data.module

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A festival greeting kept for the keyboard's Halloween panel, keyed by its resource key.
 */
@Entity(tableName = HalloweenItem.TABLE_NAME)
data class HalloweenItem(
    @PrimaryKey val key: String,
    val content: String,
    val time: Long
) {
    companion object {
        const val TABLE_NAME = "halloween"
    }
}
