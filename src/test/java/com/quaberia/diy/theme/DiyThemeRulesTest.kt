/*
 * Pins small rules of the DIY theme parts without running any screen. It covers when a slot in the
 * chosen-parts row asks for its add tile, how unlock items map to labels, how the font colour bar
 * converts between colour and position, and which broadcasts finish the DIY flow.
 */
package com.quaberia.diy.theme

import android.content.Intent
import android.graphics.Color
import com.bralerix.font.FontInfo
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.quaberia.diy.theme.create.model.DiyStayItem
import com.quaberia.diy.theme.receiver.DiyFinishReceiver
import com.quaberia.diy.theme.res.DiyUnlockLabel
import com.quaberia.diy.theme.res.font.FontColorPalette
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiyThemeRulesTest {

    @Test
    fun stayItemsAskForTheLoadingTileUntilTheirPartIsChosen() {
        val key = DiyStayItem(1, "")
        val keyWithDefault = DiyStayItem(1, "").apply { localImageRes = 1 }
        val font = DiyStayItem(2, "").apply { fontInfo = FontInfo(FontInfo.TYPE_PLACEHOLDER, "") }
        val chosenFont = DiyStayItem(2, "").apply { fontInfo = FontInfo(1, "Default") }
        val themeSound = DiyStayItem(4, "x").apply { sound = Sound().apply { type = 1 } }
        val sound = DiyStayItem(4, "").apply { sound = Sound().apply { type = 5 } }
        val background = DiyStayItem(0, "").apply { localImageRes = 1 }
        // Case by case: a type 1 slot needs adding until it has a local image; a type 2 slot does
        // with a placeholder font and not with a real one; of the two type 4 slots, the named one
        // holding a type 1 sound does and the unnamed one with a type 5 sound doesn't; a type 0
        // slot does even with a local image.
        assertEquals(
            listOf(true, false, true, false, true, false, true),
            listOf(key, keyWithDefault, font, chosenFont, themeSound, sound, background).map { it.isNeedAdd() }
        )
    }

    @Test
    fun unlockLabelsNameThePartAndWhetherItWasRandom() {
        // A null item means a VIP unlock; type 2 gets a _random suffix when its second flag is
        // set, type 0 does not, and type 9 reads as image.
        assertEquals(
            listOf("VIP", "font", "font_random", "image", "background"),
            listOf(null, DiyUnlockItem(2, false, true), DiyUnlockItem(2, true, true), DiyUnlockItem(9, false, true), DiyUnlockItem(0, true, true))
                .map { DiyUnlockLabel.labelOf(it) }
        )
    }

    @Test
    fun fontColourBarMapsColoursToFractionsAndBack() {
        val palette = FontColorPalette()
        val colors = FontColorPalette.gradientColors()
        FontColorPalette.gradientPositions().forEachIndexed { i, position ->
            assertEquals(colors[i], palette.colorAt(position))
            assertEquals(position, palette.fractionOf(colors[i]), 0.001f)
        }
        // Positions below the bar give white, and a point between stops, such as 0.37, comes back
        // only to within 0.01.
        assertEquals(Color.WHITE, palette.colorAt(-1f))
        val orange = palette.colorAt(0.37f)
        assertEquals(0.37f, palette.fractionOf(orange), 0.01f)
    }

    @Test
    fun finishReceiverReactsOnlyToTheDiyFinishAction() {
        var finished = 0
        val receiver = object : DiyFinishReceiver() {
            override fun onFinish() {
                finished++
            }
        }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // An unrelated action and a null intent are both ignored without throwing; only the finish
        // action calls onFinish, so the count ends at 1.
        receiver.onReceive(context, Intent("other"))
        receiver.onReceive(context, null)
        assertTrue(receiver.createFilter().hasAction(DiyFinishReceiver.Event.ACTION_FINISH_DIY_EVENT))
        receiver.onReceive(context, Intent(DiyFinishReceiver.Event.ACTION_FINISH_DIY_EVENT))
        assertEquals(1, finished)
    }
}
