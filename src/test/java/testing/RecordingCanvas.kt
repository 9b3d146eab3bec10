package testing

import android.graphics.Bitmap
import android.graphics.Canvas

/** Notes where the physics wallpaper draws each element: its centre is the translation just before its rotation. */
class RecordingCanvas(width: Int, height: Int) : Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
    private val ops = mutableListOf<Pair<String, FloatArray>>()
    override fun translate(dx: Float, dy: Float) { ops += "t" to floatArrayOf(dx, dy); super.translate(dx, dy) }
    override fun rotate(degrees: Float) { ops += "r" to floatArrayOf(degrees); super.rotate(degrees) }

    fun centres(): List<Pair<Float, Float>> = ops.indices
        .filter { ops[it].first == "r" && ops[it - 1].first == "t" }
        .filterIndexed { i, _ -> i % 2 == 0 }
        .map { ops[it - 1].second.let { (x, y) -> x to y } }
}
