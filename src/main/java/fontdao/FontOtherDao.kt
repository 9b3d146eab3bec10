/*
 * Room access to font_other_list: it reads all FontOtherData rows and inserts one, replacing any
 * row whose key clashes.
 */
package fontdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bralerix.handwriting.model.other.FontOtherData

@Dao
interface FontOtherDao {
    @Query("SELECT * FROM font_other_list")
    fun getAll(): List<FontOtherData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: FontOtherData)
}
