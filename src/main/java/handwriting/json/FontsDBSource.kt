/*
 * Gives suspend callers access to the app database for font records, per-font SVG paths, standard
 * SVG characters and "other" font rows. Most public methods switch to Dispatchers.IO and hand off
 * to a private blocking helper, which builds or reads DAO rows. Nested fields are written as JSON
 * strings by the gson from FontEventHub.events and parsed back on read. Exceptions are caught and
 * printed: reads wrap failures with failureResult, and writes return 1 or -1 or nothing. The one
 * shared state is the database reference taken at construction.
 */
package handwriting.json

import com.bralerix.app.db.AppDatabase
import com.bralerix.app.db.AppDbHelper
import com.bralerix.handwriting.model.FontItemData
import com.bralerix.handwriting.model.FontItemSvgData
import com.bralerix.handwriting.model.other.FontOtherData
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.svg.CharacterSvg
import com.bralerix.handwriting.model.svg.FontSvgPath
import com.bralerix.handwriting.model.svg.StandardSvg
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import fonts.FontEventHub

class FontsDBSource {

    /**
     * Fetched once when the object is built; every DAO call below goes through this instance.
     */
    private val database: AppDatabase = AppDbHelper.getDatabase()

    suspend fun queryFontCount() = withContext(Dispatchers.IO) {
        countFontItems()
    }

    suspend fun queryFontInfo(key: String) = withContext(Dispatchers.IO) {
        loadFontItemByKey(key)
    }

    suspend fun queryFontByTimeList() = withContext(Dispatchers.IO) {
        loadAllFontItems()
    }

    suspend fun deleteFontInfo(key: String): Int {
        withContext(Dispatchers.IO) {
            // Only the key comes from the caller; name, time and JSON are fixed filler values for
            // the row object handed to delete.
            val fontItemData = FontItemData(key, "", -1, "")
            database.getFontDao().delete(fontItemData)
            1
        }
        // The block's value is discarded, so this reports 1 whenever delete returns, while an
        // exception from delete is not caught here and reaches the caller.
        return 1
    }

    suspend fun updateFontInfo(fontInfo: FontInfo): Int {
        withContext(Dispatchers.IO) {
            writeFontItem(fontInfo)
        }
        // writeFontItem catches its own exceptions, so this reports 1 whether or not the update
        // succeeded.
        return 1
    }

