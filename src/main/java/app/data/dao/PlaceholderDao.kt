/*
 * Room DAO marker that declares no queries or writes of its own.
 */
package app.data.dao

import androidx.room.Dao

@Dao
interface PlaceholderDao
