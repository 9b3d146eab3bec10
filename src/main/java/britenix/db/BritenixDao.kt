/*
 * Room access to the britenix tables, with each list query filtered by a BritenixType value.
 * Inserts replace any clashing row, so saving an item again overwrites it instead of failing, and
 * deletes match rows by primary key. The functions block, so Room rejects them on the main thread
 * unless the database allows it.
 */
package britenix.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bralerix.app.data.model.britenix.BritenixItemProfile
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.britenix.BritenixRecent

/**
 * Unlocked britenix profiles with their keyboard groups, the recently typed items, and the user's
 * own items, each list of one britenix type.
 */
@Dao
interface BritenixDao {
    @Query("SELECT * FROM britenix_profile WHERE type = :type")
    fun getProfilesByType(type: Int): List<BritenixProfile>

    /**
     * key is quoted because KEY is an SQL keyword; null when no profile has it.
     */
    @Query("SELECT * FROM britenix_profile WHERE `key` = :key")
    fun getProfileByResKey(key: String): BritenixProfile?

    @Query("SELECT * FROM britenix_profile WHERE kbGroupKey = :groupKey")
    fun getProfilesByGroup(groupKey: String): List<BritenixProfile>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProfile(profile: BritenixProfile)

    @Delete
    fun deleteProfile(profile: BritenixProfile)

    @Query("SELECT * FROM britenix_kb_group WHERE type = :type")
    fun getKbGroups(type: Int): List<BritenixKbGroup>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertKbGroup(group: BritenixKbGroup)

    @Delete
    fun deleteKbGroup(group: BritenixKbGroup)

    /** Newest first. */
    @Query("SELECT * FROM britenix_recent WHERE type = :type ORDER BY createAt DESC")
    fun getRecents(type: Int): List<BritenixRecent>

    /** The text-art recents together with those of the user's own text art ([diyType]), newest first. */
    @Query("SELECT * FROM britenix_recent WHERE type = :type OR type = :diyType ORDER BY createAt DESC")
    fun getTalleTorRecents(type: Int, diyType: Int): List<BritenixRecent>

    /**
     * A replaced recent takes the createAt of the new object, which moves it in getRecents'
     * newest-first order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecent(recent: BritenixRecent)

    @Delete
    fun deleteRecent(recent: BritenixRecent)

    /**
     * With no ORDER BY, rows come in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM britenix_item_profile WHERE type = :type")
    fun getItemProfiles(type: Int): List<BritenixItemProfile>

    @Delete
    fun deleteItemProfile(item: BritenixItemProfile)
}
