/*
 * Checks that several list and resource models come back equal after a Parcel round trip. Each
 * test builds a value, writes it and reads it back through roundTrip using the type's CREATOR,
 * then compares the two with equals. The cases cover filled and empty slots, null optional parts,
 * nested objects and lists with a null entry.
 */
package com.bralerix.app.ui

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.app.data.model.common.Author
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.ResourceAuthor
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.data.model.ins.story.InsStoryTemplateLayer
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.ui.wallpaper.module.ResourceWallpaperData
import com.bralerix.app.ui.wallpaper.module.ResourceWallpaperItem
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.app.ui.wallpaper.module.WallpaperResContent
import com.bralerix.app.ui.widget.list.model.WidgetGroupViewItem
import com.bralerix.app.ui.widget.list.model.WidgetViewItem
import com.kk.parallax3d.model.Element
import com.kk.parallax3d.model.Parallax
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each round trip ends with a marker, proving the reader took exactly what the writer wrote. */
@RunWith(RobolectricTestRunner::class)
class ListModelParcelTest {
    /**
     * Returns the copy that was read. The parcel is rewound to position 0 before reading, because
     * writing leaves the position at the end. It is recycled in finally, so this happens even when
     * an assertion throws.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.writeInt(42)
            parcel.setDataPosition(0)
            val read = creator.createFromParcel(parcel)
            assertEquals(42, parcel.readInt())
            return read
        } finally {
            parcel.recycle()
        }
    }

    /**
     * Passes the key as both of the first two arguments, so packs built from different keys
     * differ. The other fields are fixed, and the nullable ones are null.
     */
    private fun pack(key: String) = ThemePackItem(key, key, "t", null, null, null, null, null, null, Author("Ann"), Lock.VIDEO)

    @Test
    fun widgetRowsKeepTheirSizeAndEachFilledSlot() {
        assertEquals(WidgetViewItem(2, pack("a")), roundTrip(WidgetViewItem(2, pack("a")), WidgetViewItem.CREATOR))
        // Only the second slot is filled, so the null first slot must read back as null and the
        // pack must stay in the second slot.
        val half = WidgetGroupViewItem(3, null, pack("b"))
        assertEquals(half, roundTrip(half, WidgetGroupViewItem.CREATOR))
        val full = WidgetGroupViewItem(3, pack("a"), pack("b"))
        assertEquals(full, roundTrip(full, WidgetGroupViewItem.CREATOR))
    }

    @Test
    fun wallpapersKeepTheirContentAndOptionalParts() {
        // Two null content fields sit beside a parallax with one element, whose floats include a
        // negative value. Nullable and nested fields are checked together.
        val live = WallpaperResContent("img", null, null, Parallax("#fff", listOf(Element("e", 0.5f, -1f))))
        val wallpaper = Wallpaper("k", "Sky", Wallpaper.TYPE_PARALLAX, live, "thumb", Author("Ann"), Lock.VIDEO)
        assertEquals(wallpaper, roundTrip(wallpaper, Wallpaper.CREATOR))

        // Most fields are null, including three of the nested author's. The item is compared after
        // it is unwrapped from ResourceWallpaperData.
        val bare = ResourceWallpaperItem(null, 0, "thumb", "k", null, ResourceAuthor("Bo", null, null, null), null)
        assertEquals(bare, roundTrip(ResourceWallpaperData(bare), ResourceWallpaperData.CREATOR).item)
        // A wrapper holding no item must also read back with a null item.
        assertNull(roundTrip(ResourceWallpaperData(null), ResourceWallpaperData.CREATOR).item)
    }

    @Test
    fun storyTemplatesKeepTheirLayersInOrder() {
        // The layer list has a null between two layers, so both the order and the null entry have
        // to survive.
        val template = InsStoryTemplate(
            "k", "Story", "thumb", "bg",
            listOf(InsStoryTemplateLayer("u1", 0.1f, 0.2f, 0.3f, 0.4f, 1), null, InsStoryTemplateLayer(null, 0f, 0f, 1f, 1f, 0))
        )
        assertEquals(template, roundTrip(template, InsStoryTemplate.CREATOR))
        // Every field is null, including the layer list.
        val empty = InsStoryTemplate(null, null, null, null, null)
        assertEquals(empty, roundTrip(empty, InsStoryTemplate.CREATOR))
    }
}
