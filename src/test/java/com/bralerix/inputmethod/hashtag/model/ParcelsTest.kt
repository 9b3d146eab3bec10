/*
 * Checks that HashTagContent and BoxElements come back equal after being written to and read from
 * an Android Parcel, including a null and an empty tag list.
 */
package com.bralerix.inputmethod.hashtag.model

import android.os.Parcel
import android.os.Parcelable
import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.Element
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelsTest {
    /**
     * Writes the value and rewinds the parcel to position 0 so the creator reads from the start.
     * The parcel is recycled in finally, even if reading throws.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun tagsAndBoxElementsComeBackAsWritten() {
        // The null and empty tag lists are each round-tripped on their own.
        assertEquals(HashTagContent(null), roundTrip(HashTagContent(null), HashTagContent.CREATOR))
        assertEquals(HashTagContent(emptyList()), roundTrip(HashTagContent(emptyList()), HashTagContent.CREATOR))
        val tags = HashTagContent(listOf(HashTagItem("k1", "#love"), HashTagItem("k2", "#sun")))
        assertEquals(tags, roundTrip(tags, HashTagContent.CREATOR))

        // Uses two elements with different values in every field, so a swapped or dropped field
        // changes the result.
        val box = BoxElements("#FFFFFF", "https://x/bg.png", listOf(Element("https://x/1.png", 1.5f, 0), Element("https://x/2.png", 2f, 1)))
        assertEquals(box, roundTrip(box, BoxElements.CREATOR))
    }
}
