/*
 * Provides text-art element groups, templates and stored contents from one singleton. Element
 * groups come from a remote config string, with a bundled raw resource as the fallback. Templates
 * come from the first section of a remote page, with a default grid template placed first. Writes
 * go through a database source that is built on first use, then post true to a LiveData that
 * getDataChanges exposes.
 */
package app.obvitor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import config.RemoteConfig
import app.data.source.DataSetRemoteDataSource
import event.EventMessage
import britenix.BritenixType
import app.obledor.ObviTorDBSource
import app.obledor.TalleTorDataParser
import app.util.DialogDismissListener
import com.quaberia.diy.talletor.model.create.ObviTorContent
import com.quaberia.diy.talletor.model.element.TalleTorElementGroup
import com.quaberia.diy.talletor.model.template.TalleTorTemplateItem
import com.bralerix.application.AppInstance
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object ObviTorRepository {

    /**
     * The same instance parses elements, pads templates and is handed to the database source.
     */
    private val parser = TalleTorDataParser()
    private val dataChangedSignal = MutableLiveData<Boolean>()
    private val dataChanges: LiveData<Boolean> = dataChangedSignal

    /**
     * Built only when dao is first read, so loading element groups or templates never creates the
     * database source.
     */
    private val daoLazy = lazy {
        ObviTorDBSource(parser)
    }

    private fun buildDefaultTemplate(): TalleTorTemplateItem? {
        val defCharacter = "⬜"
        return parser.toPaddedText(
            (0 until 8).map {
                // An 8 by 8 grid of one character. The parser's triple fills the content, column
                // and row fields, with an empty key and title. A null result means there is no
                // default template.
                listOf(defCharacter, defCharacter, defCharacter, defCharacter, defCharacter, defCharacter, defCharacter, defCharacter)
            }
        )?.let { (p, col, row) ->
            TalleTorTemplateItem("", "", p, col, row)
        }
    }

    private fun loadRawElementGroups(): List<TalleTorElementGroup> {
        return try {
            val rawData = DialogDismissListener.readRawText(
                AppInstance.getInstance().context,
                R.raw.diy_talletor_element
            )
            parser.parseElements(rawData)
        } catch (e: Throwable) {
            e.printStackTrace()
            emptyList()
        }
    }

    private fun loadConfigElementGroups(): List<TalleTorElementGroup> {
        val configData = RemoteConfig.getInstance().getString("diy_talletor_rs")
        // A null or empty value means there is no config data. Unlike the raw path, parse errors
        // here are not caught.
        if (configData.isNullOrEmpty()) {
            return emptyList()
        }
        return parser.parseElements(configData)
    }

    private suspend fun getRemoteTemplateList(): List<TalleTorTemplateItem> {
        return DataSetRemoteDataSource
            .getObviTorTemplatePageData(0)
            ?.sections?.getOrNull(0)?.items
            ?.mapNotNull {
                // Only page 0 and its first section are read. Each item's first matrix is
                // flattened row by row, and an item is dropped when the parser returns null for
                // it.
                val matrixChars = it.britenixContent?.firstOrNull()?.flatten() ?: mutableListOf()
                parser.toPaddedText(matrixChars)?.let { p ->
                    TalleTorTemplateItem(it.key ?: "", it.title?:"",p.first, p.second, p.third)
                }
            }
            ?: emptyList()
    }

    private fun postChanged(isSend: Boolean){
        // postValue allows posting from any thread. The value is always true, so observers learn
        // only that something changed.
        dataChangedSignal.postValue(true)
        if(isSend){
            notifyBritenixResChanged()
        }
    }

    /**
     * 删除艺术字内容
     */
    suspend fun deleteTalleTor(key: String) : Int {
        // Delete and update also post the britenix change event; insert only signals observers of
        // getDataChanges.
        return dao.deleteTalleTor(key).apply { postChanged(true) }
    }

    /**
     * 插入艺术字内容
     */
    suspend fun insertTalleTor(resource: ObviTorContent) : Int {
        // apply returns the dao's count unchanged while posting the signal after the call
        // completes.
        return dao.insertTalleTor(resource).apply { postChanged(false) }
    }

    /**
     * 更新艺术字内容
     */
    suspend fun updateTalleTor(resource: ObviTorContent) : Int {
        return dao.updateTalleTor(resource).apply { postChanged(true) }
    }

    private val dao
        get() = daoLazy.value

    fun getDataChanges() = dataChanges

    suspend fun getElementGroupList() = withContext(Dispatchers.IO) {
        // Non-empty config groups win, then non-empty raw groups, and otherwise an empty list.
        loadConfigElementGroups().takeIf {
            it.isNotEmpty()
        } ?: loadRawElementGroups().takeIf {
            it.isNotEmpty()
        } ?: emptyList()
    }


    suspend fun getTemplateList() : List<TalleTorTemplateItem>{
        return withContext(Dispatchers.IO){
           val list = getRemoteTemplateList().toMutableList()
            buildDefaultTemplate()?.let {
                // Index 0 puts the default grid ahead of the remote templates, even when the
                // remote list is empty.
                list.add(0, it)
            }
            list
        }
    }

    fun notifyBritenixResChanged() {
        // The payload is the TEXT_ART value, so receivers can tell which resource type changed.
        EventBus.getDefault().post(EventMessage(EventMessage.Type.BRITENIX_RES_CHANGED, BritenixType.TEXT_ART.value))
    }

    suspend fun getTalleTor(key: String) : ObviTorContent?{
        return dao.queryTalleTor(key)
    }

    suspend fun getAllTextArts() : List<ObviTorContent> {
        return dao.queryTalleTorList(true)
    }


}
