/*
 * Opens SettingsActivity, takes its only fragment as a PreferenceFragmentCompat, and taps the
 * second row twice. After each tap, KeyboardPreferences.isEmojiPrediction should change: false
 * after the first tap, true after the second.
 */
package com.bralerix.ui

import androidx.preference.PreferenceFragmentCompat
import app.keyboard.prefs.KeyboardPreferences
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun emojiSuggestionsTurnedOffAndOnAgainAreWhatTheKeyboardReads() {
        // The keyboard has read the setting once already.
        assertTrue(KeyboardPreferences.isEmojiPrediction())
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // single() fails the test if the activity holds anything other than exactly one fragment.
        val page = activity.supportFragmentManager.fragments.single() as PreferenceFragmentCompat
        // Idles the main looper before each tap so the preference list has bound its rows and the
        // previous change has been applied.
        val tapEmojiSuggestions = {
            ShadowLooper.idleMainLooper()
            // The second row of the keyboard's preferences.
            page.listView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        }

        tapEmojiSuggestions()
        assertFalse(KeyboardPreferences.isEmojiPrediction())
        tapEmojiSuggestions()
        assertTrue(KeyboardPreferences.isEmojiPrediction())
    }
}
