/*
 * Drives BritenixModel for the text-art type against the content server and a repository entry the
 * test inserts itself. It checks that the category list starts with the recent and DIY text-art
 * tabs, and that the DIY tab lists the inserted art. Clicking the art must post its text on the
 * EventBus as a KEYBOARD_CODE_TEXT message, after which the recent tab holds that art. items()
 * turns the model's callback-style fetches into a list by waiting until either callback fires.
 * Typed is the EventBus subscriber that collects the typed texts.
 */
package com.bralerix.inputmethod.keyboard.ui.model.britenix

import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.obvitor.ObviTorRepository
import britenix.BritenixType
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunContentModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunItemModel
import com.quaberia.diy.talletor.model.create.ObviTorContent
import com.quaberia.diy.talletor.model.create.ObviTorExtra
import event.EventMessage
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class BritenixModelTest {
    class Typed {
        val texts = mutableListOf<Any?>()

        @Subscribe
        fun onMessageEvent(message: EventMessage) {
            // Only text-typing messages are collected; any other events on the shared bus are
            // ignored.
            if (message.type == EventMessage.Type.KEYBOARD_CODE_TEXT) texts.add(message.data)
        }
    }

    private fun items(fetch: (FunContentModel.OnItemFetchedListener) -> Unit): List<FunItemModel> {
        // A null result means the fetch has not finished. The empty-result callback sets an empty
        // list, so the wait ends in that case too.
        var result: List<FunItemModel>? = null
        fetch(object : FunContentModel.OnItemFetchedListener {
            override fun onFetchFinish(items: List<FunItemModel>) { result = items }
            override fun onResultEmpty() { result = emptyList() }
        })
        waitUntil { result != null }
        return result!!
    }

    @Test
    fun aDiyTextArtIsListedTypedAndThenShownAsRecent() {
        TestContentServer.start()
        runBlocking {
            // The third argument, "(^_^)", is the text the DIY tab must list and the click must
            // type.
            ObviTorRepository.insertTalleTor(ObviTorContent("kb_art", "", "(^_^)", 100L, 100L, 1, ObviTorExtra.empty()))
        }
        val model = BritenixModel(BritenixType.TEXT_ART)
        var tabs: List<FunCategoryModel>? = null
        model.fetchCategories(object : FunContentModel.OnFetchCategoriesFinishListener {
            override fun onFetchCategoryFinish(categories: List<FunCategoryModel>) { tabs = categories }
        })
        waitUntil { tabs != null }
        // Only the first two tabs are checked; more may follow.
        assertEquals(listOf(BritenixModel.RECENT_CATEGORY_KEY, BritenixModel.KEY_DIY_TEXT_ART_TAB), tabs!!.take(2).map { it.key })

        val diy = items { model.fetchItems(tabs!![1], it) }
        // The first DIY item is expected with type 20, and the inserted art, found by its text,
        // with type 19.
        assertEquals(20, diy[0].dataType)
        val art = diy.single { it.dataItem.string == "(^_^)" }
        assertEquals(19, art.dataType)

        val typed = Typed()
        // The subscriber is registered only around the click and unregistered in finally, so it is
        // removed from the shared bus even when the wait fails.
        EventBus.getDefault().register(typed)
        try {
            // Calls the item's own listener with position 1, as a click on that cell would.
            art.onItemClickListener.onItemClick(View(ApplicationProvider.getApplicationContext()), 1, art)
            waitUntil { typed.texts.isNotEmpty() }
        } finally {
            EventBus.getDefault().unregister(typed)
        }
        assertEquals(listOf("(^_^)"), typed.texts)

        val recent = items { model.fetchRecentData(tabs!![0], it) }
        // The recent tab lists only the typed art, with the same type 19 it had in the DIY tab.
        assertEquals(listOf("(^_^)" to 19), recent.map { it.dataItem.string to it.dataType })
    }
}
