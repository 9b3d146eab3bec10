/*
 * Checks that a HalloweenModel, used through the FunContentModel interface, reports the panel as
 * shown with exactly one kb_halloween_show event logged under the FirebaseAnalytics tag.
 */
package com.bralerix.inputmethod.keyboard.ui.model.`fun`

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HalloweenModelTest {

    @Test
    fun showingThePanelReportsItOnceThroughTheModelsSender() {
        val model: FunContentModel = HalloweenModel()
        model.getEventSender().onShown()

        // Keeps each message up to its first space as the event name, so the event's extra details
        // are ignored.
        val sent = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.substringBefore(' ') }
        assertEquals(listOf("kb_halloween_show"), sent)
    }
}
