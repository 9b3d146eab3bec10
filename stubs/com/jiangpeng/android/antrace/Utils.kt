// Stand-in for the antrace library (a bitmap tracer that turns the dark regions of a bitmap into
// SVG outlines; its engine is native code built only for Android and it is not served by a
// registry reachable here). Same calls, done in plain code: the dark pixels are traced along their
// edges, each outline is straightened and smoothed into quadratic curves, and the last trace is
// saved as SVG path data.
package com.jiangpeng.android.antrace

import android.graphics.Bitmap
import android.graphics.Color
import java.io.File
import kotlin.math.abs
import kotlin.math.hypot

object Utils {

    /** Units of the saved outlines across the bitmap's width. */
    private const val UNITS = 400

    /** How far (in pixels) a straightened outline may stray from the traced edges. */
    private const val TOLERANCE = 0.8

    private var lastTrace: List<List<IntArray>> = emptyList()

    private fun luminance(color: Int): Int =
        (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000

    private fun pixels(bitmap: Bitmap): IntArray =
        IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }

    /** Writes [src] into [dest] as black where its luminance is below [threshold], else white. */
    @JvmStatic
    fun threshold(src: Bitmap, threshold: Int, dest: Bitmap) {
        val p = pixels(src)
        for (i in p.indices) p[i] = if (luminance(p[i]) < threshold) Color.BLACK else Color.WHITE
        dest.setPixels(p, 0, src.width, 0, 0, src.width, src.height)
    }

    /** Writes [src] into [dest] in grey levels. */
    @JvmStatic
    fun grayScale(src: Bitmap, dest: Bitmap) {
        val p = pixels(src)
        for (i in p.indices) {
            val l = luminance(p[i])
            p[i] = Color.rgb(l, l, l)
        }
        dest.setPixels(p, 0, src.width, 0, 0, src.width, src.height)
    }

    /**
     * Traces the dark pixels (luminance under half) of [bitmap]: each region's outer edge runs
     * clockwise as seen, each hole's edge the other way. The outlines are kept for [saveSVG].
     */
    @JvmStatic
    fun traceImage(bitmap: Bitmap) {
        val w = bitmap.width
        val h = bitmap.height
        val p = pixels(bitmap)
        fun ink(x: Int, y: Int) = x in 0 until w && y in 0 until h && luminance(p[y * w + x]) < 128
        // Directed edges between pixel corners, the dark pixel on the right of each as seen.
        val edges = HashMap<Long, MutableList<Long>>()
        fun key(x: Int, y: Int) = x.toLong() shl 32 or (y.toLong() and 0xffffffffL)
        fun edge(x0: Int, y0: Int, x1: Int, y1: Int) {
            edges.getOrPut(key(x0, y0)) { mutableListOf() }.add(key(x1, y1))
        }
        for (y in 0 until h) for (x in 0 until w) {
            if (!ink(x, y)) continue
            if (!ink(x, y - 1)) edge(x, y, x + 1, y)
            if (!ink(x + 1, y)) edge(x + 1, y, x + 1, y + 1)
            if (!ink(x, y + 1)) edge(x + 1, y + 1, x, y + 1)
            if (!ink(x - 1, y)) edge(x, y + 1, x, y)
        }
        val loops = ArrayList<List<IntArray>>()
        while (edges.isNotEmpty()) {
            val start = edges.keys.first()
            val loop = ArrayList<IntArray>()
            var at = start
            do {
                loop.add(intArrayOf((at shr 32).toInt(), at.toInt()))
                val next = edges[at]!!
                val to = next.removeAt(next.size - 1)
                if (next.isEmpty()) edges.remove(at)
                at = to
            } while (at != start)
            loops.add(corners(loop))
        }
        lastTrace = loops.map { simplify(it) }.filter { it.size >= 3 }
    }

    /** Keeps only the points where the traced edge turns. */
    private fun corners(loop: List<IntArray>): List<IntArray> = loop.filterIndexed { i, pt ->
        val a = loop[(i + loop.size - 1) % loop.size]
        val b = loop[(i + 1) % loop.size]
        (pt[0] - a[0]) * (b[1] - pt[1]) != (pt[1] - a[1]) * (b[0] - pt[0])
    }

    /** Straightens a closed outline (Douglas-Peucker on its two halves). */
    private fun simplify(loop: List<IntArray>): List<IntArray> {
        if (loop.size < 4) return loop
        var far = 0
        var best = -1.0
        for (i in loop.indices) {
            val d = hypot((loop[i][0] - loop[0][0]).toDouble(), (loop[i][1] - loop[0][1]).toDouble())
            if (d > best) {
                best = d
                far = i
            }
        }
        val first = reduce(loop.subList(0, far + 1))
        val second = reduce(loop.subList(far, loop.size) + listOf(loop[0]))
        return first.dropLast(1) + second.dropLast(1)
    }

    private fun reduce(points: List<IntArray>): List<IntArray> {
        if (points.size < 3) return points
        val a = points.first()
        val b = points.last()
        val len = hypot((b[0] - a[0]).toDouble(), (b[1] - a[1]).toDouble())
        var index = 0
        var max = 0.0
        for (i in 1 until points.size - 1) {
            val pt = points[i]
            val d = if (len == 0.0) {
                hypot((pt[0] - a[0]).toDouble(), (pt[1] - a[1]).toDouble())
            } else {
                abs((b[0] - a[0]) * (a[1] - pt[1]) - (a[0] - pt[0]) * (b[1] - a[1])) / len
            }
            if (d > max) {
                max = d
                index = i
            }
        }
        if (max <= TOLERANCE) return listOf(a, b)
        return reduce(points.subList(0, index + 1)).dropLast(1) + reduce(points.subList(index, points.size))
    }

    /**
     * Saves the last trace to [filePath] as SVG path data in font units: y up from the bitmap's
     * bottom edge, the [width] of the bitmap being 400 units. The bitmap's frame comes first, then
     * each outline as quadratic curves through the midpoints of its straight parts.
     */
    @JvmStatic
    fun saveSVG(filePath: String, width: Int, height: Int) {
        val scale = UNITS.toDouble() / width
        val top = (height * scale).toInt()
        fun x(pt: IntArray) = fmt(pt[0] * scale)
        fun y(pt: IntArray) = fmt(top - pt[1] * scale)
        fun mid(a: IntArray, b: IntArray) = "${fmt((a[0] + b[0]) * scale / 2)} ${fmt(top - (a[1] + b[1]) * scale / 2)}"
        val out = StringBuilder("M0 0v${top}h${UNITS}v-${top}z")
        for (loop in lastTrace) {
            val n = loop.size
            out.append(" M").append(mid(loop[n - 1], loop[0]))
            for (i in 0 until n) {
                out.append(" Q").append(x(loop[i])).append(' ').append(y(loop[i]))
                    .append(' ').append(mid(loop[i], loop[(i + 1) % n]))
            }
            out.append('z')
        }
        File(filePath).writeText(out.toString())
    }

    private fun fmt(v: Double): String {
        val r = Math.round(v * 10) / 10.0
        return if (r == Math.floor(r)) r.toLong().toString() else r.toString()
    }
}
