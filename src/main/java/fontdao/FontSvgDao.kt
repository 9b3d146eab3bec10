/*
 * Room access to the font_svg table, where a FontItemSvgData row is looked up by its fontKey
 * column, with insert, upsert and delete.
 */
package fontdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import com.bralerix.handwriting.model.FontItemSvgData

@Dao
interface FontSvgDao {
    @Query("SELECT * FROM font_svg WHERE fontKey = :key")
    fun getByKey(key: String): FontItemSvgData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: FontItemSvgData)

    /** Writes the row whether or not its key is stored yet. */
    @Upsert
    fun save(item: FontItemSvgData)

    /**
     * Room deletes by the item's primary key, so a row that is not stored changes nothing.
     */
    @Delete
    fun delete(item: FontItemSvgData)
}
