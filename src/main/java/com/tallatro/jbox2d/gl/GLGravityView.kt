package com.tallatro.jbox2d.gl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import android.opengl.Matrix
import com.bumptech.glide.Glide
import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.Element
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.concurrent.atomic.AtomicReference
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.jbox2d.collision.shapes.CircleShape
import org.jbox2d.collision.shapes.PolygonShape
import org.jbox2d.collision.shapes.Shape
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World

/**
 * Draws a [BoxElements] scene with OpenGL ES 2: the background colour, the background picture
 * (centre-cropped) and every element as a jbox2d body, a circle for shape 1 and a box otherwise,
 * weighted by its density. The bodies fall with the device's gravity, read from the accelerometer
 * while the view is resumed, and bounce off the edges of the view.
 *
 * Setting [boxElements] fetches the pictures with Glide off the GL thread; the next frame takes the
 * new scene up. An element whose picture can't be fetched is left out; without a background picture
 * only the colour shows.
 */
open class GLGravityView(context: Context) : GLSurfaceView(context), GLSurfaceView.Renderer {

    var boxElements: BoxElements? = null
        set(value) {
            field = value
            loadJob?.cancel()
            loadJob = value?.let { load(it) }
        }

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private val loadScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var loadJob: Job? = null

    /** A fetched scene waiting for the GL thread. */
    private val pendingScene = AtomicReference<Scene?>()

    /** Gravity on the screen in m/s², x to the right and y down; straight down until the sensor reports. */
    @Volatile
    private var gravityX = 0f

    @Volatile
    private var gravityY = SensorManager.GRAVITY_EARTH

    private val gravityListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // The sensor reads the reaction to gravity along the device's axes (y up), so on a
            // screen whose y grows downwards things fall toward (-x, +y).
            gravityX = -event.values[0]
            gravityY = event.values[1]
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    // GL thread state
    private var program = 0
    private var matrixHandle = 0
    private var positionHandle = 0
    private var texCoordHandle = 0
    private var textureHandle = 0
    private val projection = FloatArray(16)
    private val model = FloatArray(16)
    private val mvp = FloatArray(16)
    private var viewWidth = 0
    private var viewHeight = 0
    private var scene: Scene? = null
    private var backgroundTexture = 0
    private var world: World? = null
    private val walls = ArrayList<Body>()
    private val bodies = ArrayList<ElementBody>()

