package com.quaberia.diy.theme.preview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.test.core.app.ApplicationProvider
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The DIY preview keyboard, laid out from its XML layout. */
@RunWith(RobolectricTestRunner::class)
class PreviewKeyboardViewTest {

    @Test
    fun theFourRowsFillThePreviewHeightAndTheKeysAreDrawn() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val view = PreviewKeyboardView(context, null)
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        // Four rows of a quarter of the preview height each.
        val expected = context.resources.getDimensionPixelSize(R.dimen.diy_preview_keyboard_height)
        assertEquals(expected.toFloat(), view.measuredHeight.toFloat(), 4f)

        view.layout(0, 0, 720, view.measuredHeight)
        view.bgKeyBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF7C4DFF.toInt()) }
        val bitmap = Bitmap.createBitmap(720, view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The first key's background lies at the top left.
        assertNotEquals(0, bitmap.getPixel(20, 20))
    }
}
