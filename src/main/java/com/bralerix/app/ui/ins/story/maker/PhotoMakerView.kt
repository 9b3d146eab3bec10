/*
 * Shows the layers of an attached InsStoryRecorder and lets touch gestures select, move and edit
 * them. Layers are drawn in list order, and a touch picks the topmost layer under the finger. The
 * selection is a LayerHolder that pairs the stored layer with a decorated version (a stroke border
 * plus delete, rotate and scale handles). The decorated version is drawn in the stored layer's
 * place and receives gesture calls when it is a TouchHandler. Public methods change the recorder's
 * layer list or the selected TextLayer, then redraw. attachRecorder must come first, because any
 * path that reads storyRecord does nothing while it is null.
 */
package com.bralerix.app.ui.ins.story.maker

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Size
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.bralerix.app.ui.ins.story.edit.InsStoryRecorder
import com.synovik.inputmethod.R.styleable
import config.AppConfig
import canvas.layer.TouchHandler
import canvas.layer.createSticker
import canvas.layer.createStroke
import canvas.layer.isNonInteractive
import canvas.layer.toNonInteractive
import drawing.isPointInQuad
import drawing.loadBitmap
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import java.util.Collections
import app.layer.BitmapLayer
import app.layer.Layer2
import app.layer.TextLayer
import app.util.LogConfig
import app.util.dpToPx

class PhotoMakerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Caches the handle icons for every instance. Each getter loads its bitmap on the first call
     * and reuses it afterwards. If loadBitmap returns null, the field stays null and the next call
     * tries to load again.
     */
    companion object Icons {

        /**
         * The full unit rectangle. defaultSafeZone returns this same object, so changing it also
         * changes the zone that setBg passes to background layers.
         */
        private val defaultZone = RectF(0f, 0f, 1f, 1f)

        private var deleteBitmap: Bitmap? = null
        private var rotateBitmap: Bitmap? = null
        private var scaleBitmap: Bitmap? = null

        val defaultSafeZone: RectF
            get() = defaultZone

        fun getDeleteIcon(resource: Resources): Bitmap? {
            return deleteBitmap ?: loadBitmap(resource, R.drawable.ic_story_edit_delete).also {
                deleteBitmap = it
            }
        }

        fun getRotateIcon(resource: Resources): Bitmap? {
            return rotateBitmap ?: loadBitmap(resource, R.drawable.ic_story_edit_rotate).also {
                rotateBitmap = it
            }
        }

        /**
         * Half the delete icon's width in pixels, for example 36 for a 72 px icon. If the icon
         * fails to load, 24dp is used instead, giving a radius of 12dp.
         */
        fun getHandleRadius(resource: Resources): Float {
            return (getDeleteIcon(resource)?.width?.toFloat() ?: 24f.dpToPx()) * 0.5f
        }

        fun getScaleIcon(resource: Resources): Bitmap? {
            return scaleBitmap ?: loadBitmap(resource, R.drawable.ic_story_edit_scale).also {
                scaleBitmap = it
            }
        }

    }

    /**
     * raw is the layer held in the recorder's list. decorated is drawn instead of raw and receives
     * touches. A null decorated means the layer is selected but has no handles.
     */
    private class LayerHolder(
        val raw: Layer2,
        val decorated: Layer2? = null,
    )

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * The current decoration may claim the touch first, for its handles. Otherwise layers are
         * hit-tested from last to first, because the last one is drawn on top, using the four
         * mapped corner points. The method always returns true, so the detector keeps delivering
         * scroll and tap events.
         */
        override fun onDown(e: MotionEvent): Boolean {
            val activeLayer = activeState?.decorated
            if (activeLayer is TouchHandler && activeLayer.onTouchDown(e.x, e.y)) {
                return true
            }
            // Topmost layer under the touch point
            val res = storyRecord?.layers?.findLast { layer ->
                val points = layer.mappedPoints
                isPointInQuad(
                    points[0], points[1],
                    points[2], points[3],
                    points[4], points[5],
                    points[6], points[7],
                    e.x, e.y
                )
            }
            // A miss clears the selection. A hit rebuilds the decoration even when that layer is
            // already selected; setActiveLayer fires the listener only when the raw layer changes.
            if (res == null) {
                wrapActiveLayer(null)
            } else {
                wrapActiveLayer(res)
            }
            return true
        }

        /**
         * Drags go only to a decoration that handles touch. With no selection, scrolling moves
         * nothing.
         */
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            val activeLayer = activeState?.decorated
            if (activeLayer is TouchHandler) {
                return activeLayer.onScroll(e1, e2, distanceX, distanceY)
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        /**
         * A decoration that handles touch consumes the tap. onLayerClick fires here only for a
         * selection without such a decoration; the sticker's own onSingleClick callback covers the
         * decorated case.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val activeLayer = activeState?.decorated
            if (activeLayer is TouchHandler) {
                return activeLayer.onTouchUp(e.x, e.y)
            }
            if (activeState?.raw != null) {
                onSingleClick()
                return true
            }
            return super.onSingleTapUp(e)
        }
    }

    val layersCount: Int
        get() = storyRecord?.layers?.size ?: 0

    val selectedLayer: Layer2?
        get() = activeState?.raw

    @ColorInt
    private var borderColor: Int = Color.WHITE
    private var borderWidth: Float = 0f
    /**
     * The width divided by the height, used by onMeasure when only one dimension is exact. 0 turns
     * the ratio off. The setter asks for layout only when the value changes.
     */
    var makeRatio: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /**
     * Passed to every background layer that setBg creates. setSafeZone updates this object in
     * place rather than replacing it.
     */
    val safeZone = RectF()
    private var activeState: LayerHolder? = null
    var storyRecord: InsStoryRecorder? = null
        private set

    /**
     * Called with the old and new raw layers, either of which may be null.
     */
    var onActiveLayerChangedListener: ((old: Layer2?, now: Layer2?) -> Unit)? = null
    /**
     * Fired after any touch, add, delete, reorder or bitmap replacement.
     */
    var statusChangedListener: (() -> Unit)? = null
    var onLayerClick: (() -> Unit)? = null

    private val gestureDetector = GestureDetector(context, GestureListener())

    init {
        readAttributes(context, attrs)
    }

    /**
     * Reads styleable indices 0, 1 and 2. The border width defaults to 2dp rounded to whole
     * pixels. makeRatio is set through its setter, so a nonzero value requests layout during
     * construction.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(
            attrs, styleable.PhotoMakerView
        )
        borderColor = attributes.getColor(1, Color.WHITE)
        borderWidth = attributes.getDimensionPixelSize(
            2,
            2f.dpToPx().toInt()
        ).toFloat()
        makeRatio = attributes.getFloat(0, 0f)
        attributes.recycle()
    }

    /**
     * A visible layer gets a stroke border and then sticker handles wired to delete and
     * onSingleClick. An invisible layer is selected, without decoration, only if it is a
     * BitmapLayer whose type equals 1. Any other case, including null, clears the selection.
     */
    private fun wrapActiveLayer(active: Layer2?) {
        val res = if (active != null && active.isVisible) {
            val resource = this.resources
            val deleteIcon = Icons.getDeleteIcon(resource)
            val rotateIcon = Icons.getRotateIcon(resource)
            val scaleIcon = Icons.getScaleIcon(resource)

            LayerHolder(
                active, active.createStroke(
                    borderColor, borderWidth
                ).createSticker(
                    deleteIcon, rotateIcon, scaleIcon,
                    onDeleteClick = this::delete,
                    onSingleClick = this::onSingleClick
                )
            )
        } else {
            (active as? BitmapLayer)?.takeIf {
                it.type == 1
            }?.let {
                LayerHolder(it)
            }
        }
        setActiveLayer(res)
    }

    /**
     * Index 0 is drawn first, so it ends up at the bottom. The selected layer is drawn through its
     * decoration when it has one.
     */
    private fun drawLayers(canvas: Canvas) {
        storyRecord?.layers?.forEach { layer ->
            if (layer === activeState?.raw) {
                (activeState?.decorated ?: layer).draw(canvas)
            } else {
                layer.draw(canvas)
            }
        }
    }

    /**
     * Mirrors the selection into the recorder every time. The listener runs only when the old and
     * new layers compare unequal.
     */
    private fun setActiveLayer(value: LayerHolder?) {
        val oldLayer = activeState?.raw
        activeState = value
        val newLayer = value?.raw

        storyRecord?.selectedLayer = newLayer
        if (oldLayer != newLayer) {
            onActiveLayerChangedListener?.invoke(oldLayer, newLayer)
        }
    }

    private fun onSingleClick() {
        onLayerClick?.invoke()
    }

    /**
     * Resets the points and then re-fits the layer to the view size, so the new bitmap's
     * dimensions are used. This does nothing unless the selection is a BitmapLayer. The existing
     * decoration is kept.
     */
    fun replaceLayerBitmap(bitmap: Bitmap) {
        val activeLayer = activeState?.raw
        if (activeLayer !is BitmapLayer) {
            return
        }
        activeLayer.replaceBitmap(bitmap)
        activeLayer.resetPoints()
        activeLayer.onParentSizeChanged(width, height)
        invalidate()
        statusChangedListener?.invoke()
    }

    fun getTextSelected(): String? {
        return (activeState?.raw as? TextLayer)?.text
    }

    /**
     * Before layout, sizing is left to onSizeChanged. The new layer becomes the selection.
     */
    fun addLayer(layer: Layer2) {
        if (isLaidOut) {
            layer.onParentSizeChanged(width, height)
        }
        storyRecord?.addLayer(layer)
        wrapActiveLayer(layer)
        invalidate()
        statusChangedListener?.invoke()
    }

    /**
     * The layer must stay above the background. With the background at 0, a layer at 1 gives false
     * and a layer at 2 gives true. With no background (-1), any index above 0 passes.
     */
    fun canMoveBackward(): Boolean {
        val indexOfBackgroundLayer = storyRecord?.indexOfBackgroundLayer() ?: -1
        val index = storyRecord?.layers?.indexOf(activeState?.raw) ?: -1
        return index > 0 && index > (indexOfBackgroundLayer + 1)
    }

    /**
     * True unless the layer is last or not in the list. For a list of 4 layers, index 3 gives
     * false.
     */
    fun canMoveForward(): Boolean {
        val layers = storyRecord?.layers
        val size = layers?.size ?: 0
        val index = storyRecord?.layers?.indexOf(activeState?.raw) ?: -1
        return index >= 0 && index < (size - 1)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLayers(canvas)
    }

    /**
     * When exactly one dimension is exact and the ratio is nonzero, the other dimension is derived
     * and rounded by adding 0.5. For example, an exact width of 1080 with no padding and a ratio
     * of 0.5625 gives 1920.5, which truncates to a height of 1920.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val heightSize = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom

        val res = when {
            widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && makeRatio != 0f -> {
                widthMeasureSpec to MeasureSpec.makeMeasureSpec(
                    (0.5f + (widthSize / makeRatio)).toInt() + paddingTop + paddingBottom,
                    MeasureSpec.EXACTLY
                )
            }

            widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && makeRatio != 0f -> {
                MeasureSpec.makeMeasureSpec(
                    (0.5f + heightSize * makeRatio).toInt() + paddingLeft + paddingRight, MeasureSpec.EXACTLY
                ) to heightMeasureSpec
            }

            else -> widthMeasureSpec to heightMeasureSpec
        }
        super.onMeasure(res.first, res.second)
    }

    /**
     * Every layer rescales to the new view size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (AppConfig.DEV) {
            LogConfig.info(
                "PhotoMakerView",
                "onSizeChanged: w: $w, h: $h, oldw: $oldw, oldh: $oldh"
            )
        }
        storyRecord?.layers?.forEach { layer ->
            layer.onParentSizeChanged(w, h)
        }
    }

    /**
     * GestureDetector has no callback for the end of a drag, so ACTION_UP is passed straight to
     * the decoration's resetTouch. Every event, moves included, redraws the view and notifies the
     * listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val res = gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> (activeState?.decorated as? TouchHandler)?.resetTouch(
                event.x, event.y
            )
        }
        invalidate()
        statusChangedListener?.invoke()
        return res
    }

    fun clearSelection() {
        wrapActiveLayer(null)
        invalidate()
    }

    /**
     * Removes the selected layer and clears the selection. The sticker's delete handle calls this
     * too. It does nothing when no layer in the list is selected.
     */
    fun delete() {
        val index = storyRecord?.layers?.indexOf(activeState?.raw) ?: -1
        if (index >= 0) {
            storyRecord?.layers?.removeAt(index)
            setActiveLayer(null)
            invalidate()
            statusChangedListener?.invoke()
        }
    }

    /**
     * The background is non-interactive and center-cropped over the full zone. The recorder
     * decides where it goes in the list, and the current selection is left as it is.
     */
    fun setBg(bitmap: Bitmap) {
        val layer = BitmapLayer(bitmap, ImageView.ScaleType.CENTER_CROP, defaultZone, safeZone).toNonInteractive()
        if (isLaidOut) {
            layer.onParentSizeChanged(width, height)
        }
        storyRecord?.replaceBackgroundLayer(layer)
        invalidate()
    }

    fun setSafeZone(rect: RectF) {
        safeZone.set(rect)
    }

    /**
     * Each of these text setters acts only when a TextLayer is selected. They redraw the view but
     * do not notify statusChangedListener.
     */
    fun setShader(bitmap: Bitmap) {
        (activeState?.raw as? TextLayer)?.let {
            it.setBitmapFill(bitmap)
            invalidate()
        }
    }

    fun setText(text: String) {
        (activeState?.raw as? TextLayer)?.let {
            it.text = text
            invalidate()
        }
    }

    fun setTextAlpha(alpha: Int) {
        (activeState?.raw as? TextLayer)?.let {
            it.setAlpha(alpha)
            invalidate()
        }
    }

    fun setTextColor(color: Int) {
        (activeState?.raw as? TextLayer)?.let {
            it.setColor(color)
            invalidate()
        }
    }

    fun setTypeface(typeface: Typeface?) {
        (activeState?.raw as? TextLayer)?.let {
            it.setTypeface(typeface)
            invalidate()
        }
    }

    fun isTextSelected() = activeState?.raw is TextLayer

    /**
     * Draws the raw layers at the view's current size, so no border or handles appear. It then
     * scales the picture uniformly to fit inside the requested size and centers it. With
     * isIgnoreNormal set, only layers that are non-interactive or not editable are drawn.
     */
    fun renderToBitmap(size: Size, isIgnoreNormal: Boolean = false): Bitmap? {
        if (size.width <= 0 || size.height <= 0) {
            if (AppConfig.DEV) {
                LogConfig.warn("PhotoMakerView", "make: width and height must be greater then 0")
            }
            return null
        }
        val w = size.width
        val h = size.height
        if (AppConfig.DEV) {
            LogConfig.debug("PhotoMakerView", "make: w = $w , h = $h")
        }
        // With no recorder attached, this test is false, so rendering goes on.
        if (storyRecord?.layers?.isEmpty() == true) {
            if (AppConfig.DEV) {
                LogConfig.warn("PhotoMakerView", "make: layers is empty")
            }
            return null
        }
        // Prepare original size bitmap
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Render
        storyRecord?.layers?.forEach { it ->
            if (!isIgnoreNormal || (it.isNonInteractive() || !it.isEditable)) {
                it.draw(canvas)
            }
        }
        // Calculate transform matrix
        val matrix = Matrix()
        // For example, a 1080x1920 view into a 540x540 target gives sx = 0.5 and sy = 0.28125. The
        // smaller value, 0.28125, is used, giving a 303.75x540 image shifted 118.125 px to the
        // right.
        val sx = w.toFloat() / bitmap.width
        val sy = h.toFloat() / bitmap.height
        // Keep the aspect ratio
        val s = minOf(sx, sy)
        matrix.postScale(s, s)   // fit vừa target
        // Center inside the target
        matrix.postTranslate(
            (w - bitmap.width * s) / 2f,
            (h - bitmap.height * s) / 2f
        )
        // Target bitmap
        val output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val outputCanvas = Canvas(output)
        outputCanvas.drawBitmap(bitmap, matrix, null)
        return output
    }

    /**
     * Requires an index above 1, so the layer at index 0 never moves. A layer at index 2 swaps
     * with the one at index 1.
     */
    fun moveBackward() {
        val layers = storyRecord?.layers
        val index = layers?.indexOf(activeState?.raw) ?: -1
        if (index > 1) {
            try {
                layers?.let { layerList ->
                    Collections.swap(layerList, index, index - 1)
                }
            } catch (ignore: Exception) {
                // A failed swap leaves the order unchanged
            }
            invalidate()
            statusChangedListener?.invoke()
        }
    }

    /**
     * On the last layer, index + 1 falls outside the list, and the catch leaves the order as it
     * is. The redraw and notification still run.
     */
    fun moveForward() {
        val layers = storyRecord?.layers
        val index = layers?.indexOf(activeState?.raw) ?: -1
        if (index >= 0) {
            try {
                layers?.let { layerList ->
                    Collections.swap(layerList, index, index + 1)
                }
            } catch (ignore: Exception) {
                // A failed swap leaves the order unchanged
            }
            invalidate()
            statusChangedListener?.invoke()
        }
    }

    /**
     * Sizes the layers if the view is already laid out, then selects the topmost layer, if any.
     */
    fun attachRecorder(
        recorder: InsStoryRecorder
    ) {
        this.storyRecord = recorder
        if (isLaidOut) {
            storyRecord?.layers?.forEach { layer ->
                layer.onParentSizeChanged(width, height)
            }
        }
        wrapActiveLayer(recorder.layers.lastOrNull())
        invalidate()
        statusChangedListener?.invoke()
    }

}
