/*
 * Room access to standard_svg: it reads all StandardSvgData rows and inserts a list in one call,
 * replacing each clashing row.
 */
package fontdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bralerix.handwriting.model.svg.StandardSvgData

@Dao
interface StandardDao {
    @Query("SELECT * FROM standard_svg")
    fun getAll(): List<StandardSvgData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<StandardSvgData>)
}
