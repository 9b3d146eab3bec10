/*
 * Drives a BoxRendererView through loading, frame stepping and sensor input under Robolectric.
 * Loading is asynchronous, so each test idles the main looper in a bounded poll until a load
 * callback fires. After that, each frame() call draws one frame into a RecordingCanvas and returns
 * where the elements are. The first test checks resting and tilted positions and that stop removes
 * the sensor listener. The second test checks that a failed load resets the view so that a new
 * start loads again.
 */
package app.physics.wallpaper

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.BoxRendererView
import com.tallatro.jbox2d.Element
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import testing.RecordingCanvas
import testing.TestContentServer
import kotlin.math.abs

/**
 * The physics wallpaper as BoxRendererView runs it: elements fetched from the content server, a
 * PhysicsWallpaperRenderer world stepped and drawn on every frame, gravity from the accelerometer.
 */
@RunWith(RobolectricTestRunner::class)
class PhysicsWallpaperRendererTest {
    /**
     * Draws one frame and returns the canvas's centres list, one entry per drawn element, x then
     * y.
     */
    private fun frame(view: BoxRendererView): List<Pair<Float, Float>> =
        RecordingCanvas(WIDTH, HEIGHT).also { view.draw(it) }.centres()

    @Test
    fun elementsFallAndCollideUnderTheAccelerometersGravityDrawnEachFrame() {
        // Base address of the local server's files.
        val files = TestContentServer.start() + "files/"
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // Without a registered accelerometer the view has no sensor to listen to, and there are no
        // listeners for the gravity event sent below.
        shadowOf(sensorManager).addSensor(accelerometer)

        val view = BoxRendererView(activity, null)
        view.layout(0, 0, WIDTH, HEIGHT)
        var loaded = false
        // Load end sets the flag that the poll loop waits on.
        view.onLoadEnd = { loaded = true }
        // Two elements are made from the same image, so each frame should show two centres.
        view.boxElements = BoxElements("#203040", files + "widget/bg_tall.png",
            listOf(Element(files + "placeholder.png", 1f, 1), Element(files + "placeholder.png", 2f, 0)))
        view.start()
        val deadline = System.currentTimeMillis() + 10_000
        // Idling runs callbacks posted to the main thread, and the sleep gives background loading
        // time to finish. After 10 seconds the loop gives up and the assertion below fails.
        while (!loaded && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(loaded)
        assertEquals(2, frame(view).size)

        // Upright, both fall to the floor and rest there side by side, 32 px wide each: flat, or
        // tipped on an edge against a wall, never one on the other. The elements start with a
        // random push, so they settle after a varying number of frames.
        var centres = frame(view)
        var frames = 0
        // Runs at least 300 frames and at most 3000, stopping early once every centre has y of at
        // least 768.
        while (frames++ < 3000 && (frames < 300 || centres.any { it.second < HEIGHT - 32f })) centres = frame(view)
        // The resting band is 768..786: the 800 px floor less 32 px, up to 16 px above the floor
        // plus 2 px slack.
        centres.forEach { assertTrue("$it", it.second in HEIGHT - 32f..HEIGHT - 16f + 2f) }
        // Centres at least 30 px apart in x mean that neither element sits on the other.
        assertTrue("$centres", abs(centres[0].first - centres[1].first) >= 30f)

        // Tilted to the right, they slide against the right wall.
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(1L)
                .setValues(floatArrayOf(-SensorManager.GRAVITY_EARTH, SensorManager.GRAVITY_EARTH, 0f)).build()
        )
        // Gives 300 frames to slide and settle.
        repeat(300) { centres = frame(view) }
        // The rightmost centre is within 20 px of the 480 px edge and the other within 70 px, so
        // both sit against the wall.
        assertTrue("$centres", centres.maxOf { it.first } > WIDTH - 20f)
        assertTrue("$centres", centres.minOf { it.first } > WIDTH - 70f)

        view.stop()
        // stop must unregister the view's sensor listener.
        assertTrue(shadowOf(sensorManager).listeners.isEmpty())
    }

    @Test
    fun aSceneThatFailsToLoadIsReportedAndLeavesNoRendererSoTheNextStartLoadsAgain() {
        val files = TestContentServer.start() + "files/"
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = BoxRendererView(activity, null)
        view.layout(0, 0, WIDTH, HEIGHT)
        var starts = 0
        var failed = false
        view.onLoadStart = { starts++ }
        view.onLoadError = { failed = true }
        // The background image does not exist, so loading fails.
        view.boxElements = BoxElements("#203040", files + "missing.png", listOf(Element(files + "placeholder.png", 1f, 1)))
        view.start()
        val deadline = System.currentTimeMillis() + 10_000
        while (!failed && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(failed)
        // Failure clears the renderer, the running flag and the elements.
        assertEquals(null, view.renderer)
        assertEquals(false, view.running)
        assertEquals(null, view.boxElements)

        view.boxElements = BoxElements("#203040", files + "widget/bg_tall.png", emptyList())
        // The new start counts as a second load start, and the renderer exists straight after
        // start, before any idling.
        view.start()
        assertEquals(2, starts)
        assertTrue(view.renderer is PhysicsWallpaperRenderer)
    }

    private companion object {
        /**
         * Layout and canvas size in pixels; the bounds checked above are derived from these
         * values.
         */
        const val WIDTH = 480
        const val HEIGHT = 800
    }
}
