/*
 * Declares the Room database that holds the font, hashtag, britenix, limit-lock, halloween,
 * festival and zallerio tables, with one DAO accessor for each area. Room generates the concrete
 * subclass, so every abstract member here becomes an implemented getter. Callers get the instance
 * elsewhere, for example through AppDbHelper as FestivalDBSource does.
 */
package com.bralerix.app.db

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.dao.FestivalDao
import appdao.HalloweenDao
import app.data.dao.BritenixItemDao
import app.data.dao.LimitLockedDao
import coolfontdao.ZalleRioDao
import com.quaberia.diy.zallerio.model.db.ZalleRioItemData
import com.bralerix.app.data.model.britenix.BritenixItemKbGroup
import com.bralerix.app.data.model.britenix.BritenixItemProfile
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.britenix.BritenixRecent
import com.bralerix.app.data.model.limit.LimitLockedData
import com.bralerix.handwriting.model.FontItemData
import com.bralerix.handwriting.model.FontItemSvgData
import com.bralerix.handwriting.model.other.FontOtherData
import com.bralerix.handwriting.model.svg.StandardSvgData
import com.bralerix.inputmethod.hashtag.model.db.HashTagDao
import com.bralerix.inputmethod.hashtag.model.db.HashTagItemData
import fontdao.FontDao
import fontdao.FontOtherDao
import fontdao.FontSvgDao
import fontdao.StandardDao
import halloween.data.module.FestivalItem
import halloween.data.module.HalloweenItem
import britenix.db.BritenixDao

/**
 * Room creates tables only for the classes listed in entities. The declared auto migrations step
 * one version at a time from 2 up to 5, so an install at version 3 runs 3→4 and then 4→5. Changing
 * any entity's columns means raising version to 6 and adding a migration from 5 to 6.
 */
@Database(
    entities = [FontItemData::class, StandardSvgData::class, FontItemSvgData::class, BritenixProfile::class, BritenixKbGroup::class, BritenixRecent::class, BritenixItemProfile::class, BritenixItemKbGroup::class, FontOtherData::class, LimitLockedData::class, HalloweenItem::class, FestivalItem::class, ZalleRioItemData::class, HashTagItemData::class],
    version = 5,
    autoMigrations = [
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
    ]
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun standardDao(): StandardDao

    abstract fun getFontDao(): FontDao

    abstract fun getHashTagDao(): HashTagDao

    abstract fun getFontOtherDao(): FontOtherDao

    abstract fun getFontSvgDao(): FontSvgDao

    /**
     * Room accepts abstract properties as well as functions for DAOs, so britenixDao and
     * limitLockedDao are read without parentheses.
     */
    abstract val britenixDao: BritenixDao

    abstract fun getAppCommonDao(): BritenixItemDao

    abstract fun getHalloweenDao(): HalloweenDao

    abstract fun getFestivalDao(): FestivalDao

    abstract fun getZalleRioDao(): ZalleRioDao

    abstract val limitLockedDao: LimitLockedDao
}
