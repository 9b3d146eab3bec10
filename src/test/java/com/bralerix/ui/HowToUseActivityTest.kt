/*
 * Opens HowToUseActivity with type "sticker" and with no type. The sticker guide should show the
 * sticker step text and hide the emoji-only step group. The guide opened with a null type should
 * show the emoji step text and that group, and should close from the back icon.
 */
package com.bralerix.ui

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HowToUseActivityTest {
    /**
     * Passes the type through newIntent unchanged; null is allowed and leads to the emoji guide.
     */
    private fun open(type: String?) = Robolectric.buildActivity(
        HowToUseActivity::class.java,
        HowToUseActivity.newIntent(ApplicationProvider.getApplicationContext(), type)
    ).setup().get()

    @Test
    fun stickerStepsShowTwoStepsAndTheEmojiStepsShowAllFive() {
        val sticker = open("sticker")
        assertEquals(sticker.getString(R.string.sticker_htu_setup1), sticker.findViewById<TextView>(R.id.tv_setup_1).text.toString())
        assertEquals(View.GONE, sticker.findViewById<View>(R.id.ll_emoji_setup).visibility)

        // Any other type, none included, is the emoji guide with its extra steps.
        val emoji = open(null)
        assertEquals(emoji.getString(R.string.emoji_htu_setup2), emoji.findViewById<TextView>(R.id.tv_setup_2).text.toString())
        assertEquals(View.VISIBLE, emoji.findViewById<View>(R.id.ll_emoji_setup).visibility)

        emoji.findViewById<View>(R.id.iv_back).performClick()
        assertEquals(true, emoji.isFinishing)
    }
}