    /**
     * Encodes fonts and extra with the shared gson and inserts a full row, giving 1 on success and
     * -1 on any exception during encoding or insert.
     */
    suspend fun insertFontInfo(fontInfo: FontInfo): Int {
        return withContext(Dispatchers.IO) {
            try {
                val eventsGson = FontEventHub.events.gson()
                val encodeFonts = eventsGson.toJson(fontInfo.fonts)
                val encodeExtra = eventsGson.toJson(fontInfo.extra)
                val fontItemData = FontItemData(
                    fontInfo.key,
                    fontInfo.name,
                    fontInfo.time,
                    encodeFonts,
                    fontInfo.lock,
                    encodeExtra
                )
                database.getFontDao().insert(fontItemData)
                1
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }
    }

    suspend fun queryFontInfoList() = withContext(Dispatchers.IO) {
        loadFontItems()
    }

    suspend fun queryStandardSvg() = withContext(Dispatchers.IO) {
        loadStandardSvgList()
    }

    suspend fun queryFontSvg(key: String) = withContext(Dispatchers.IO) {
        loadFontSvgByKey(key)
    }

    suspend fun updateFontSvg(fontSvg: FontSvgPath) = withContext(Dispatchers.IO) {
        writeFontSvg(fontSvg)
    }

    suspend fun deleteFontSvg(key: String) = withContext(Dispatchers.IO) {
        deleteFontSvgByKey(key)
    }

    suspend fun insertFontSvg(fontSvg: FontSvgPath) = withContext(Dispatchers.IO) {
        insertFontSvgRow(fontSvg)
    }

    suspend fun saveStandardSvg(standardSvg: StandardSvg) = withContext(Dispatchers.IO) {
        insertStandardSvg(standardSvg)
    }

    suspend fun queryOtherFontInfoList() = withContext(Dispatchers.IO) {
        try {
            // Collections.reverse changes the list in place, so the list the DAO returns must be
            // mutable at runtime.
            val fontList = database.getFontOtherDao().getAll()
            // newest entries first
            Collections.reverse(fontList)
            convertOtherFontItems(fontList)
        } catch (e: Exception) {
            e.printStackTrace()
            failureResult<List<FontOtherItem>>("not font list")
        }
    }

    /**
     * Builds the row the same way as insertFontInfo, but from the other-font fields, and stores it
     * through the other-font DAO with the same 1 or -1 result.
     */
    suspend fun insertOtherFontInfo(fontOther: FontOtherItem): Int {
        return withContext(Dispatchers.IO) {
            try {
                val eventsGson = FontEventHub.events.gson()
                val fontInfo = eventsGson.toJson(fontOther.fontInfo)
                val extra = eventsGson.toJson(fontOther.extra)
                val fontItemData = FontOtherData(
                    fontOther.fontKey,
                    fontOther.lockType,
                    fontInfo,
                    extra
                )
                database.getFontOtherDao().insert(fontItemData)
                1
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }
    }

    // ----------------- internal helpers -----------------

    private fun encodeFontInfoFonts(fontInfo: FontInfo): String {
        val esGson = FontEventHub.events.gson()
        return esGson.toJson(fontInfo.fonts)
    }

    /**
     * The JSON written here is what loadFontSvgByKey later reads back through
     * parseCharacterSvgList.
     */
    private fun encodeFontSvgPaths(fontSvg: FontSvgPath): String {
        val esGson = FontEventHub.events.gson()
        return esGson.toJson(fontSvg.paths)
    }

    /**
     * Returns 1 or -1, unlike writeFontSvg, which stores through the DAO's save and reports
     * nothing.
     */
    private fun insertFontSvgRow(fontSvg: FontSvgPath): Int {
        return try {
            val fontSvgItem = FontItemSvgData(
                fontSvg.fontKey,
                encodeFontSvgPaths(fontSvg)
            )
            database.getFontSvgDao().insert(fontSvgItem)
            1
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    private fun deleteFontSvgByKey(key: String) {
        try {
            // The same key-only pattern as deleteFontInfo: the empty path string is only filler.
            val fontSvgItem = FontItemSvgData(key, "")
            database.getFontSvgDao().delete(fontSvgItem)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun writeFontSvg(fontSvg: FontSvgPath) {
        try {
            val fontSvgItem =
                FontItemSvgData(fontSvg.fontKey, encodeFontSvgPaths(fontSvg))
            database.getFontSvgDao().save(fontSvgItem)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A missing key and a thrown exception both end as failures, but only the missing-key message
     * names the key.
     */
    private fun loadFontSvgByKey(key: String): Result<FontSvgPath> {
        return try {
            val item = database.getFontSvgDao().getByKey(key)
            if (item == null) {
                failureResult("not font svg key： $key")
            } else {
                val characterSvgList = parseCharacterSvgList(item.jsonPath)
                Result.success(FontSvgPath(item.fontKey, characterSvgList))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            failureResult("not svg list")
        }
    }

    private fun loadStandardSvgList(): Result<StandardSvg> {
        return try {
            val items = database.standardDao().getAll()
            // An empty table counts as success with StandardSvg.EMPTY, so callers can't tell it
            // apart from a stored empty set.
            if (items.isEmpty()) {
                return Result.success(StandardSvg.EMPTY)
            }
            val charSvgList = ArrayList<CharacterSvg>(items.size)
            for (data in items) {
                charSvgList.add(data.toCharacterSvg())
            }
            Result.success(StandardSvg(charSvgList))
        } catch (e: Exception) {
            e.printStackTrace()
            failureResult("not svg list")
        }
    }

    /**
     * Returns -1 both when the converted list is empty and when the insert throws, so nothing is
     * written in either case.
     */
    private fun insertStandardSvg(standardSvg: StandardSvg): Int {
        try {
            val standardSvgList = standardSvg.toStandardSvgList()
            if (standardSvgList.isEmpty()) {
                return -1
            }
            database.standardDao().insertAll(standardSvgList)
            return 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * Row order is whatever getAllSorted gives, whereas queryFontByTimeList uses getAll.
     */
    private fun loadFontItems(): Result<List<FontInfo>> {
        return try {
            val list = database.getFontDao().getAllSorted()
            convertFontItems(list)
        } catch (e: Exception) {
            e.printStackTrace()
            failureResult("not font list")
        }
    }

    /**
     * A failing count is reported as 0, which looks the same as an empty table.
     */
    private fun countFontItems() : Int {
        return try {
            database.getFontDao().count()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Builds the same row shape as insertFontInfo and passes it to the DAO's update, so the key
     * picks the row to change.
     */
    private fun writeFontItem(fontInfo: FontInfo) {
        try {
            val eventsGson = FontEventHub.events.gson()
            val extra = eventsGson.toJson(fontInfo.extra)
            val fontsJson = encodeFontInfoFonts(fontInfo)
            val fontItemData =
                FontItemData(
                    fontInfo.key,
                    fontInfo.name,
                    fontInfo.time,
                    fontsJson,
                    fontInfo.lock,
                    extra
                )
            database.getFontDao().update(fontItemData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both JSON columns are parsed, and an exception from either parse falls into the catch and
     * returns the same message as a missing row.
     */
    private fun loadFontItemByKey(key: String): Result<FontInfo> {
        return try {
            val fontItemData = database.getFontDao().getByKey(key)
            if (fontItemData == null) {
                failureResult("not font item $key")
            } else {
                val characterSvgs = parseCharInfos(fontItemData.jsonInfo)
                val fontInfoExtra = parseFontInfoExtra(fontItemData.extra)
                Result.success(
                    FontInfo(
                        fontItemData.key,
                        fontItemData.name,
                        fontItemData.time,
                        characterSvgs,
                        fontItemData.lock,
                        fontInfoExtra
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            failureResult("not font item $key")
        }
    }

    private fun loadAllFontItems(): Result<List<FontInfo>> {
        return try {
            val fontList = database.getFontDao().getAll()
            convertFontItems(fontList)
        } catch (e: Exception) {
            e.printStackTrace()
            failureResult("not font list")
        }
    }

    /**
     * No per-row catch here: if parsing one row throws, the exception reaches the caller's catch
     * and the whole list fails. For example, three rows where the second has bad jsonInfo give a
     * failure, not two fonts.
     */
    private fun convertFontItems(list: List<FontItemData>): Result<List<FontInfo>> {
        if (list.isEmpty()) {
            return Result.success(emptyList())
        }
        val fontList = ArrayList<FontInfo>(list.size)
        for (item in list) {
            val characterSvgs = parseCharInfos(item.jsonInfo)
            val fontInfoExtra = parseFontInfoExtra(item.extra)
            val fontInfo = FontInfo(
                item.key, item.name, item.time,
                characterSvgs, item.lock, fontInfoExtra
            )
            fontList.add(fontInfo)
        }
        return Result.success(fontList)
    }

    /**
     * Unlike convertFontItems, each row is decoded on its own. For rows A (good), B (bad jsonInfo)
     * and C (bad extra), the result is [A, C], with C's extra set to null.
     */
    private fun convertOtherFontItems(list: List<FontOtherData>): Result<List<FontOtherItem>> {
        if (list.isEmpty()) {
            return Result.success(emptyList())
        }
        val fontList = ArrayList<FontOtherItem>(list.size)
        for (item in list) {
            val fontInfo = try {
                val eventsGson = FontEventHub.events.gson()
                // This decodes into com.bralerix.font.FontInfo, not the handwriting FontInfo imported
                // above.
                eventsGson.fromJson(item.jsonInfo, com.bralerix.font.FontInfo::class.java)
            } catch (_: Exception) {
                null
            }
            val fontOtherExtra = try {
                parseFontOtherExtra(item.extra)
            } catch (_: Exception) {
                null
            }
            // A row without decodable font info is dropped, while a missing extra only leaves that
            // field null.
            if (fontInfo == null) {
                continue
            }
            val fontOtherInfo = FontOtherItem(
                item.key, item.lockType,
                fontInfo, fontOtherExtra
            )
            fontList.add(fontOtherInfo)
        }
        return Result.success(fontList)
    }

    companion object
}