    /** x, y, u, v of a unit square centred on the origin, drawn as a triangle strip. */
    private val quad: FloatBuffer = ByteBuffer.allocateDirect(QUAD.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .apply { put(QUAD).position(0) }

    init {
        setEGLContextClientVersion(2)
        preserveEGLContextOnPause = true
        setRenderer(this)
    }

    override fun onResume() {
        super.onResume()
        accelerometer?.let {
            sensorManager.registerListener(gravityListener, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    override fun onPause() {
        sensorManager.unregisterListener(gravityListener)
        super.onPause()
    }

    /**
     * Stops listening to the sensor and drops any fetch still running. The GL thread itself ends
     * when the view is detached.
     */
    open fun release() {
        sensorManager.unregisterListener(gravityListener)
        loadScope.cancel()
        pendingScene.set(null)
    }

    private fun load(boxElements: BoxElements): Job = loadScope.launch {
        val color = try {
            Color.parseColor(boxElements.bgColor)
        } catch (e: IllegalArgumentException) {
            Color.BLACK
        }
        val background = fetch(boxElements.bgUrl)
        val pictures = boxElements.elements.mapNotNull { element ->
            ensureActive()
            fetch(element.url)?.let { element to it }
        }
        ensureActive()
        pendingScene.set(Scene(color, background, pictures))
    }

    private fun fetch(url: String): Bitmap? {
        if (url.isEmpty()) return null
        return try {
            Glide.with(context).asBitmap().load(url).submit().get()
        } catch (e: Exception) {
            null
        }
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        program = createProgram()
        matrixHandle = GLES20.glGetUniformLocation(program, "uMatrix")
        textureHandle = GLES20.glGetUniformLocation(program, "uTexture")
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord")
        GLES20.glEnable(GLES20.GL_BLEND)
        // Android's bitmaps, and so the textures, hold premultiplied alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        // A new context has none of the old textures.
        scene?.let { uploadTextures(it) }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        // Pixels with the origin at the top left, as the physics and the pictures use them.
        Matrix.orthoM(projection, 0, 0f, width.toFloat(), height.toFloat(), 0f, -1f, 1f)
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width
            viewHeight = height
            world?.let { buildWalls(it) }
        }
    }

    override fun onDrawFrame(gl: GL10?) {
        pendingScene.getAndSet(null)?.let { setScene(it) }
        val scene = scene
        val color = scene?.color ?: Color.BLACK
        GLES20.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        if (scene == null || viewWidth == 0 || viewHeight == 0) return

        GLES20.glUseProgram(program)
        quad.position(0)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(positionHandle)
        quad.position(2)
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(texCoordHandle)
        GLES20.glUniform1i(textureHandle, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)

        scene.background?.let { background ->
            // Centre crop: the larger scale fills the view and the overflow is cut off evenly.
            val scale = maxOf(viewWidth / background.width.toFloat(), viewHeight / background.height.toFloat())
            drawQuad(backgroundTexture, viewWidth / 2f, viewHeight / 2f, 0f,
                background.width * scale, background.height * scale)
        }

        val world = world ?: return
        world.gravity = Vec2(gravityX, gravityY)
        world.step(TIME_STEP, VELOCITY_ITERATIONS, POSITION_ITERATIONS)
        for (b in bodies) {
            val position = b.body.position
            drawQuad(b.texture, position.x * SCALE, position.y * SCALE,
                Math.toDegrees(b.body.angle.toDouble()).toFloat(), b.width, b.height)
        }
    }

    private fun drawQuad(texture: Int, centerX: Float, centerY: Float, degrees: Float, width: Float, height: Float) {
        Matrix.setIdentityM(model, 0)
        Matrix.translateM(model, 0, centerX, centerY, 0f)
        Matrix.rotateM(model, 0, degrees, 0f, 0f, 1f)
        Matrix.scaleM(model, 0, width, height, 1f)
        Matrix.multiplyMM(mvp, 0, projection, 0, model, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, mvp, 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    /** Replaces the drawn scene: old textures and bodies go, the new ones start from the top. */
    private fun setScene(newScene: Scene) {
        deleteTextures()
        val world = world ?: World(Vec2(gravityX, gravityY)).also {
            world = it
            buildWalls(it)
        }
        bodies.forEach { world.destroyBody(it.body) }
        bodies.clear()
        scene = newScene
        uploadTextures(newScene)
    }

    private fun uploadTextures(scene: Scene) {
        backgroundTexture = scene.background?.let { createTexture(it) } ?: 0
        val world = world ?: return
        val density = resources.displayMetrics.density
        val count = scene.pictures.size
        scene.pictures.forEachIndexed { index, (element, bitmap) ->
            val texture = createTexture(bitmap)
            val existing = bodies.getOrNull(index)
            if (existing != null) {
                // The context was recreated: the bodies stay, only their textures are new.
                bodies[index] = existing.copy(texture = texture)
                return@forEachIndexed
            }
            // Pictures are sized for a 2x screen.
            val width = bitmap.width * density / 2f
            val height = bitmap.height * density / 2f
            // Side by side across the upper third, so they don't start on top of each other.
            val x = viewWidth * (index + 1f) / (count + 1f)
            val y = viewHeight / 3f
            bodies += ElementBody(createBody(world, element, x, y, width, height), texture, width, height)
        }
    }

    private fun deleteTextures() {
        val textures = (bodies.map { it.texture } + backgroundTexture).filter { it != 0 }.toIntArray()
        if (textures.isNotEmpty()) {
            GLES20.glDeleteTextures(textures.size, textures, 0)
        }
        backgroundTexture = 0
    }

    private fun createBody(world: World, element: Element, x: Float, y: Float, width: Float, height: Float): Body {
        val shape: Shape = if (element.shape == 1) {
            CircleShape().apply { m_radius = width / 2f / SCALE }
        } else {
            PolygonShape().apply { setAsBox(width / 2f / SCALE, height / 2f / SCALE) }
        }
        val bodyDef = BodyDef().apply {
            type = BodyType.DYNAMIC
            position.set(x / SCALE, y / SCALE)
        }
        val fixtureDef = FixtureDef().apply {
            this.shape = shape
            density = element.density
            friction = 0.3f
            restitution = 0.3f
        }
        return world.createBody(bodyDef).apply {
            createFixture(fixtureDef)
            // A resting body would not wake when the phone is turned.
            isSleepingAllowed = false
        }
    }

    /** Four static walls just outside the view, WALL pixels thick. */
    private fun buildWalls(world: World) {
        walls.forEach { world.destroyBody(it) }
        walls.clear()
        val w = viewWidth / SCALE
        val h = viewHeight / SCALE
        val t = WALL / SCALE
        addWall(world, w / 2f, -t / 2f, w / 2f + t, t / 2f)
        addWall(world, w / 2f, h + t / 2f, w / 2f + t, t / 2f)
        addWall(world, -t / 2f, h / 2f, t / 2f, h / 2f + t)
        addWall(world, w + t / 2f, h / 2f, t / 2f, h / 2f + t)
    }

    private fun addWall(world: World, centerX: Float, centerY: Float, halfWidth: Float, halfHeight: Float) {
        val bodyDef = BodyDef().apply {
            type = BodyType.STATIC
            position.set(centerX, centerY)
        }
        val shape = PolygonShape().apply { setAsBox(halfWidth, halfHeight) }
        walls += world.createBody(bodyDef).apply { createFixture(shape, 0f) }
    }

    private fun createTexture(bitmap: Bitmap): Int {
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        return ids[0]
    }

    private fun createProgram(): Int {
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER))
        GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER))
        GLES20.glLinkProgram(program)
        return program
    }

    private fun compileShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    private class Scene(val color: Int, val background: Bitmap?, val pictures: List<Pair<Element, Bitmap>>)

    private data class ElementBody(val body: Body, val texture: Int, val width: Float, val height: Float)

    private companion object {
        /** Pixels per metre of the physics world. */
        const val SCALE = 50f
        const val WALL = 50f
        const val TIME_STEP = 1 / 60f
        const val VELOCITY_ITERATIONS = 8
        const val POSITION_ITERATIONS = 3

        val QUAD = floatArrayOf(
            -0.5f, -0.5f, 0f, 0f,
            0.5f, -0.5f, 1f, 0f,
            -0.5f, 0.5f, 0f, 1f,
            0.5f, 0.5f, 1f, 1f
        )

        const val VERTEX_SHADER = """
            uniform mat4 uMatrix;
            attribute vec2 aPosition;
            attribute vec2 aTexCoord;
            varying vec2 vTexCoord;
            void main() {
                gl_Position = uMatrix * vec4(aPosition, 0.0, 1.0);
                vTexCoord = aTexCoord;
            }
        """

        const val FRAGMENT_SHADER = """
            precision mediump float;
            uniform sampler2D uTexture;
            varying vec2 vTexCoord;
            void main() {
                gl_FragColor = texture2D(uTexture, vTexCoord);
            }
        """
    }
}
