package zallerio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.util.DialogDismissListener

import com.quaberia.diy.zallerio.model.create.ZalleRioOptionGroup
import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import com.bralerix.application.AppInstance
import com.bralerix.zallerio.model.ZalleRioResouce

import config.RemoteConfig

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

import fontdata.CoolFontGroupParser
import fontdata.CoolFontStore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DiyZalleRioRepository {

    private val parser: CoolFontGroupParser = CoolFontGroupParser()
    /**
     * The store is built on the first CRUD call, not when the object loads.
     */
    private val service: CoolFontStore by lazy {
        CoolFontStore(parser)
    }

    // ========== 变更通知 ==========

    private val changed = MutableLiveData<Boolean>()

    /**
     * Emits true after each insert, update or delete. postValue lets callers on any thread post,
     * and quick successive posts may arrive as one value.
     */
    val changes: LiveData<Boolean> get() = changed

    private fun notifyChanged() {
        changed.postValue(true)
    }

    // ========== 字符选择 ==========

    suspend fun getChooseLetterGroup(partType: Int): List<ZalleRioOptionGroup> =
        withContext(Dispatchers.IO) {
            // Remote config wins whenever it parses to a non-empty list. Otherwise the bundled raw
            // file is used, and an empty result means neither source gave groups.
            val remoteGroups = parseRemoteGroups(partType)
            if (remoteGroups.isNotEmpty()) return@withContext remoteGroups

            val bundledGroups = parseBundledLetters(partType)
            if (bundledGroups.isNotEmpty()) return@withContext bundledGroups

            emptyList()
        }

    private fun parseRemoteGroups(partType: Int): List<ZalleRioOptionGroup> {
        val json = RemoteConfig.getInstance().getString("diy_zallerio_rs")
        // A missing or empty remote value skips parsing.
        if (json.isNullOrEmpty()) return emptyList()
        return parser.parse(json, partType)
    }

    private fun parseBundledLetters(partType: Int): List<ZalleRioOptionGroup> {
        // Any Throwable from reading or parsing the bundled file is printed and becomes an empty
        // list.
        return try {
            val jsonString = DialogDismissListener.readRawText(
                AppInstance.getInstance().getContext(),
                R.raw.diy_zallerio_letters
            )
            parser.parse(jsonString, partType)
        } catch (e: Throwable) {
            e.printStackTrace()
            emptyList()
        }
    }

    // ========== CRUD ==========

    suspend fun insertZalleRio(resource: DiyZalleRioResource): Int {
        val result = service.insert(resource)
        // Listeners are notified after the store call returns, whatever count it gives, including
        // zero.
        notifyChanged()
        return result
    }

    suspend fun updateZalleRio(resource: DiyZalleRioResource): Int {
        val result = service.update(resource)
        notifyChanged()
        return result
    }

    suspend fun deleteZalleRio(key: String): Int {
        val result = service.delete(key)
        notifyChanged()
        return result
    }

    suspend fun getUserResources(): List<DiyZalleRioResource> {
        return service.queryList(false)
    }

    suspend fun getSystemResources(): List<DiyZalleRioResource> {
        return service.queryList(true)
    }

    suspend fun getAllFonts(): List<ZalleRioResouce> {
        return service.queryFonts()
    }

    suspend fun getZalleRio(key: String): DiyZalleRioResource? {
        return service.query(key)
    }
}
