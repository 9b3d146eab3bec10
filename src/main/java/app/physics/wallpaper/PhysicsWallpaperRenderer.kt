/*
 * Runs a JBox2D world in which each added drawable element is a dynamic body moving inside four
 * static walls sized to the view, and paints the background and the bodies onto a Canvas. resize
 * stores the view size, rescales the background and builds or rebuilds the world, so nothing is
 * drawn before the first resize. Elements added before the world exists are stored with a null
 * body, and ensureWorld gives them one. Each draw call advances the simulation by one fixed step
 * before painting. start and stop attach and detach the optional impulse provider, whose impulses
 * reset gravity and push every body.
 */
package app.physics.wallpaper

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import com.tallatro.jbox2d.DrawableElement
import kotlin.random.Random
import org.jbox2d.collision.shapes.CircleShape
import org.jbox2d.collision.shapes.PolygonShape
import org.jbox2d.collision.shapes.Shape
import org.jbox2d.common.MathUtils
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World

class PhysicsWallpaperRenderer(
    private val impulseProvider: ImpulseProvider? = null
) : CanvasRenderer {

    /**
     * View size in pixels; it stays zero until resize, and while it is zero the background setter
     * skips scaling.
     */
    private var viewWidth = 0
    private var viewHeight = 0

    private var backgroundColor = Color.BLACK

    /**
     * Bounds are the drawable's intrinsic size, so fitting it to the view is done only by the
     * canvas transform in draw.
     */
    var background: Drawable? = null
        set(value) {
            field = value
            value?.setBounds(0, 0, value.intrinsicWidth, value.intrinsicHeight)
            if (viewWidth > 0 && viewHeight > 0) {
                updateBackgroundScale()
            }
        }

    /**
     * The offsets are in pre-scale units, because draw translates after it has scaled the canvas.
     */
    private var scale = 1F
    private var offsetX = 0F
    private var offsetY = 0F

    private var physicsWorld: World? = null
    /**
     * A null body means the element was added before any world existed; ensureWorld fills it in.
     */
    private val elementBodies = ArrayMap<DrawableElement, Body?>()

    /**
     * Center-crop fit: the larger ratio covers the view and the overflow is split evenly. Example:
     * a 1080x1920 view and a 1000x1000 background give scales of 1.08 and 1.92, so scale is 1.92,
     * offsetX is -(1920-1080)/2/1.92 = -218.75 and offsetY is 0.
     */
    private fun updateBackgroundScale() {
        val background = this.background ?: return
        val scaleX = viewWidth / background.intrinsicWidth.toFloat()
        val scaleY = viewHeight / background.intrinsicHeight.toFloat()
        val scale = MathUtils.max(scaleX, scaleY)
        val offsetX = -(background.intrinsicWidth * scale - viewWidth) / 2F / scale
        val offsetY = -(background.intrinsicHeight * scale - viewHeight) / 2F / scale
        this.scale = scale
        this.offsetX = offsetX
        this.offsetY = offsetY
    }

    /**
     * Every body starts at the view center, with each velocity component drawn from
     * Random.nextFloat, which is in [0, 1).
     */
    private fun createBody(world: World, element: DrawableElement): Body {
        val physicsBodyDef = BodyDef()
        physicsBodyDef.type = BodyType.DYNAMIC
        physicsBodyDef.position.set(
            UnitConverter.pixelsToMeters(viewWidth / 2F, SCALE),
            UnitConverter.pixelsToMeters(viewHeight / 2F, SCALE)
        )

        val drawable = element.drawable
        // A circle takes half the intrinsic width as its radius and ignores the height; a box
        // matches both sides.
        val shape = if (element.circle) {
            createCircleShape(drawable)
        } else {
            createBoxShape(drawable)
        }

        val fixtureDef = FixtureDef()
        fixtureDef.shape = shape
        fixtureDef.friction = 0.3f
        fixtureDef.restitution = 0.3f
        fixtureDef.density = element.density

        val body = world.createBody(physicsBodyDef)
        body.createFixture(fixtureDef)

        val random = Random.Default
        body.setLinearVelocity(Vec2(random.nextFloat(), random.nextFloat()))
        return body
    }

    private fun createCircleShape(drawable: Drawable): Shape {
        val circleShape: Shape = CircleShape()
        circleShape.setRadius(UnitConverter.pixelsToMeters(drawable.intrinsicWidth / 2F, SCALE))
        return circleShape
    }

    /**
     * setAsBox takes half extents, so each wall is 2 * wallWidth thick, and centering it at
     * -wallWidth puts its inner face on x = 0.
     */
    private fun createLeftRightWalls(world: World) {
        val wallWidth = UnitConverter.pixelsToMeters(50f, SCALE)
        val wallHeight = UnitConverter.pixelsToMeters(viewHeight.toFloat(), SCALE)
        val leftRightBodyDef = BodyDef()
        leftRightBodyDef.type = BodyType.STATIC
        val leftRightShape = PolygonShape()
        leftRightShape.setAsBox(wallWidth, wallHeight)

        val leftRightFixtureDef = FixtureDef()
        leftRightFixtureDef.shape = leftRightShape
        leftRightFixtureDef.density = 0.5f
        leftRightFixtureDef.friction = 0.3f
        leftRightFixtureDef.restitution = 0.5f

        // One definition serves both walls; only its position changes between the two world.createBody
        // calls.
        leftRightBodyDef.position.set(-wallWidth, wallHeight)
        world.createBody(leftRightBodyDef).createFixture(leftRightFixtureDef)

        // Centering at view width + wallWidth puts this wall's inner face exactly on the right
        // edge of the view.
        leftRightBodyDef.position.set(
            UnitConverter.pixelsToMeters(viewWidth.toFloat(), SCALE) + wallWidth,
            0f
        )
        world.createBody(leftRightBodyDef).createFixture(leftRightFixtureDef)
    }

    private fun createBoxShape(drawable: Drawable): Shape {
        val shape = PolygonShape()
        // setAsBox takes half extents, so halving the drawable size gives a box equal to it.
        shape.setAsBox(
            UnitConverter.pixelsToMeters(drawable.intrinsicWidth / 2F, SCALE),
            UnitConverter.pixelsToMeters(drawable.intrinsicHeight / 2F, SCALE)
        )
        return shape
    }

    /**
     * The same half-extent rule applies: the top wall's lower face lies at y = 0 and the bottom
     * wall's upper face at the view height, both spanning -viewWidth to +viewWidth horizontally.
     */
    private fun createTopBottomWalls(world: World) {
        val horizontalBodyDef = BodyDef()
        horizontalBodyDef.type = BodyType.STATIC
        val horizontalShape = PolygonShape()
        val horizontalScalWidth = UnitConverter.pixelsToMeters(viewWidth.toFloat(), SCALE)

        val horizontalWidth = UnitConverter.pixelsToMeters(50f, SCALE)
        horizontalShape.setAsBox(horizontalScalWidth, horizontalWidth)

        val fixtureDef = FixtureDef()
        fixtureDef.shape = horizontalShape
        fixtureDef.density = 0.5f
        fixtureDef.friction = 0.3f
        fixtureDef.restitution = 0.5f

        horizontalBodyDef.position.set(0f, -horizontalWidth)
        world.createBody(horizontalBodyDef).createFixture(fixtureDef)

        horizontalBodyDef.position.set(
            0f,
            UnitConverter.pixelsToMeters(viewHeight.toFloat(), SCALE) + horizontalWidth
        )
        world.createBody(horizontalBodyDef).createFixture(fixtureDef)
    }

    /**
     * Walls depend on the view size; every resize rebuilds them.
     */
    private fun ensureWorld() {
        // The first call creates the world with gravity (0, 10). Later calls remove only the
        // static bodies, so moving bodies keep their positions while the walls are rebuilt for the
        // new size.
        var world = physicsWorld
        if (world == null) {
            world = World(Vec2(0f, 10f))
            physicsWorld = world
        } else {
            destroyWalls(world)
        }
        createTopBottomWalls(world)
        createLeftRightWalls(world)
        // Only null bodies are created here. The key already exists, so the assignment replaces a
        // value without changing the map's size.
        elementBodies.forEach { (element, body) ->
            if (element == null || body != null) {
                return@forEach
            }
            elementBodies[element] = createBody(world, element)
        }
    }

    /**
     * next is read before destroyBody, which unlinks the body from the world's list. Only walls
     * are static here, because createBody makes dynamic bodies.
     */
    private fun destroyWalls(world: World) {
        var body = world.bodyList
        while (body != null) {
            val next = body.next
            if (body.type == BodyType.STATIC) world.destroyBody(body)
            body = next
        }
    }

    /**
     * 更新重力方向并对所有物理体施加冲量
     * @param x 水平方向冲量
     * @param y 垂直方向冲量
     */
    private fun impulse(x: Float, y: Float) {
        // Impulses that arrive before the first resize or after destroy are dropped.
        val gravity = physicsWorld?.gravity ?: return

        // 根据冲量方向调整重力方向
        gravity.x = if (x > 0f) 10f else -10f
        gravity.y = if (y > 0f) 10f else -10f

        val impulse = Vec2(x, y)

        // 对所有物理体施加冲量
        elementBodies.forEach { (_, body) ->
            body?.applyLinearImpulse(impulse, body.position)
        }
    }

    override fun draw(canvas: Canvas) {
        val world = physicsWorld ?: return

        val background = this.background

        canvas.drawColor(backgroundColor)

        if (background != null) {
            // The transform is undone in reverse order, which restores the canvas before the
            // elements are drawn.
            canvas.scale(scale, scale)
            canvas.translate(offsetX, offsetY)

            background.draw(canvas)

            canvas.translate(-offsetX, -offsetY)
            canvas.scale(1 / scale, 1 / scale)
        }

        // Each draw advances the world by a fixed 1/60 s no matter how much real time has passed,
        // using 3 velocity and 10 position iterations.
        world.step(1 / 60f, 3, 10)

        elementBodies.forEach { (element, body) ->
            if (element == null) {
                return@forEach
            }
            val drawable = element.drawable ?: return@forEach
            val elementBody = body ?: return@forEach
            // The body position is the drawable's center, so half the size is subtracted to get
            // its top-left corner.
            val x = UnitConverter.metersToPixels(elementBody.position.x, SCALE) - drawable.intrinsicWidth / 2F
            val y = UnitConverter.metersToPixels(elementBody.position.y, SCALE) - drawable.intrinsicHeight / 2F
            val angle = UnitConverter.radiansToDegrees(elementBody.angle % 360)

            val centerX = drawable.intrinsicWidth / 2F
            val centerY = drawable.intrinsicHeight / 2F

            // Translating to the center before rotating spins the drawable about its middle. The
            // three reverse steps below leave the canvas as it was for the next element.
            canvas.translate(x + centerX, y + centerY)
            canvas.rotate(angle)
            canvas.translate(-centerX, -centerY)
            drawable.draw(canvas)
            canvas.translate(centerX, centerY)
            canvas.rotate(-angle)
            canvas.translate(-x - centerX, -y - centerY)
        }
    }

    /**
     * Repeated calls with the same size do nothing, so the walls are not rebuilt needlessly.
     */
    override fun resize(width: Int, height: Int) {
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width
            viewHeight = height
            updateBackgroundScale()
            ensureWorld()
        }
    }

    /**
     * Bounds are set at the origin because draw places the drawable through canvas translation.
     */
    fun addElement(element: DrawableElement) {
        val drawable = element.drawable
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        // 创建物理实体
        val world = physicsWorld
        // Before the first resize there is no world, so the body stays null until ensureWorld
        // runs.
        val body = if (world != null) createBody(world, element) else null
        // 保存到映射表
        elementBodies[element] = body
    }

    /**
     * The provider is stopped and detached first, so no impulse reaches the world while it is torn
     * down. Assigning background runs its setter, which does nothing when the value is null.
     */
    override fun destroy() {
        impulseProvider?.stopProvider()
        impulseProvider?.impulseListener = null

        physicsWorld?.let { world ->
            elementBodies.forEach { (_, body) ->
                body?.let { world.destroyBody(it) }
            }
        }
        physicsWorld = null
        elementBodies.clear()
        background = null
    }

    fun addElements(elements: List<DrawableElement>) {
        elements.forEach { element ->
            addElement(element)
        }
    }

    /**
     * The listener is registered before the provider starts, so the first impulse already has a
     * receiver; stop reverses that order.
     */
    override fun start() {
        // 注册冲量回调并启动
        impulseProvider?.impulseListener = this::impulse
        impulseProvider?.startProvider()
    }

    override fun stop() {
        impulseProvider?.stopProvider()
        impulseProvider?.impulseListener = null
    }

    private companion object {
        // 像素与物理世界单位之间的换算比例
        const val SCALE = 50f
    }
}
