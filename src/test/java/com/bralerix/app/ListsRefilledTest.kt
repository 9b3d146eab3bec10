/*
 * Checks that list and pager adapters, once filled with five items and then with two, leave the
 * view showing only what is still there. Every adapter is placed in a fresh RecyclerView or
 * ViewPager2 that becomes the content view of one shared FragmentActivity. It is filled through a
 * lambda that calls that adapter's own setter, and laid out by hand at 1000 by 2000 pixels after
 * each step. List tests compare the attached child count, which includes any extra row an adapter
 * appends. Pager tests move to the fourth page first and then require a current page below 2, so
 * that it lands on a page that still exists.
 */
package com.bralerix.app

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.hashtag.HashTagRepository
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.sticker.ResStickerElement
import com.bralerix.app.data.model.sticker.ResStickerItem
import com.bralerix.app.main.britenix.list.BritenixChildAdapter
import com.bralerix.app.main.font.FontTabCategory
import com.bralerix.app.main.font.HomeFontPagerAdapter
import com.bralerix.app.main.keyboard.home.KeyboardHomeListAdapter
import com.bralerix.app.ui.icon.IconChildListAdapter
import com.bralerix.app.ui.ins.bio.BioListAdapter
import com.bralerix.app.ui.ins.bio.BioListItem
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagEditPagerAdapter
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagSelectItem
import com.bralerix.app.ui.ins.hashtag.edit.select.InsHashTagSelectAdapter
import com.bralerix.app.ui.ins.hashtag.list.HashTagChildListAdapter
import com.bralerix.app.ui.ins.list.HighlightChildListAdapter
import com.bralerix.app.ui.ins.story.edit.emoji.adapter.StoryEmojiTabPagerAdapter
import com.bralerix.app.ui.ins.story.edit.sticker.adapter.StoryStickerTabPagerAdapter
import com.bralerix.app.ui.ins.story.list.GalleryItem
import com.bralerix.app.ui.ins.story.list.InsStoryListAdapter
import com.bralerix.app.ui.ins.unlock.HighlightUnlockItem
import com.bralerix.app.ui.ins.unlock.HighlightUnlockListAdapter
import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import storyemoji.EmojiGroup
import testing.TestContentServer

/**
 * Lists and pagers filled again with fewer rows, as on a reload or a recycled row: each must
 * report the rows it drops, or the next layout finds views at positions that no longer exist.
 */
@RunWith(RobolectricTestRunner::class)
class ListsRefilledTest {

    /**
     * One activity serves every adapter in a test, and each refill replaces its content view.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Idles the looper first so posted adapter updates are applied, then measures exactly and lays
     * out by hand, since the view is not drawn by a window here.
     */
    private fun lay(view: View) {
        ShadowLooper.idleMainLooper()
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 2000)
    }

    /** Fills [adapter] with five rows, then two, laying out the list after each; returns the rows shown. */
    private fun <A : RecyclerView.Adapter<*>> refill(adapter: A, fill: A.(Int) -> Unit): Int {
        // A new RecyclerView per call keeps adapters from sharing recycled views.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = adapter
        // fill receives the row count. Each adapter's lambda builds that many items and passes
        // them to its own setter.
        adapter.fill(5)
        lay(list)
        adapter.fill(2)
        lay(list)
        // childCount counts views attached after the last layout. A row left over from the
        // five-item fill would raise it above the expected number.
        return list.childCount
    }

    /** Fills [adapter] with five pages, shows the fourth, then fills it with two; returns the page shown. */
    private fun <A : RecyclerView.Adapter<*>> refillPager(adapter: A, fill: A.(Int) -> Unit): Int {
        val pager = ViewPager2(activity)
        activity.setContentView(pager)
        pager.adapter = adapter
        adapter.fill(5)
        lay(pager)
        // Jumps to index 3, the fourth page, without smooth scrolling, so the page is current as
        // soon as layout runs.
        pager.setCurrentItem(3, false)
        lay(pager)
        // After this only indices 0 and 1 exist, so a current page still at 3 points past the end.
        adapter.fill(2)
        lay(pager)
        return pager.currentItem
    }

    @Test
    fun listsRefilledWithFewerRowsShowOnlyTheNewRows() {
        // Five rows, then two: only two children may be attached afterwards.
        assertEquals(2, refill(BritenixChildAdapter()) { n -> setData(List(n) { "kaomoji $it" }) })
        assertEquals(2, refill(IconChildListAdapter()) { n -> setData(List(n) { "https://127.0.0.1/icon$it.png" }) })
        assertEquals(2, refill(BioListAdapter(activity)) { n ->
            setData(List(n) { BioListItem(BritenixContent("bio $it", "b$it"), R.color.placeholder_color) })
        })
        assertEquals(2, refill(InsHashTagSelectAdapter(object : InsHashTagSelectAdapter.OnCheckListener {
            override fun onCheckClick(item: InsHashTagSelectItem) {}
        })) { n -> setHashTagList(List(n) { InsHashTagSelectItem(HashTagItem("t$it", "#tag$it")) }) })
        assertEquals(2, refill(InsStoryListAdapter()) { n -> setStoryItemList(List(n) { GalleryItem() }) })
        // The highlight row's icons end with a "more" cell.
        assertEquals(3, refill(HighlightChildListAdapter()) { n -> setData(List(n) { GalleryItem() }) })
        assertEquals(2, refill(HashTagChildListAdapter()) { n ->
            setData(List(n) { HashTagItem("t$it", "#tag$it") }, HashTagRepository.getColor(0))
        })
        // setData takes a MutableList here, so the items are built with MutableList.
        assertEquals(2, refill(HighlightUnlockListAdapter(activity)) { n ->
            setData(MutableList(n) { HighlightUnlockItem("https://127.0.0.1/h$it.png", "Item $it", false, false, false) })
        })
        // The keyboard list ends with its loading row.
        assertEquals(3, refill(KeyboardHomeListAdapter()) { n ->
            updateThemeList(List(n) { KeyboardListItem("Theme $it", "k$it", "", null) })
        })
    }

    @Test
    fun pagersRefilledWithFewerPagesMoveToAPageThatIsLeft() {
        // The content server is started before any pager adapter is created.
        TestContentServer.start()
        assertTrue(refillPager(StoryStickerTabPagerAdapter(object : StoryStickerTabPagerAdapter.OnClickStickerListener {
            override fun onClickSticker(sticker: ResStickerElement, stickerGroup: ResStickerItem) {}
        })) { n -> setStickerGroup(List(n) { ResStickerItem("s$it", "Group $it", null) }) } < 2)
        assertTrue(refillPager(StoryEmojiTabPagerAdapter(object : StoryEmojiTabPagerAdapter.OnClickEmojiListener {
            override fun onClickEmoji(emoji: String) {}
        })) { n -> setEmojiGroup(List(n) { EmojiGroup(R.color.placeholder_color, listOf("\uD83D\uDE00")) }) } < 2)
        // Builds n hashtag groups for the edit pager, five and then two.
        val groups = { n: Int -> List(n) { HashTagItemGroup("g$it", "Group $it", 0, null, null, false) } }
        assertTrue(refillPager(InsHashTagEditPagerAdapter(activity)) { n -> setGroups(groups(n)) } < 2)
        val host = Fragment()
        // commitNow attaches the host fragment right away, so it is attached before
        // HomeFontPagerAdapter receives it.
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        assertTrue(refillPager(HomeFontPagerAdapter(host)) { n ->
            setCategories(List(n) { FontTabCategory.ZalleRioTab(Category("Fonts $it", "f$it", 1)) })
        } < 2)
    }
}
