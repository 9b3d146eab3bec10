/*
 * Checks the parcel round trip of DiyResourceApiData and the extension mappings that turn raw
 * resource items into effect, sound, background and button lists. Three fixtures cover the cases:
 * a complete item, an item whose fields are all null or zero, and an item whose content exists but
 * has an empty URL. Each mapping is expected to drop the items it cannot use and to fill defaults
 * where the raw item has none.
 */
package com.quaberia.diy.theme.res

import android.os.Parcel
import com.bralerix.app.data.model.common.Lock
import com.quaberia.diy.theme.res.model.DiyItemContent
import com.quaberia.diy.theme.res.model.DiyResourceApiData
import com.quaberia.diy.theme.res.model.DiyResourceItem
import com.quaberia.diy.theme.res.model.DiyResourceSection
import com.quaberia.diy.theme.res.model.toDiyBackgroundList
import com.quaberia.diy.theme.res.model.toDiyButtonEffectList
import com.quaberia.diy.theme.res.model.toDiyButtonLists
import com.quaberia.diy.theme.res.model.toDiySoundList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiyResModelTest {
    private val full = DiyResourceItem("Snow", 2, "thumb", "k1", DiyItemContent("url1", 3), 9, Lock(1))
    private val bare = DiyResourceItem(null, 0, null, null, null, 0, null)
    /**
     * Unlike bare, which has no content at all, noUrl has content whose URL is empty. The mappings
     * treat the two cases differently.
     */
    private val noUrl = DiyResourceItem("Rain", 1, "thumb", "k2", DiyItemContent(""), 0, null)

    private fun section(key: String, items: List<DiyResourceItem>?) = DiyResourceSection(1, 5, 2, "T$key", key, items)

    @Test
    fun parcelKeepsEveryFieldInOrderAndTellsNullFromEmpty() {
        // Sections a and b differ only in null versus empty items, so the round trip must keep
        // that difference.
        val data = DiyResourceApiData(7, listOf(section("a", null), section("b", emptyList()), section("c", listOf(full, bare))))
        val parcel = Parcel.obtain()
        data.writeToParcel(parcel, 0)
        // The trailing 42 checks that createFromParcel reads exactly what writeToParcel wrote and
        // stops right before it.
        parcel.writeInt(42)
        parcel.setDataPosition(0)

        assertEquals(data, DiyResourceApiData.CREATOR.createFromParcel(parcel))
        assertEquals(42, parcel.readInt())

        parcel.setDataPosition(0)
        // The parcel is reused from position 0, and a null section list must come back as null.
        DiyResourceApiData(-1, null).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertNull(DiyResourceApiData.CREATOR.createFromParcel(parcel).sections)
        parcel.recycle()
    }

    @Test
    fun mappingsDropItemsWithoutContentAndFillTheirDefaults() {
        val effect = listOf(full, bare, noUrl).toDiyButtonEffectList().single()
        // From full, the key and name both become "k1", type 3 comes from the content's second
        // value, and "url1" and Lock(1) carry over. Both bare and noUrl are dropped.
        assertEquals(listOf("k1", "k1", 3, "url1", Lock(1)), listOf(effect.key, effect.name, effect.type, effect.resourceUrl, effect.lock))

        val sound = listOf(noUrl, full).toDiySoundList().single()
        // The sound's type is 5 whatever the item holds, and noUrl is dropped here too.
        assertEquals(listOf(5, "k1", "url1", Lock(1)), listOf(sound.sound.type, sound.sound.name, sound.sound.download_url, sound.lock))

        // Backgrounds keep noUrl despite its empty URL but drop bare, which has no content. Each
        // background takes the group title passed in and gets Lock(0) when the item has no lock.
        val backgrounds = listOf(bare, noUrl).toDiyBackgroundList("Hot")
        assertEquals(listOf("k2"), backgrounds.map { it.key })
        assertEquals(listOf("Hot", Lock(0)), listOf(backgrounds[0].groupTitle, backgrounds[0].lock))

        // Section a gives k1 because noUrl is skipped, and section b, with null items, gives
        // nothing. The title comes from the item's first field, "Snow".
        val buttons = listOf(section("a", listOf(noUrl, full)), section("b", null), section("c", listOf(full.copy(key = "k3")))).toDiyButtonLists()
        assertEquals(listOf("k1", "k3"), buttons.map { it.key })
        assertEquals("Snow", buttons[0].title)
    }
}
