/*
 * Draws a string in a chosen font onto a bitmap, rounds its corners and writes it as a PNG into
 * app storage. It then returns either that file or a share chooser intent that points at a
 * FileProvider URI. Settings live in mutable fields set through the FontShareRenderer setters.
 * setCanvasSize and attachContext must come before rendering: the width feeds the layout, and the
 * setters that read a context do nothing without one. Both entry points check their input, then
 * run renderBitmap and the save step on the IO dispatcher, turning errors into a failed Result or
 * a null value.
 */
package handwriting.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.os.RemoteException
import android.text.BoringLayout
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Size

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.bralerix.application.AppInstance
import com.bralerix.handwriting.model.BaseFontItem

import handwriting.json.failureResult

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import storage.BitmapFileWriter

import widget.util.DeviceStatus

class FontShareFile : FontShareRenderer {

    /**
     * Output name used only by saveBitmapToFile; a null or blank value falls back to
     * share_font.png.
     */
    private var shareFileName: String? = null
    /**
     * Set by attachContext; setTextSize and setBackgroundColor return early while it is null.
     */
    private var context: Context? = null
    private var clipboardManager: ClipboardManager? = null
    // background bitmap, scaled to the canvas size
    private var bitmap: Bitmap? = null
    // create the TextPaint
    private val textPaint: TextPaint = TextPaint().apply {
        isAntiAlias = true  // smooth edge
        textAlign = Paint.Align.LEFT  // text align left
    }
    // 自定义宽/高
    private var width: Int = -1 // canvas width
    /**
     * Used only when the laid-out text has no height; otherwise the canvas height comes from the
     * layout.
     */
    private var height: Int = -1 // used when the layout height is empty
    // 字体颜色
    @ColorInt private var textColor: Int = Color.BLACK
    // 字体大小
    private var textSize: Float = 30f

    /**
     * In dp, and subtracted once from the canvas width in getRenderWidth, not once per side.
     */
    private val horizontalPadding = 10f     // The distance between the text and the edge of the view
    /**
     * Truncated to Int before DeviceStatus.dpToPxRounded converts it for roundBitmap, so
     * fractional dp values are dropped.
     */
    private var cornerRadius: Float = 15f    // round bitmap's corner radius(dp)


