package coolfontdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quaberia.diy.zallerio.model.db.ZalleRioItemData

/**
 * The DIY cool fonts. Writes return the number of rows changed (insert: the row id, -1 when the key
 * was already stored).
 */
@Dao
interface ZalleRioDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(item: ZalleRioItemData): Long

    @Update
    fun update(item: ZalleRioItemData): Int

    @Query("DELETE FROM diy_zallerio WHERE `key` = :key")
    fun delete(key: String): Int

    /** The system fonts or the user's, most recently updated first. */
    @Query("SELECT * FROM diy_zallerio WHERE system = :system ORDER BY updateTime DESC")
    fun queryList(system: Boolean): List<ZalleRioItemData>

    @Query("SELECT * FROM diy_zallerio ORDER BY updateTime DESC")
    fun queryAll(): List<ZalleRioItemData>

    @Query("SELECT * FROM diy_zallerio WHERE `key` = :key")
    fun query(key: String): ZalleRioItemData?
}
