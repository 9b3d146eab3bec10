/*
 * Runs GravityWallpaperService under Robolectric with two shadows: the engine reports it is not a
 * preview, and GLES20 calls are recorded instead of drawn. Elements saved through
 * WallpaperSettings must come back in the engine's view. The test then acts as the GL thread,
 * calling the renderer callbacks itself and turning each draw's matrix into a pixel centre. It
 * checks that the background is centred, that the elements fall down while upright and slide left
 * when the accelerometer reports gravity along x, and that the sensor listener goes away when the
 * wallpaper is hidden.
 */
package com.tallatro.gwp

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.opengl.GLES20
import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.Element
import com.tallatro.jbox2d.gl.GLGravityView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers
import testing.TestContentServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GravityWallpaperServiceTest.HomeScreenEngine::class, GravityWallpaperServiceTest.RecordingGLES20::class])
class GravityWallpaperServiceTest {

    /** The engine as the system attaches it for the home screen (not the picker's preview). */
    @Implements(className = "android.service.wallpaper.WallpaperService\$Engine", isInAndroidSdk = false)
    class HomeScreenEngine {
        @Implementation
        protected fun isPreview() = false
    }

    /** Notes the centre, in view pixels, of each quad drawn (GL has no surface under Robolectric). */
    @Implements(GLES20::class)
    class RecordingGLES20 {
        companion object {
            /**
             * Holds the last matrix uploaded, so each draw is paired with the transform set just
             * before it.
             */
            private var matrix = FloatArray(16)
            val centres = mutableListOf<Pair<Float, Float>>()

            @JvmStatic
            @Implementation
            fun glUniformMatrix4fv(location: Int, count: Int, transpose: Boolean, value: FloatArray, offset: Int) {
                // Copying keeps the recorded values fixed even if the passed array is changed
                // later.
                matrix = value.copyOfRange(offset, offset + 16)
            }

            @JvmStatic
            @Implementation
            fun glDrawArrays(mode: Int, first: Int, count: Int) {
                // In a column-major 4x4 matrix, entries 12 and 13 are the x and y translation in
                // clip space, from -1 to 1. Clip x 0 gives 240 of 480. The y axis is flipped
                // because clip y grows upward, so clip y -1 gives 800.
                centres += (matrix[12] + 1f) / 2f * WIDTH to (1f - matrix[13]) / 2f * HEIGHT
            }
        }
    }

    /**
     * The shared list is cleared first so the result holds only this frame's draws.
     */
    private fun frame(view: GLGravityView): List<Pair<Float, Float>> {
        RecordingGLES20.centres.clear()
        view.onDrawFrame(null)
        return RecordingGLES20.centres.toList()
    }

    @Test
    fun theSavedElementsAreDrawnAndFallTheWayThePhoneIsTilted() {
        // The background and element URLs point at the test server's files.
        val files = TestContentServer.start() + "files/"
        val service = Robolectric.setupService(GravityWallpaperService::class.java)
        val sensorManager = service.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)

        // Saved as the settings screen saves them, then read back from the preferences.
        val saved = BoxElements("#203040", files + "widget/bg_tall.png",
            listOf(Element(files + "placeholder.png", 1f, 1), Element(files + "placeholder.png", 2f, 0)))
        WallpaperSettings.cachedElements = saved
        WallpaperSettings.saveElements(service)
        // With the cache cleared, the equality check below shows the elements came back through
        // saving and reading.
        WallpaperSettings.cachedElements = null

        val engine = service.onCreateEngine()
        engine.onCreate(engine.surfaceHolder)
        engine.onVisibilityChanged(true)
        // The engine keeps its view in a private field, so the test reads it by reflection.
        val view = ReflectionHelpers.getField<GLGravityView>(engine, "view")
        assertEquals(saved, view.boxElements)

        // What the GL thread does once the engine's surface is there.
        view.onSurfaceCreated(null, null)
        view.onSurfaceChanged(null, WIDTH.toInt(), HEIGHT.toInt())
        var quads = frame(view)
        val deadline = System.currentTimeMillis() + 10_000
        // Frames are drawn until three quads appear or ten seconds pass, because the element
        // images may not be ready on the first frames.
        while (quads.size < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            quads = frame(view)
        }
        // The background, centred, then one quad per element.
        assertEquals(3, quads.size)
        assertEquals(WIDTH / 2, quads[0].first, 0.5f)
        assertEquals(HEIGHT / 2, quads[0].second, 0.5f)

        // Upright, they fall to the bottom.
        repeat(240) { quads = frame(view) }
        // After 240 frames, each element's centre must be below 740 of the 800 pixel height.
        quads.drop(1).forEach { assertTrue("$it", it.second > HEIGHT - 60) }

        // Turned onto its left side, they slide to the left edge.
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(1L)
                .setValues(floatArrayOf(SensorManager.GRAVITY_EARTH, 0f, 0f)).build()
        )
        // After 240 more frames with gravity along x, each centre must be within 60 pixels of the
        // left edge.
        repeat(240) { quads = frame(view) }
        quads.drop(1).forEach { assertTrue("$it", it.first < 60) }

        // Hidden, the wallpaper stops listening to the sensor.
        engine.onVisibilityChanged(false)
        // Once the wallpaper is hidden, no sensor listener may remain registered.
        assertTrue(shadowOf(sensorManager).listeners.isEmpty())
        engine.onDestroy()
    }

    private companion object {
        /**
         * These must match the size passed to onSurfaceChanged, since the recorded centres are
         * converted with them.
         */
        const val WIDTH = 480f
        const val HEIGHT = 800f
    }
}
