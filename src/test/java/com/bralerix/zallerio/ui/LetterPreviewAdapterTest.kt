/*
 * Binds one holder of the letter preview adapter twice, as a recycled row would be. A long phrase
 * turns on uniform auto-sizing, while a short one turns it off and restores a fixed 50 dp text
 * size.
 */
package com.bralerix.zallerio.ui

import android.widget.FrameLayout
import androidx.core.widget.TextViewCompat
import androidx.test.core.app.ApplicationProvider
import com.bralerix.zallerio.model.ZalleRioResouce
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import widget.util.DeviceStatus

@RunWith(RobolectricTestRunner::class)
class LetterPreviewAdapterTest {
    @Test
    fun aShortPhraseInARecycledRowShowsAtTheFullSizeAgain() {
        val font = ZalleRioResouce("cf_preview", "cf_preview", true, true).apply {
            // The font maps every letter to itself, so only the phrase length affects sizing.
            lowCaseArray = ('a'..'z').map { "$it" }.toTypedArray()
            upperCaseArray = ('A'..'Z').map { "$it" }.toTypedArray()
        }
        val holder = LetterPreviewAdapter().onCreateHolder(FrameLayout(ApplicationProvider.getApplicationContext()), 0)
            as LetterPreviewAdapter.LetterPreviewViewHolder
        holder.bindHolder("the quick brown fox jumps", 30, font)
        assertEquals(TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM, TextViewCompat.getAutoSizeTextType(holder.binding.tvLetterZalleRio))
        // Rebinding the same holder at another position is what the adapter sees when a row is
        // recycled.
        holder.bindHolder("hello", 31, font)
        assertEquals(TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE, TextViewCompat.getAutoSizeTextType(holder.binding.tvLetterZalleRio))
        assertEquals(DeviceStatus.dpToPxRounded(50).toFloat(), holder.binding.tvLetterZalleRio.textSize)
    }
}
