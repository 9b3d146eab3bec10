/*
 * Renders a view off-screen into a bitmap of the given size, taking the bitmap from Glide's bitmap
 * pool.
 */
package widget.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

object BitmapCapture {

    fun captureView(view: View, width: Int, height: Int): Bitmap {
        val bitmapPool: BitmapPool = Glide.get(view.context.applicationContext).bitmapPool
        // Below API 26 the lower-memory ARGB_4444 format is used; from API 26 on, ARGB_8888 is
        // used.
        val config = if (Build.VERSION.SDK_INT < 26) Bitmap.Config.ARGB_4444 else Bitmap.Config.ARGB_8888
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        // EXACTLY specs with a layout at 0,0 force the view to the requested size, for example
        // 300x200, before it is drawn.
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, width, height)
        val bitmap = bitmapPool.get(width, height, config)
        view.draw(Canvas(bitmap))
        return bitmap
    }

}
