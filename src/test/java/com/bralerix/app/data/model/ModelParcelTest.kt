/*
 * Round-trips the content server's models through an Android Parcel and compares what comes back.
 * The roundTrip helper writes the value, appends a sentinel int, rewinds, reads with the model's
 * CREATOR and then requires the sentinel next, so any read that consumes too much or too little
 * fails. The tests build fully filled, all-null and empty-list variants of nested models, so both
 * branches of each presence flag are read. Where equals compares only a key or url, the test also
 * checks the other fields one by one.
 */
package com.bralerix.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.britenix.BritenixRecent
import com.bralerix.app.data.model.britenix.BritenixSectionData
import com.bralerix.app.data.model.britenix.BritenixSectionItem
import com.bralerix.app.data.model.britenix.BritenixThumb
import com.bralerix.app.data.model.common.Author
import com.bralerix.app.data.model.common.Content
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.PageItem
import com.bralerix.app.data.model.common.PageSectionItem
import com.bralerix.app.data.model.common.ResourceAuthor
import com.bralerix.app.data.model.common.ResourceItem
import com.bralerix.app.data.model.common.SectionItem
import com.bralerix.app.data.model.common.ThemeContent
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.data.model.icon.IconContent
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.KeyboardContent
import com.bralerix.app.data.model.theme.pack.ThemePackData
import com.bralerix.app.data.model.theme.pack.ThemePackDetail
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.theme.pack.ThemePackSection
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.data.model.widget.WidgetContent
import com.kk.parallax3d.model.Element
import com.kk.parallax3d.model.Parallax
import com.kk.widget.model.Widget
import com.tallatro.jbox2d.BoxElements
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The content server's models travel between screens as parcels; every nested object is written
 * inline after a presence flag, so one slipped read shifts everything after it. Each round trip
 * ends with a marker that proves the reader consumed exactly what the writer wrote.
 */
@RunWith(RobolectricTestRunner::class)
class ModelParcelTest {
    /**
     * The returned value is a newly read object, and the parcel is recycled before the caller sees
     * it.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            // The sentinel sits right after the model's bytes. If the creator stops early or reads
            // on past them, readInt sees a different number.
            parcel.writeInt(42)
            // Rewinds to the start; without this the read would begin where writing ended.
            parcel.setDataPosition(0)
            val read = creator.createFromParcel(parcel)
            assertEquals(42, parcel.readInt())
            return read
        } finally {
            // Runs even when an assertion fails, so the parcel always goes back to the pool.
            parcel.recycle()
        }
    }

    /**
     * Fills every slot of a theme pack, including gravity elements, parallax layers, an icon with
     * a null title, a widget with a title and background list, a lock type and a section.
     */
    private fun fullThemePackItem(): ThemePackItem {
        val wall = WallContent(
            "w1", "Wall", "img", "video",
            BoxElements("#000000", "bg", listOf(com.tallatro.jbox2d.Element("e", 1.5f, 2))),
            Parallax("#ffffff", listOf(Element("layer", 0.25f, -0.5f)))
        )
        val icons = IconContent(listOf(Icon("Mail", "u1", "com.mail"), Icon(null, "u2")), "Icons", "i1")
        val widget = Widget("wg", 5, 1, "l", "m", "s", title = "Clock", bg = arrayListOf("a", "b"))
        return ThemePackItem(
            "Pack", "p1", "thumb", Content("preview"), wall, WallContent("l1", "Lock", "lockImg"),
            KeyboardContent("k1", "Kb", "pkg", "zip", "img", "", "pi", "pb", Lock.VIDEO),
            icons, WidgetContent(listOf(widget)), Author("Ann"), Lock.VIDEO,
            SectionItem("s1", "Popular", 2, 3)
        )
    }

