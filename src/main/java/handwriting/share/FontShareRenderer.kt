/*
 * Sets out how to turn a font and text into a share intent. A caller attaches a context and
 * applies the size, colour, canvas and background setters, then awaits getShareFontIntent for a
 * Result that holds the intent.
 */
package handwriting.share

import android.content.Context
import android.graphics.Bitmap
import android.content.Intent
import android.util.Size

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes

import com.bralerix.handwriting.model.BaseFontItem

interface FontShareRenderer {
    fun attachContext(context: Context)
    suspend fun getShareFontIntent(item: BaseFontItem, inputText: String): Result<Intent>
    fun setTextSize(@DimenRes dimenRes:Int)
    fun setTextColor(@ColorInt color:Int)
    fun setCanvasSize(size: Size)
    fun setBitmap(bitmap: Bitmap?)
    fun setBackgroundColor(@ColorInt color:Int)
}
