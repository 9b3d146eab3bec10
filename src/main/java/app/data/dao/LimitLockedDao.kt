/*
 * Room access to LimitLockedData in limit_locked_list: queryList reads the whole table, insert
 * replaces a row on a key clash, and update uses Room's default abort on conflict.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bralerix.app.data.model.limit.LimitLockedData

@Dao
interface LimitLockedDao {
    @Query("SELECT * FROM limit_locked_list")
    fun queryList(): List<LimitLockedData?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: LimitLockedData)

    @Update
    fun update(item: LimitLockedData)

    @Delete
    fun delete(item: LimitLockedData)
}
