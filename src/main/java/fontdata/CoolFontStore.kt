package fontdata

import com.bralerix.app.db.AppDbHelper
import com.bralerix.zallerio.model.ZalleRioResouce
import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import com.quaberia.diy.zallerio.model.db.ZalleRioItemData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The DIY fonts on this device, one row per font key in the app database's ZalleRio table. Letters
 * and choices are kept as JSON. Fonts saved here are the user's; rows marked system are the app's own.
 * Writes return the number of rows changed, so 1 means done and 0 means nothing was written.
 */
class CoolFontStore(private val parser: CoolFontGroupParser) {

    private val dao get() = AppDbHelper.getDatabase().getZalleRioDao()

    private fun DiyZalleRioResource.toData() = ZalleRioItemData(
        key, name, createTime, updateTime, parser.toJson(letters), lock, parser.toJson(extra)
    )

    private fun ZalleRioItemData.toResource() = DiyZalleRioResource(
        key = key,
        name = name,
        createTime = createTime,
        updateTime = updateTime,
        letters = parser.parseLetters(letters),
        lock = lock,
        extra = parser.parseExtra(extra),
    )

    /** Adds a font; a key already stored is left as it was and gives 0. */
    suspend fun insert(resource: DiyZalleRioResource): Int = withContext(Dispatchers.IO) {
        if (dao.insert(resource.toData()) == -1L) 0 else 1
    }

    suspend fun update(resource: DiyZalleRioResource): Int = withContext(Dispatchers.IO) {
        dao.update(resource.toData())
    }

    suspend fun delete(key: String): Int = withContext(Dispatchers.IO) {
        dao.delete(key)
    }

    /** The system fonts or the user's, most recently updated first. */
    suspend fun queryList(system: Boolean): List<DiyZalleRioResource> = withContext(Dispatchers.IO) {
        dao.queryList(system).map { it.toResource() }
    }

    /** Every stored font that has letters to write with, as the keyboard uses it. */
    suspend fun queryFonts(): List<ZalleRioResouce> = withContext(Dispatchers.IO) {
        dao.queryAll().mapNotNull { it.toResource().toZalleRioResource() }
    }

    suspend fun query(key: String): DiyZalleRioResource? = withContext(Dispatchers.IO) {
        dao.query(key)?.toResource()
    }
}
