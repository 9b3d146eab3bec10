/*
 * Checks that a bio list item and a highlight item keep their content through a Parcel round trip
 * while their selection flags read back false. Each original is marked selected before it is
 * written and its copy is not, yet assertEquals passes. So equality for these types does not
 * include the flags.
 */
package com.bralerix.app.ui.ins.bio

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.highlight.HighlightItemContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BioAndHighlightParcelTest {
    /**
     * Rewinds to position 0 before reading. The parcel is recycled in finally, even when an
     * assertion throws.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.writeInt(42)
            parcel.setDataPosition(0)
            val read = creator.createFromParcel(parcel)
            // The marker proves the reader consumed exactly what the writer wrote.
            assertEquals(42, parcel.readInt())
            return read
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun contentSurvivesTheParcelAndUiFlagsReset() {
        val bio = BioListItem(BritenixContent("hello", "bio_1"), 7).apply { selected = true }
        val readBio = roundTrip(bio, BioListItem.CREATOR)
        assertEquals(bio, readBio)
        assertEquals("bio_1", readBio.content.key)
        assertFalse(readBio.selected)

        val icons = listOf(HighlightIconItem("k", "t", "u"), HighlightIconItem(null, null, null))
        // Tries three kinds of content: icons including one whose fields are all null, content
        // with a null list, and no content at all.
        for (content in listOf(HighlightItemContent(icons), HighlightItemContent(null), null)) {
            val item = HighlightItem("h", "title", "thumb", content).apply { isSelect = true }
            val read = roundTrip(item, HighlightItem.CREATOR)
            assertEquals(item, read)
            assertFalse(read.isSelect)
        }
    }
}
