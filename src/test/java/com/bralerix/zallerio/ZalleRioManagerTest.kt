/*
 * Checks the shared font manager's add and apply rules on one font.
 */
package com.bralerix.zallerio

import androidx.test.core.app.ApplicationProvider
import com.bralerix.zallerio.model.ZalleRioResouce
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZalleRioManagerTest {

    @Test
    fun addsAFontOnceAndAppliesItUntilAnotherIsChosen() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val manager = ZalleRioManager.getInstance()
        val font = ZalleRioResouce("bubble", "ⓑ", true, true)

        manager.addZalleRio(font)
        // A second object with the same id is not added again; the list keeps the first instance,
        // which is marked added.
        manager.addZalleRio(ZalleRioResouce("bubble", "ⓑ", true, true))
        assertEquals(listOf(font), manager.resourceList.filter { it.mID == "bubble" })
        assertTrue(font.isAdded)

        // Applying returns true when it changes the selection and false for the font already
        // selected; it returns true again when the third argument forces it.
        assertTrue(manager.applyZalleRio(context, font))
        assertFalse(manager.applyZalleRio(context, font))
        assertTrue(manager.applyZalleRio(context, font, true))
        assertEquals("bubble", manager.getSelectedResource()?.mID)
    }
}
