/*
 * Drives HashTagModel against the content server through its two callbacks. fetchCategories is
 * polled until it reports, while fetchItems must report before it returns. The first test types
 * through a LatinIME service bound to an EditText's input connection, so the text the items send
 * ends up in that field. The second saves a custom tag through HashTagRepository before building
 * the model, so a tab for it appears.
 */
package hashtag

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.hashtag.HashTagRepository
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagCustom
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagCustomItem
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunContentModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunItemModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class HashTagModelTest {
    /**
     * Collects the tabs from the callback; waitUntil polls because the callback may come later.
     */
    private fun tabs(model: HashTagModel): List<FunCategoryModel> {
        var tabs: List<FunCategoryModel>? = null
        model.fetchCategories(object : FunContentModel.OnFetchCategoriesFinishListener {
            override fun onFetchCategoryFinish(categories: List<FunCategoryModel>) { tabs = categories }
        })
        waitUntil { tabs != null }
        return tabs!!
    }

    /**
     * There is no wait here: items!! fails if onFetchFinish has not run by the time fetchItems
     * returns, and onResultEmpty leaves items null, which fails the same way.
     */
    private fun items(model: HashTagModel, tab: FunCategoryModel): List<FunItemModel> {
        var items: List<FunItemModel>? = null
        model.fetchItems(tab, object : FunContentModel.OnItemFetchedListener {
            override fun onFetchFinish(items0: List<FunItemModel>) { items = items0 }
            override fun onResultEmpty() {}
        })
        return items!!
    }

    @Test
    fun aGroupsTabCopiesAllItsTagsOrTypesOneWithASpace() {
        TestContentServer.start()
        val model = HashTagModel()
        val tabs = tabs(model)
        // Tab 0 is the recent tab, so the server's groups start at tab 1.
        assertEquals("recent", tabs[0].key)
        assertTrue(tabs.size > 1)

        val list = items(model, tabs[1])
        assertEquals(17, list[0].dataType)
        // Item 0 is the copy-all entry, so the remaining items are the tags themselves.
        val tags = list.drop(1).map { it.dataItem.string }
        assertTrue(tags.isNotEmpty())

        // The keyboard types what the board gives into the chat's editor.
        val service = Robolectric.buildService(LatinIME::class.java).create()
        val chat = EditText(ApplicationProvider.getApplicationContext())
        val info = EditorInfo()
        service.get().onCreateInputMethodInterface().startInput(chat.onCreateInputConnection(info), info)
        val view = View(ApplicationProvider.getApplicationContext())
        try {
            list[0].onItemClickListener.onItemClick(view, 0, list[0])
            list[1].onItemClickListener.onItemClick(view, 1, list[1])
        } finally {
            service.destroy()
        }
        // Item 0 types all tags joined by spaces with nothing after them, then item 1 types the
        // first tag and a space. For tags #a and #b the field holds "#a #b#a ".
        assertEquals(tags.joinToString(" ") + tags[0] + " ", chat.text.toString())
    }

    @Test
    fun theUsersOwnTagsGetATabAfterRecentWithTheEditEntry() {
        TestContentServer.start()
        // The custom tag is saved before the model is made, so its first fetch sees it and puts
        // the custom tab right after recent.
        runBlocking { HashTagRepository.saveHashTagCustom(InsHashTagCustom(listOf(InsHashTagCustomItem.createCustom("#mine")))) }
        val model = HashTagModel()
        val tab = tabs(model)[1]
        assertEquals("custom", tab.key)

        // Copy all, then the edit entry, then the tag.
        val items = items(model, tab)
        assertEquals(listOf(17, 18, 16), items.map { it.dataType })
        assertEquals("#mine", items[2].dataItem.string)
    }
}
