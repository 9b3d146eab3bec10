package com.bralerix.app.db

import androidx.room.Room
import com.bralerix.application.AppInstance

/**
 * Builds the app's Room database once, on first use, and hands the same instance to every caller.
 */
class AppDbHelper private constructor() {

    companion object {
        private const val DB_NAME = "app_database.db"

        @Volatile
        private var database: AppDatabase? = null

        fun getDatabase(): AppDatabase {
            return database ?: synchronized(this) {
                database ?: Room.databaseBuilder(
                    AppInstance.getInstance().context,
                    AppDatabase::class.java,
                    DB_NAME
                ).build().also { database = it }
            }
        }
    }
}
