/*
 * Room data access for the font_list table of FontItemData rows: it reads all rows, sorted or not,
 * one row by key or the row count, and inserts, updates or deletes single rows.
 */
package fontdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bralerix.handwriting.model.FontItemData

@Dao
interface FontDao {
    @Query("SELECT * FROM font_list")
    fun getAll(): List<FontItemData>

    /** Newest first. */
    @Query("SELECT * FROM font_list ORDER BY time DESC")
    fun getAllSorted(): List<FontItemData>

    /**
     * Backticks quote key, which is an SQL keyword; a key with no row gives null.
     */
    @Query("SELECT * FROM font_list WHERE `key` = :key")
    fun getByKey(key: String): FontItemData?

    @Query("SELECT COUNT(*) FROM font_list")
    fun count(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: FontItemData)

    @Update
    fun update(item: FontItemData)

    @Delete
    fun delete(item: FontItemData)
}
