/*
 * Room data-access interface for the hash_tag_list table: it reads every row, one row by key or a
 * row count, and inserts, updates or deletes HashTagItemData rows.
 */
package com.bralerix.inputmethod.hashtag.model.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface HashTagDao {

    @Query("SELECT * FROM hash_tag_list")
    fun queryList(): List<HashTagItemData>

    @Query("SELECT * FROM hash_tag_list WHERE `key` = :key")
    fun queryItem(key: String): HashTagItemData

    @Query("SELECT COUNT(title) FROM hash_tag_list")
    fun queryCount(): Int

    /**
     * With REPLACE, inserting an item whose key already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItem(item: HashTagItemData)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateItem(item: HashTagItemData)

    @Delete
    fun deleteItem(item: HashTagItemData)

}
