/*
 * Checks how CompleteCharacterCount turns four group counts into a tracking label and extras.
 * Groups with a count above zero are joined by underscores, in the order lowercase, uppercase,
 * number, special. Each count goes into the TrackSpec as a string under its own key.
 */
package com.bralerix.handwriting.model

import com.bralerix.app.track.TrackSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompleteCharacterCountTest {
    @Test
    fun completeTypeJoinsTheDonePartsInOrderWithoutATrailingSeparator() {
        assertEquals("lowercase_number", CompleteCharacterCount(3, 0, 2, 0).appendCompleteType())
        assertEquals("lowercase_uppercase_number", CompleteCharacterCount(1, 1, 1, 0).appendCompleteType())
        assertEquals("uppercase_special", CompleteCharacterCount(0, 4, 0, 1).appendCompleteType())
        // All zeros give an empty string, not a lone separator.
        assertEquals("", CompleteCharacterCount(0, 0, 0, 0).appendCompleteType())
    }

    @Test
    fun countsGoToTheTrackUnderTheirKeys() {
        val track = TrackSpec()
        // The arguments map in order to lowercase, uppercase, number and special characters.
        CompleteCharacterCount(26, 0, 10, 3).addToTrack(track)
        assertEquals("26", track.getExtra("lowercase_letter"))
        assertEquals("0", track.getExtra("uppercase_letter"))
        assertEquals("10", track.getExtra("number"))
        assertEquals("3", track.getExtra("special_characters"))
    }
}
