/*
 * Room access to FestivalItem rows in the festival table, read either all together or filtered by
 * an exact match on both language and category, with inserts replacing a clashing row.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import halloween.data.module.FestivalItem

@Dao
interface FestivalDao {
    @Query("SELECT * FROM festival")
    fun getAll() : MutableList<FestivalItem>

    @Query("SELECT * FROM festival WHERE (`lan` = :lan And `category` = :category)")
    fun findByLanAndCategory(lan :String,category: String) : MutableList<FestivalItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: FestivalItem)

    @Delete
    fun delete(item: FestivalItem)
}
