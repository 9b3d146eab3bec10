/*
 * Checks the popup on/off switch holder against the shared popup settings. Each click flips
 * isPopupEnabled and swaps the switch background between the on and off drawables. Turning the
 * popup off shows a toast, and only turning it on is reported through onPopupEnabled. The test
 * assumes the setting starts enabled.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.view.holder

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.inputmethod.keyboard.pop.flash.view.adapter.FlashTipAdapter
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import settings.SettingsManager

@RunWith(RobolectricTestRunner::class)
class TipSettingHolderTest {
    @Test
    fun theSwitchTurnsThePopupOffAndOnAndOnlyTurningItOnIsHandedOn() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val enabled = mutableListOf<Boolean>()
        // The switch carries the id R.id.loading and is the only child of the item view.
        val switch = ImageView(context).apply { id = R.id.loading }
        val holder = TipSettingHolder(FrameLayout(context).apply { addView(switch) })
        holder.bind(object : FlashTipAdapter.TipListener {
            override fun onTipClick(tip: String) {}
            override fun onPopupEnabled() { enabled.add(true) }
        })
        val settings = SettingsManager.getInstance().popupSettings
        assertEquals(true, settings.isPopupEnabled)
        // createdFromResId tells which drawable resource the background was built from.
        assertEquals(R.drawable.popup_switch_on, shadowOf(switch.background).createdFromResId)

        switch.performClick()
        assertEquals(false, settings.isPopupEnabled)
        assertEquals(R.drawable.popup_switch_off, shadowOf(switch.background).createdFromResId)
        // Turning off shows a toast with the popup_turn_off text.
        assertEquals(context.getString(R.string.popup_turn_off), ShadowToast.getTextOfLatestToast())
        // Turning off is not reported to the listener.
        assertEquals(emptyList<Boolean>(), enabled)

        switch.performClick()
        assertEquals(true, settings.isPopupEnabled)
        // Turning back on is reported exactly once.
        assertEquals(listOf(true), enabled)
    }
}
