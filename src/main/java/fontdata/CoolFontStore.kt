package fontdata

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.bralerix.application.AppInstance
import com.bralerix.zallerio.model.ZalleRioResouce
import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The DIY fonts on this device, one row per font key. Letters and choices are kept as JSON.
 * Fonts saved here are the user's; rows marked system are the app's own.
 * Writes return the number of rows changed, so 1 means done and 0 means nothing was written.
 */
class CoolFontStore(
    private val parser: CoolFontGroupParser,
    context: Context = AppInstance.getInstance().context
) {

    private val helper = object : SQLiteOpenHelper(context, DB_NAME, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE ($KEY TEXT PRIMARY KEY NOT NULL, $NAME TEXT NOT NULL, " +
                    "$CREATE_TIME INTEGER NOT NULL, $UPDATE_TIME INTEGER NOT NULL, " +
                    "$LETTERS TEXT NOT NULL, $LOCK INTEGER NOT NULL, $EXTRA TEXT NOT NULL, " +
                    "$SYSTEM INTEGER NOT NULL DEFAULT 0)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    private fun values(resource: DiyZalleRioResource) = ContentValues().apply {
        put(KEY, resource.key)
        put(NAME, resource.name)
        put(CREATE_TIME, resource.createTime)
        put(UPDATE_TIME, resource.updateTime)
        put(LETTERS, parser.toJson(resource.letters))
        put(LOCK, resource.lock)
        put(EXTRA, parser.toJson(resource.extra))
    }

    private fun Cursor.toResource() = DiyZalleRioResource(
        key = getString(getColumnIndexOrThrow(KEY)),
        name = getString(getColumnIndexOrThrow(NAME)),
        createTime = getLong(getColumnIndexOrThrow(CREATE_TIME)),
        updateTime = getLong(getColumnIndexOrThrow(UPDATE_TIME)),
        letters = parser.parseLetters(getString(getColumnIndexOrThrow(LETTERS))),
        lock = getInt(getColumnIndexOrThrow(LOCK)),
        extra = parser.parseExtra(getString(getColumnIndexOrThrow(EXTRA))),
    )

    private fun select(selection: String?, args: Array<String>?): List<DiyZalleRioResource> {
        helper.readableDatabase.query(TABLE, null, selection, args, null, null, "$UPDATE_TIME DESC").use {
            val list = ArrayList<DiyZalleRioResource>()
            while (it.moveToNext()) list.add(it.toResource())
            return list
        }
    }

    /** Adds a font; a key already stored is left as it was and gives 0. */
    suspend fun insert(resource: DiyZalleRioResource): Int = withContext(Dispatchers.IO) {
        val row = helper.writableDatabase.insertWithOnConflict(
            TABLE, null, values(resource), SQLiteDatabase.CONFLICT_IGNORE
        )
        if (row == -1L) 0 else 1
    }

    suspend fun update(resource: DiyZalleRioResource): Int = withContext(Dispatchers.IO) {
        helper.writableDatabase.update(TABLE, values(resource), "$KEY = ?", arrayOf(resource.key))
    }

    suspend fun delete(key: String): Int = withContext(Dispatchers.IO) {
        helper.writableDatabase.delete(TABLE, "$KEY = ?", arrayOf(key))
    }

    /** The system fonts or the user's, most recently updated first. */
    suspend fun queryList(system: Boolean): List<DiyZalleRioResource> = withContext(Dispatchers.IO) {
        select("$SYSTEM = ?", arrayOf(if (system) "1" else "0"))
    }

    /** Every stored font that has letters to write with, as the keyboard uses it. */
    suspend fun queryFonts(): List<ZalleRioResouce> = withContext(Dispatchers.IO) {
        select(null, null).mapNotNull { it.toZalleRioResource() }
    }

    suspend fun query(key: String): DiyZalleRioResource? = withContext(Dispatchers.IO) {
        select("$KEY = ?", arrayOf(key)).firstOrNull()
    }

    private companion object {
        const val DB_NAME = "diy_zallerio.db"
        const val TABLE = "diy_zallerio"
        const val KEY = "font_key"
        const val NAME = "name"
        const val CREATE_TIME = "create_time"
        const val UPDATE_TIME = "update_time"
        const val LETTERS = "letters"
        const val LOCK = "lock"
        const val EXTRA = "extra"
        const val SYSTEM = "system"
    }
}