    @Test
    fun themePackPagesKeepEveryNestedPartAndTheirOrder() {
        val item = fullThemePackItem()
        // The all-null item makes every presence flag take its absent branch in the middle of the
        // list.
        val empty = ThemePackItem(null, null, null, null, null, null, null, null, null, null, null)
        val data = ThemePackData(
            listOf(ThemePackSection("s1", "Popular", 2, 3, listOf(item, empty)), ThemePackSection(null, null, 0, 0, null)),
            offset = 20, title = "Packs"
        )
        // The second section was written with null items, and it must read back as null, not as an
        // empty list.
        val read = roundTrip(data, ThemePackData.CREATOR)
        assertEquals(data, read)
        assertNull(read.sections!![1].items)
        // ThemePackData.EMPTY reads back with an empty section list.
        assertEquals(listOf<ThemePackSection>(), roundTrip(ThemePackData.EMPTY, ThemePackData.CREATOR).sections)

        // WallContent, Icon and Widget compare by key or url only, so check their other fields.
        val readItem = roundTrip(ThemePackDetail(item), ThemePackDetail.CREATOR).item
        // The item goes through ThemePackDetail, so it is written nested inside another
        // parcelable.
        assertEquals(item, readItem)
        val wall = readItem.wallContent!!
        // These fields sit outside WallContent's equality, so they are compared directly.
        assertEquals(listOf("Wall", "img", "video"), listOf(wall.title, wall.imageUrl, wall.videoUrl))
        assertEquals(item.wallContent!!.gravityImage, wall.gravityImage)
        assertEquals(item.wallContent!!.parallax, wall.parallax)
        assertEquals("lockImg", readItem.lockContent!!.imageUrl)
        // The lock content was built from only an id, title and image, and after the round trip it
        // must not report itself live.
        assertFalse(readItem.lockContent!!.isLive())
        // The null title of the second icon must survive as null, and it must not shift the fields
        // after it.
        assertEquals(listOf("Mail", null), readItem.iconContent!!.iconConfigs!!.map { it.title })
        assertEquals("com.mail", readItem.iconContent!!.iconConfigs!![0].target)
        val widget = readItem.widgetContent!!.widgetConfigs!!.single()
        assertEquals(listOf("Clock", "l", "s"), listOf(widget.title, widget.bgL, widget.bgS))
        assertEquals(arrayListOf("a", "b"), widget.bg)
        assertEquals(SectionItem("s1", "Popular", 2, 3), readItem.sectionItem)
        // A null widget list reads back as null.
        assertNull(roundTrip(WidgetContent(null), WidgetContent.CREATOR).widgetConfigs)
    }

    @Test
    fun pageAndResourceItemsKeepTheirOwnFieldOrders() {
        val theme = ThemeContent("img", "gif", "zip", 1234L, "pi", "pb")
        val page = PageItem("T", 3, "thumb", "gif", "k", theme, Lock.VIDEO)
        val section = PageSectionItem(1, 2, 3, "Section", "sk", listOf(page, PageItem(null, 0, null, null, null, null, null)))
        assertEquals(section, roundTrip(section, PageSectionItem.CREATOR))
        // Null and empty item lists read back differently, so the parcel records which one was
        // written.
        assertNull(roundTrip(section.copy(items = null), PageSectionItem.CREATOR).items)
        assertEquals(listOf<PageItem>(), roundTrip(section.copy(items = listOf()), PageSectionItem.CREATOR).items)

        val res = ResourceItem("T", 1, "thumb", "pkg", "gif", "k", theme, ResourceAuthor("Ann", "a", "photo", "home"), Lock.DEFAULT)
        assertEquals(res, roundTrip(res, ResourceItem.CREATOR))
        val bare = ResourceItem(null, 0, null, null, null, null, null, null, null)
        // An all-null ResourceItem must read back equal, which covers every absent branch in its
        // field order.
        assertEquals(bare, roundTrip(bare, ResourceItem.CREATOR))

        // The section key is not parcelled.
        val listItem = KeyboardListItem.from(page, "sk")
        // The read item must equal the written one, but it comes back with no section key.
        val readListItem = roundTrip(listItem, KeyboardListItem.CREATOR)
        assertEquals(listItem, readListItem)
        assertNull(readListItem.sectionKey)
    }

    @Test
    fun britenixSectionsKeepTheirItemsContentAndTags() {
        val dataItem = BritenixDataItem(
            "Bios", "b1", 2, BritenixThumb("tab", "Title", "g1", "feed"), Lock.VIDEO,
            listOf(BritenixContent("hello", "c1"), BritenixContent(null, null)), arrayListOf("new", "hot")
        )
        val bare = BritenixDataItem(null, null, 0, null, null, null, null)
        val data = BritenixSectionData(
            5, "Page", "pk",
            listOf(BritenixSectionItem(1, 2, 3, "S", "sk", listOf(dataItem, bare)), BritenixSectionItem(0, 0, 0, null, null, null))
        )
        assertEquals(data, roundTrip(data, BritenixSectionData.CREATOR))
        // An empty section list reads back as an empty list.
        assertEquals(listOf<BritenixSectionItem>(), roundTrip(data.copy(sections = listOf()), BritenixSectionData.CREATOR).sections)

        // content is set after construction, and the parcel leaves it out: the read profile still
        // equals the original but has null content.
        val profile = BritenixProfile("p", 1, "g", true, "[]").apply { content = listOf(BritenixContent("x", "y")) }
        val readProfile = roundTrip(profile, BritenixProfile.CREATOR)
        assertEquals(profile, readProfile)
        assertNull(readProfile.content)
        val recent = BritenixRecent("r", 2, null, 99L)
        // A null third field and a long in the last field must keep their places through the round
        // trip.
        assertEquals(recent, roundTrip(recent, BritenixRecent.CREATOR))
    }
}
