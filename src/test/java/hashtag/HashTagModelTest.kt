package hashtag

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunContentModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunItemModel
import event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class HashTagModelTest {
    class Typed {
        val texts = mutableListOf<Any?>()

        @Subscribe
        fun onMessageEvent(message: EventMessage) {
            if (message.type == EventMessage.Type.KEYBOARD_CODE_TEXT_NO_COOL_FONT) texts.add(message.data)
        }
    }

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

        val typed = Typed()
        EventBus.getDefault().register(typed)
        val view = View(ApplicationProvider.getApplicationContext())
        try {
            list[0].onItemClickListener.onItemClick(view, 0, list[0])
            list[1].onItemClickListener.onItemClick(view, 1, list[1])
        } finally {
            EventBus.getDefault().unregister(typed)
        }
        assertEquals(listOf(tags.joinToString(" "), tags[0] + " "), typed.texts)
    }
}
