/*
 * Room access to britenix_item_profile where both reads only return rows whose sourceType is 2,
 * while insert, update and delete act on the given profile without that filter.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bralerix.app.data.model.britenix.BritenixItemProfile

@Dao
interface BritenixItemDao {

    /**
     * Returns null when no row with this key has sourceType 2.
     */
    @Query("SELECT * FROM britenix_item_profile WHERE contentKey = :key AND sourceType = 2")
    fun findByContentKey(key: String): BritenixItemProfile?

    @Query("SELECT * FROM britenix_item_profile WHERE sourceType = 2")
    fun getAllBySourceType(): List<BritenixItemProfile>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: BritenixItemProfile)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(item: BritenixItemProfile)

    @Delete
    fun delete(item: BritenixItemProfile)
}