    /**
     * Lays out the text with textPaint, sizes a canvas from the layout and the configured size,
     * draws the text over the scaled background or white, and returns a rounded copy. Any
     * exception yields null, which callers report as create bitmap error.
     */
    private fun renderBitmap(item: BaseFontItem, inputText: String, alignment: Layout.Alignment): Bitmap? {
        return try {
            // update font type
            textPaint.typeface = item.getTypeface()

            // create the StaticLayout to handle text wrapping and layout
            val renderWidth = getRenderWidth()

            // isBoring returns metrics only for simple single-line text. A non-null result that
            // fits renderWidth uses BoringLayout; anything else, such as text with a newline or
            // wider than renderWidth, wraps with StaticLayout.
            val boringMetrics = BoringLayout.isBoring(inputText, textPaint)
            val layout = if (boringMetrics != null && boringMetrics.width <= renderWidth) {
                BoringLayout.make(
                    inputText,
                    textPaint,
                    renderWidth,
                    alignment,
                    0.5f,
                    0.5f,
                    boringMetrics,
                    true
                )
            } else {
                StaticLayout.Builder
                    .obtain(inputText, 0, inputText.length, textPaint, renderWidth)
                    .setIncludePad(true)
                    .setAlignment(alignment)
                    .build()
            }

            // Calculated layout width and height
            val layoutWidth = layout.width
            val layoutHeight = layout.height

            // create bitmap
            val canvasWidth:Int = width
            // The minimum canvas height is 40% of the width, truncated: a 1000 px width gives 400.
            val minLayouerHeight = (canvasWidth * 0.4).toInt()
            // A positive layout height decides the canvas height; only a zero or negative one
            // falls back to the height field.
            var canvasHeight: Int = if(layoutHeight<=0) height else layoutHeight
            // the height should be at least 40% of the width
            val fontViewInvalid = if (layoutHeight > 0 && canvasHeight < minLayouerHeight) {
                canvasHeight = (minLayouerHeight)
                true
            } else {
                false
            }
            val copyBitmap = bitmap?.let {
                // The background is stretched to the exact canvas size without filtering, so its
                // aspect ratio is not kept.
                Bitmap.createScaledBitmap(it, canvasWidth, canvasHeight, false)
            }
            // fall back to a white canvas when there is no background bitmap
            val outputBitmap = copyBitmap
                ?: Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
            Canvas(outputBitmap).apply {
                // Only the newly created bitmap is filled white; a background keeps its own pixels
                // under the text.
                if (copyBitmap == null) {
                    drawColor(Color.WHITE)
                }
                if (fontViewInvalid) {
                    // need rerenderBitmap with Canvas
                    val layoutBitmap = layoutWidth.let { Bitmap.createBitmap(it, layoutHeight, Bitmap.Config.ARGB_8888) }
                    val layoutCanvas = Canvas(layoutBitmap)
                    layout.draw(layoutCanvas)
                    // center canvas showing
                    val start = (minLayouerHeight - layoutHeight)/2
                    drawBitmap(layoutBitmap, 0f, start.toFloat(), null)
                } else {
                    // draw the text directly on the canvas
                    layout.draw(this)
                }
            }
            // round the corners of the result
            roundBitmap(outputBitmap, DeviceStatus.dpToPxRounded(cornerRadius.toInt()).toFloat())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Writes the PNG under the fonts/share storage directory and returns that file, or null if any
     * step throws. A later call with the same name overwrites the earlier image, and Android
     * ignores the quality value for PNG.
     */
    private fun saveBitmapToFile(bitmap: Bitmap): File? {
        return try {
            val context = AppInstance.getInstance().context
            // use the default file name when none is set
            val outputDir = File(BitmapFileWriter.getStorageDir(context, "fonts/share"), if (shareFileName.isNullOrBlank()) "share_font.png" else shareFileName)
            // Save the Bitmap object as a png file
            FileOutputStream(outputDir).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
            }
            outputDir
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Does the same write as saveBitmapToFile but always to share_font.png, then exposes the file
     * through FileProvider with the authority string below. getUriForFile throws for a file
     * outside the provider's configured paths, and the catch turns that into null.
     */
    private fun saveBitmapToUri(bitmap: Bitmap): Uri? {
        return try {
            val context = AppInstance.getInstance().context
            val outputDir = File(BitmapFileWriter.getStorageDir(context, "fonts/share"), "share_font.png")
            // Save the Bitmap object as a png file
            FileOutputStream(outputDir).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
            }
            FileProvider.getUriForFile(
                context,
                "font.icons.design.keyboards.widgets.themes.pink.wallpaper.provider.files",
                outputDir
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Rejects an empty font key or empty text before leaving the caller's dispatcher, then renders
     * and saves on Dispatchers.IO. A failed save still returns success holding null, which
     * getShareFontIntent checks on its own.
     */
    private suspend fun getFontBitmapForUri(
        item: BaseFontItem,
        inputText: String,
        alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
    ): Result<Uri?> {
        if (item.getKey().isEmpty() || inputText.isEmpty()) {
            return Result.failure(IllegalArgumentException("fontKey and inputText must not empty"))
        }
        return withContext(Dispatchers.IO) {
            val bitmap = renderBitmap(item, inputText, alignment)
            if (bitmap == null) {
                Result.failure(IllegalArgumentException("create bitmap error"))
            } else {
                Result.success(saveBitmapToUri(bitmap))
            }
        }
    }


    /**
     * Public file variant of the same flow; it uses shareFileName and the caller's alignment, and
     * a success may still hold a null file when the write failed.
     */
    suspend fun getFontBitmapFile(
        item: BaseFontItem,
        inputText: String,
        alignment: Layout.Alignment
    ): Result<File?> {
        if (item.getKey().isEmpty() || inputText.isEmpty()) {
            return Result.failure(IllegalArgumentException("fontKey and inputText must not empty"))
        }
        return withContext(Dispatchers.IO) {
            val bitmap = renderBitmap(item, inputText, alignment)
            if (bitmap == null) {
                Result.failure(IllegalArgumentException("create bitmap error"))
            } else {
                Result.success(saveBitmapToFile(bitmap))
            }
        }
    }

    /**
     * Keeps two failures apart: a failed Result from rendering maps to get bitmap error, and a
     * success with a null URI maps to get uri error.
     */
    override suspend fun getShareFontIntent(
        item: BaseFontItem,
        inputText: String,
    ): Result<Intent> {
        val result = getFontBitmapForUri(item, inputText)
        if (result.isFailure) {
            return failureResult("get bitmap error")
        }
        val uri = result.getOrNull()
        if (uri == null) {
            return failureResult("get uri error")
        }
        return try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "image/png"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // The URI is also set as ClipData so that FLAG_GRANT_READ_URI_PERMISSION gives the
            // receiving app read access to it. Intent.createChooser carries the ClipData and grant
            // flag over to the chooser intent.
            val clipData = ClipData.newRawUri("Coolfonts Share", uri)
            intent.clipData = clipData
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            Result.success(Intent.createChooser(intent, "Coolfonts Share"))
        } catch (e: RemoteException) {
            e.printStackTrace()
            failureResult("error")
        } catch (e: Exception) {
            e.printStackTrace()
            failureResult("error")
        }
    }

    /**
     * set font size(dimension resource)
     */
    override fun setTextSize(@DimenRes size: Int) {
        // Does nothing until attachContext has run. The dimension is converted to whole pixels and
        // applied to the paint at once, so it affects the next render.
        val ctx = context ?: return
        textSize = ctx.resources.getDimensionPixelSize(size).toFloat()
        textPaint.textSize = textSize
    }

    /**
     * set font color
     */
    override fun setTextColor(@ColorInt color: Int) {
        textColor = color
        textPaint.color = textColor
    }

    /**
     * Must be called before rendering: width sets both the layout width and the canvas width, and
     * height is used only for text with no layout height.
     */
    override fun setCanvasSize(size: Size) {
        this.width = size.width
        this.height = size.height
    }
    
    /**
     * set font color(resource)
     */
    override fun setBackgroundColor(@ColorRes color: Int) {
        // Ignored without an attached context; the resolved colour is applied to textPaint.
        val ctx = context ?: return
        textColor = ContextCompat.getColor(ctx, color)
        textPaint.color = textColor
    }

    /**
     * Stores the context that the setters use for resource lookups.
     */
    override fun attachContext(context: Context) {
        this.context = context
        this.clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    /**
     * 获取渲染的宽度
     */
    private fun getRenderWidth(): Int {
        // margin
        return (width - DeviceStatus.dpToPxFloat(horizontalPadding)).toInt()
    }

    /**
     * 获取圆角bitmap
     * @param source 原始bitmap
     * @param round 圆角度
     */
    private fun roundBitmap(source: Bitmap?, round: Float): Bitmap? {
        if(source == null) {
            return source
        }
        // create new bitmap
        val roundBitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(roundBitmap)

        // create the paint object
        val paint = Paint().apply {
            // create the shader
            val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            // CLAMP would repeat edge pixels, but the rectangle matches the source size, so the
            // shader copies the source pixel for pixel.
            this.shader = shader
            // make edge smoothly.
            isAntiAlias = true
        }

        // create the rectangle
        val rect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        // draw round rectangle
        val radius = round // the radius of corner
        // The new ARGB_8888 bitmap starts transparent, so everything outside the rounded rectangle
        // stays transparent in the saved PNG.
        canvas.drawRoundRect(rect, radius, radius, paint)

        // Returns a new bitmap and leaves the source as it was.
        return roundBitmap
    }

    /**
     * Stored as given and scaled again on each render; null means a white background.
     */
    override fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    companion object
}
