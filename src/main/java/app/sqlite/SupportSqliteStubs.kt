/*
 * Fixed-result SQLite helpers that ignore their arguments: isInTransaction always returns false,
 * and execSql always throws UnsupportedOperationException.
 */
package app.sqlite

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

object SupportSqliteStubs {
    @JvmStatic
    fun isInTransaction(database: SupportSQLiteDatabase?): Boolean = false

    @JvmStatic
    fun execSql(database: SupportSQLiteDatabase?, sql: String, @SuppressLint("ArrayReturn") bindArgs: Array<out Any?>?) {
        throw UnsupportedOperationException()
    }
}
