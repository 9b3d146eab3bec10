package com.bralerix.handwriting.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bralerix.handwriting.model.GenerateCharBitmap
import com.bralerix.handwriting.model.node.PaintNode
import com.bralerix.handwriting.model.node.PathLineNode
import com.bralerix.handwriting.model.node.PathMoveNode
import com.bralerix.handwriting.model.node.PathQuadNode
import com.bralerix.handwriting.model.node.DrawNode
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.model.path.PathInfo

/**
 * The area where the user draws one character. Each stroke is kept as a [PathInfo] whose nodes are
 * in [UNITS] x [UNITS] units of the area, so a character looks the same at any size. Strokes can be
 * undone and redone until the next stroke or character.
 */
class DrawCharacterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnActionListener {
        fun onActionPerformed(view: DrawCharacterView)
    }

    private val strokes = ArrayList<PathInfo>()
    private val undone = ArrayList<PathInfo>()
    private var drawing: MutableList<DrawNode>? = null
    private var lastX = 0f
    private var lastY = 0f
    private var listener: OnActionListener? = null

    private val paint = strokePaint(Color.BLACK)

    /** The character being drawn. */
    var currentKey: String = ""
        private set

    /** The current character with its strokes. */
    val charInfo: CharInfo
        get() = CharInfo(currentKey, ArrayList(strokes))

    fun setOnActionListener(listener: OnActionListener) {
        this.listener = listener
    }

    /** Shows [key] with its saved strokes [charInfoPath]; what was undone before is forgotten. */
    fun setCharacter(key: String, paths: List<DrawPath>, charInfoPath: List<PathInfo>) {
        currentKey = key
        strokes.clear()
        strokes.addAll(charInfoPath)
        undone.clear()
        drawing = null
        onAction()
    }

    fun hasStrokes(): Boolean = strokes.isNotEmpty()

    fun canUndo(): Boolean = strokes.isNotEmpty()

    fun canRedo(): Boolean = undone.isNotEmpty()

    fun canClear(): Boolean = strokes.isNotEmpty()

    /** Takes back the last stroke. */
    fun undo() {
        if (strokes.isEmpty()) return
        undone.add(strokes.removeAt(strokes.size - 1))
        onAction()
    }

    /** Puts back the stroke taken back last. */
    fun redo() {
        if (undone.isEmpty()) return
        strokes.add(undone.removeAt(undone.size - 1))
        onAction()
    }

    fun clear() {
        strokes.clear()
        undone.clear()
        onAction()
    }

    /** The strokes of [key] drawn black on white, at the size of this view. */
    fun createCharBitmap(key: String): GenerateCharBitmap {
        val w = if (width > 0) width else DEFAULT_SIZE
        val h = if (height > 0) height else DEFAULT_SIZE
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        drawStrokes(canvas, charInfo, w, h, paint)
        return GenerateCharBitmap(key, bitmap)
    }

    private fun onAction() {
        invalidate()
        listener?.onActionPerformed(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawStrokes(canvas, charInfo, width, height, paint)
        drawing?.let { drawStrokes(canvas, CharInfo(currentKey, arrayListOf(PathInfo(it))), width, height, paint) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (currentKey.isEmpty() || width == 0 || height == 0) return false
        val x = event.x * UNITS / width
        val y = event.y * UNITS / height
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                drawing = arrayListOf(PaintNode(Color.BLACK, STROKE_WIDTH), PathMoveNode(x, y))
            }
            MotionEvent.ACTION_MOVE -> {
                // Each move curves through the last point to the middle of the way to this one.
                drawing?.add(PathQuadNode(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2))
            }
            MotionEvent.ACTION_UP -> {
                val nodes = drawing ?: return true
                nodes.add(PathLineNode(x, y))
                drawing = null
                strokes.add(PathInfo(nodes))
                undone.clear()
                onAction()
                return true
            }
            MotionEvent.ACTION_CANCEL -> drawing = null
        }
        lastX = x
        lastY = y
        invalidate()
        return true
    }

    companion object {
        /** The width and height of the drawing area in stroke units. */
        const val UNITS = 1000f
        const val STROKE_WIDTH = 60f
        private const val DEFAULT_SIZE = 400

        fun strokePaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            strokeWidth = STROKE_WIDTH
        }

        /** Draws the strokes of [info] scaled from stroke units to [width] x [height]. */
        fun drawStrokes(canvas: Canvas, info: CharInfo, width: Int, height: Int, paint: Paint) {
            canvas.save()
            canvas.scale(width / UNITS, height / UNITS)
            info.toDrawPaths().forEach { canvas.drawPath(it.path, paint) }
            canvas.restore()
        }
    }
}
