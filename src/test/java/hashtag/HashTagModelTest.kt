package hashtag

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunContentModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunItemModel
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
    @Test
    fun aGroupsTabCopiesAllItsTagsOrTypesOneWithASpace() {
        TestContentServer.start()
        val model = HashTagModel()
        var tabs: List<FunCategoryModel>? = null
        model.fetchCategories(object : FunContentModel.OnFetchCategoriesFinishListener {
            override fun onFetchCategoryFinish(categories: List<FunCategoryModel>) { tabs = categories }
        })
        waitUntil { tabs != null }
        assertEquals("recent", tabs!![0].key)
        assertTrue(tabs!!.size > 1)

        var items: List<FunItemModel>? = null
        model.fetchItems(tabs!![1], object : FunContentModel.OnItemFetchedListener {
            override fun onFetchFinish(items0: List<FunItemModel>) { items = items0 }
            override fun onResultEmpty() {}
        })
        val list = items!!
        assertEquals(17, list[0].dataType)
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
        assertEquals(tags.joinToString(" ") + tags[0] + " ", chat.text.toString())
    }
}
