/*
 * Checks ThemePackPreviewViewModel for a locked pack reached from the voucher screen.
 * checkIfUnlocked only answers when its flag is true. unlockThemePack spends one stored
 * "voucher_amount" to unlock the pack. A second view model for the same pack then reports it
 * unlocked.
 */
package com.bralerix.app.detail.theme

import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitValue
import widget.util.PreferenceHelper

@RunWith(RobolectricTestRunner::class)
class ThemePackPreviewViewModelTest {
    private val couponPack = Gson().fromJson("""{"key":"tp_coupon","title":"Coupon","lock":{"type":1}}""", ThemePackItem::class.java)

    private fun preview() = ThemePackPreviewViewModel().apply { themePackItem = couponPack }

    @Test
    fun aLockedPackFromTheVoucherScreenOpensOnlyForASpentVoucherAndStaysOpen() {
        val preview = preview()
        // With false no value is posted at all.
        preview.checkIfUnlocked(false)
        assertNull(preview.checkUnlocked.value)
        preview.checkIfUnlocked(true)
        // From the voucher screen a not-yet-unlocked pack reports false.
        assertFalse(preview.checkUnlocked.awaitValue())

        // Without a voucher nothing is unlocked; with two, one is spent.
        preview.unlockThemePack()
        // With no voucher stored, nothing is emitted.
        assertNull(preview.itemUnlocked.value)
        PreferenceHelper.putInt("voucher_amount", 2)
        preview.unlockThemePack()
        assertEquals("tp_coupon", preview.itemUnlocked.awaitValue().key)
        // The count drops from 2 to 1.
        assertEquals(1, PreferenceHelper.getInt("voucher_amount", 0))

        val again = preview()
        again.checkIfUnlocked(true)
        // A fresh view model sees the unlock, so it outlives the first instance; the predicate
        // waits for a true value.
        assertTrue(again.checkUnlocked.awaitValue { it })
    }
}
