/*
 * Checks how BitmapLayer and TextLayer place themselves in a 400 by 400 parent and how they
 * respond to moves and edits. onParentSizeChanged computes each layer's four corners into
 * mappedPoints as x,y pairs, in the order top-left, top-right, bottom-right, bottom-left.
 * translate shifts those corners only if they stay inside the zone rectangle. A STICKER bitmap
 * layer changes its flags once replaceBitmap is called.
 */
package app.layer

import android.graphics.Bitmap
import android.graphics.RectF
import android.widget.ImageView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayersTest {
    /**
     * Safe zone given to every layer; each move is judged against it.
     */
    private val zone = RectF(0f, 0f, 400f, 400f)

    /**
     * Builds a layer around a 100 by 50 bitmap with the unit rectangle as its preset box, then
     * sizes it to a 400 by 400 parent before the test reads it.
     */
    private fun bitmapLayer(scaleType: ImageView.ScaleType, type: Int = BitmapLayer.BITMAP) =
        BitmapLayer(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), scaleType, RectF(0f, 0f, 1f, 1f), zone, type)
            .apply { onParentSizeChanged(400, 400) }

    @Test
    fun aBitmapIsPlacedInItsPresetBoxByItsScaleType() {
        val fit = bitmapLayer(ImageView.ScaleType.FIT_CENTER)
        // FIT_CENTER scales by min(400/100, 400/50) = 4, giving 400 by 200 centred vertically at y
        // 100..300.
        assertArrayEquals(floatArrayOf(0f, 100f, 400f, 100f, 400f, 300f, 0f, 300f), fit.mappedPoints, 0.01f)
        assertEquals(400f, fit.size.width, 0.01f)
        assertEquals(200f, fit.size.height, 0.01f)

        val crop = bitmapLayer(ImageView.ScaleType.CENTER_CROP)
        // CENTER_CROP scales by the larger ratio, 8, so 800 by 400 overflows both sides to x
        // -200..600.
        assertArrayEquals(floatArrayOf(-200f, 0f, 600f, 0f, 600f, 400f, -200f, 400f), crop.mappedPoints, 0.01f)

        val inside = bitmapLayer(ImageView.ScaleType.CENTER_INSIDE)
        // CENTER_INSIDE does not enlarge here, so the bitmap keeps 100 by 50 and is centred at x
        // 150..250, y 175..225.
        assertArrayEquals(floatArrayOf(150f, 175f, 250f, 175f, 250f, 225f, 150f, 225f), inside.mappedPoints, 0.01f)

        // A size change starts again from the bitmap, it does not compound the last placement.
        fit.onParentSizeChanged(200, 200)
        // Fit scale 2 gives 200 by 100, centred at y 50..150.
        assertArrayEquals(floatArrayOf(0f, 50f, 200f, 50f, 200f, 150f, 0f, 150f), fit.mappedPoints, 0.01f)

        val other = bitmapLayer(ImageView.ScaleType.FIT_XY)
        // FIT_XY gets no placement here, so all eight coordinates stay at zero.
        assertTrue(other.mappedPoints.all { it == 0f })
    }

    @Test
    fun aMoveThatWouldLeaveTheSafeZoneIsDroppedWhole() {
        val layer = bitmapLayer(ImageView.ScaleType.CENTER_INSIDE)
        // The top-left corner moves from 150,175 to 250,125, which is still inside the zone.
        layer.translate(100f, -50f)
        assertEquals(250f, layer.mappedPoints[0], 0.01f)
        assertEquals(125f, layer.mappedPoints[1], 0.01f)
        // Moving 500 right would put the left edge at 750, outside 0..400, so no corner moves.
        layer.translate(500f, 0f)
        assertEquals(250f, layer.mappedPoints[0], 0.01f)

        val text = TextLayer("", 0, 12f, null, 10f, zone)
        text.onParentSizeChanged(400, 400)
        // The padded box is centred: safeEdge 10 around an empty text gives 190..210.
        assertArrayEquals(floatArrayOf(190f, 190f, 210f, 190f, 210f, 210f, 190f, 210f), text.mappedPoints, 0.01f)
        // The top edge would reach -110, so the text stays put.
        text.translate(0f, -300f)
        assertEquals(190f, text.mappedPoints[1], 0.01f)
        // A top edge at 90 is inside the zone, so this move applies.
        text.translate(0f, -100f)
        assertEquals(90f, text.mappedPoints[1], 0.01f)
    }

    @Test
    fun onlyAStickerSlotIsEditableAndOnlyUntilItsBitmapIsReplaced() {
        val background = bitmapLayer(ImageView.ScaleType.CENTER_CROP)
        assertTrue(background.isVisible)
        assertFalse(background.isEditable)

        // A STICKER slot starts hidden and editable.
        val slot = bitmapLayer(ImageView.ScaleType.CENTER_CROP, BitmapLayer.STICKER)
        assertFalse(slot.isVisible)
        assertTrue(slot.isEditable)
        // Replacing its bitmap ends editing.
        slot.replaceBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
        assertFalse(slot.isEditable)
    }
}
