package com.bralerix.app.ui.widget.battery

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import widget.inflate.WidgetStyleFactory
import java.util.concurrent.TimeUnit

/**
 * The preview of the battery widget's layout 4 in the widget pages: its level starts at 10% and
 * steps up through the levels while it shows.
 */
@RunWith(RobolectricTestRunner::class)
class Battery4LayoutTest {

    @Test
    fun thePreviewStepsThroughTheBatteryLevels() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(host)
        host.setContentView(container)
        val widget = Widget("bt4", 15, 4, null, null, null, textColor = "#FF8800")
        WidgetStyleFactory.createInflater(widget, 1)!!.inflate(LayoutInflater.from(host), container, widget, WidgetSize.SMALL)
        ShadowLooper.idleMainLooper()

        assertTrue(container.getChildAt(0) is Battery4Layout)
        val level = container.findViewById<TextView>(R.id.tvBattery)
        assertEquals("10%", level.text.toString())
        // Each step waits for the fade-in and three seconds, then shows the next level.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals("20%", level.text.toString())
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals("40%", level.text.toString())
    }
}
