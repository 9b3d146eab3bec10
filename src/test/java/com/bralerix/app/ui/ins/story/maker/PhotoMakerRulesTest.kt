/*
 * Builds a story record from a template whose layer list mixes a good sticker, a missing picture,
 * a null entry, a layer with no URL and a good bitmap. It then attaches the record to a
 * PhotoMakerView laid out at 1000x1000 and exercises layer order, tap selection, rendering and
 * deletion. The view edits the recorder's layer list in place, so every check on recorder.layers
 * reflects the view's last action. A listener on the view collects each change of the active layer
 * as an (old, new) pair for the selection checks.
 */
package com.bralerix.app.ui.ins.story.maker

import android.content.Context
import android.graphics.RectF
import android.os.SystemClock
import android.util.Size
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.layer.BitmapLayer
import app.layer.Layer2
import canvas.layer.isNonInteractive
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.data.model.ins.story.InsStoryTemplateLayer
import com.bralerix.app.ui.ins.story.edit.InsStoryRecorder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer

@RunWith(RobolectricTestRunner::class)
class PhotoMakerRulesTest {

    /**
     * Sends a down and an up at the same point 50 ms apart straight to onTouchEvent, bypassing
     * touch dispatch, so the view handles it as a tap.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun aTemplateKeepsItsOrderDropsFailedPicturesAndEditsLayerByLayer() {
        val base = TestContentServer.start()
        // Both corners repeat the same value on each axis, so every box is square, from (from,
        // from) to (to, to).
        fun layer(url: String?, from: Float, to: Float, type: Int = BitmapLayer.BITMAP) =
            InsStoryTemplateLayer(url, from, from, to, to, type)
        val template = InsStoryTemplate(
            "t", "Template", null, "${base}files/img/pink.png",
            listOf(
                layer("${base}files/img/blue.png", 0.1f, 0.4f, BitmapLayer.STICKER),
                layer("${base}files/img/missing.png", 0.2f, 0.3f),
                null,
                layer(null, 0.2f, 0.3f),
                layer("${base}files/img/green.png", 0.6f, 0.9f),
            )
        )
        // createFromTemplate suspends while pictures download, so runBlocking waits for it; the
        // 1000x1000 safe zone matches the view size used below.
        val recorder = runBlocking { InsStoryRecorder.createFromTemplate(template, RectF(0f, 0f, 1000f, 1000f)) }
        // The background at the bottom, then the pictures that loaded, in template order.
        assertEquals(3, recorder.layers.size)
        assertTrue(recorder.layers[0].isNonInteractive())
        assertEquals(0, recorder.indexOfBackgroundLayer())
        val (blue, green) = recorder.layers[1] to recorder.layers[2]
        // The last picture in template order ends up selected.
        assertSame(green, recorder.selectedLayer)

        val view = PhotoMakerView(ApplicationProvider.getApplicationContext<Context>())
        val exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        view.measure(exactly, exactly)
        view.layout(0, 0, 1000, 1000)
        val changes = mutableListOf<Pair<Layer2?, Layer2?>>()
        view.onActiveLayerChangedListener = { old, now -> changes.add(old to now) }
        view.attachRecorder(recorder)
        assertSame(green, view.selectedLayer)

        // The top picture can go down one step, but never under the background.
        assertTrue(view.canMoveBackward())
        assertFalse(view.canMoveForward())
        // Moving green back swaps it with blue, from index 2 to index 1.
        view.moveBackward()
        assertEquals(listOf(recorder.layers[0], green, blue), recorder.layers.toList())
        // At index 1 green sits just above the background at index 0, so it may not go further
        // back.
        assertFalse(view.canMoveBackward())
        // This call is refused and leaves the order as it was, as the next line checks.
        view.moveBackward()
        assertSame(green, recorder.layers[1])
        assertTrue(view.canMoveForward())

        // A tap picks the picture under it; a tap on the bare background picks nothing.
        tap(view, 250f, 250f)
        // With a 1000-pixel view, (250, 250) lies in blue's 0.1 to 0.4 box, so blue is selected
        // and the listener receives green to blue.
        assertSame(blue, view.selectedLayer)
        assertEquals(green to blue, changes.last())
        // (500, 60) is outside both boxes and lands on the background, which is non-interactive,
        // so the selection clears.
        tap(view, 500f, 60f)
        assertNull(view.selectedLayer)

        // The story renders at the size asked for.
        val picture = view.renderToBitmap(Size(540, 960))!!
        // The output size follows the Size passed in, not the 1000x1000 view.
        assertEquals(540 to 960, picture.width to picture.height)

        // (750, 750) is inside green's 0.6 to 0.9 box, so green is selected and delete removes it.
        tap(view, 750f, 750f)
        view.delete()
        assertEquals(listOf(recorder.layers[0], blue), recorder.layers.toList())
        assertNull(view.selectedLayer)
    }
}
