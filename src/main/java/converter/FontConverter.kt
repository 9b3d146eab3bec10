/*
 * Converts one SVG font file into one TrueType file in a single pass, all in memory. convert reads
 * the face metrics with fallbacks and collects glyphs: the missing glyph always at index 0, then
 * one glyph per character in rising code order, so a glyph's list index is its TrueType glyph id.
 * parsePath turns each glyph's path data into contours of integer points, and glyphData encodes
 * them for glyf while their start offsets are collected for loca. The table builders each return a
 * byte array, and assemble joins them behind a table directory, then patches head's checksum
 * adjustment once the whole file's bytes exist.
 */
package converter

import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.math.ceil
import kotlin.math.hypot
import kotlin.math.roundToInt

/**
 * Turns an SVG font (a `<font>` with its `<font-face>`, `<missing-glyph>` and `<glyph>`s) into a
 * TrueType font file. Each glyph's path data becomes TrueType contours: lines and quadratic curves
 * as they are, cubic curves split into quadratic ones. The file holds the tables a font needs to
 * be loaded and shown: cmap, glyf, head, hhea, hmtx, loca, maxp, name, OS/2 and post.
 */
object FontConverter {

    /**
     * One outline point in whole font units; onCurve false marks a quadratic control point between
     * two curve points.
     */
    private class Point(val x: Int, val y: Int, val onCurve: Boolean)

    /**
     * unicode is -1 only for the missing glyph. The bounds are computed again on each read and are
     * 0 for a glyph without contours.
     */
    private class Glyph(val unicode: Int, val advance: Int, val contours: List<List<Point>>) {
        /**
         * The total point count over all contours, which maxp needs as its maximum.
         */
        val points get() = contours.sumOf { it.size }
        val xMin get() = contours.flatten().minOfOrNull { it.x } ?: 0
        val yMin get() = contours.flatten().minOfOrNull { it.y } ?: 0
        val xMax get() = contours.flatten().maxOfOrNull { it.x } ?: 0
        val yMax get() = contours.flatten().maxOfOrNull { it.y } ?: 0
    }

    /**
     * Writes [svg]'s font to [ttf]; [designer] and [designerUrl] go into the font's names (an
     * empty one is left out).
     */
    @JvmStatic
    @Throws(IOException::class)
    fun convert(svg: File, ttf: File, designer: String, designerUrl: String) {
        // Any parse error becomes an IOException, so callers handle one exception type.
        val document = try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().apply {
                // An external DTD or entity is read as empty, so parsing opens no other file or address.
                setEntityResolver { _, _ -> InputSource(StringReader("")) }
            }.parse(svg)
        } catch (e: Exception) {
            throw IOException("not an SVG font: $svg", e)
        }
        val font = document.getElementsByTagName("font").item(0) as? Element
            ?: throw IOException("no font in $svg")
        val face = document.getElementsByTagName("font-face").item(0) as? Element
        // With no font-face, or none of these attributes, the defaults are 1000 units per em,
        // ascent 800 and descent 800 - 1000 = -200, below the baseline.
        val unitsPerEm = face.number("units-per-em", 1000)
        val ascent = face.number("ascent", unitsPerEm * 4 / 5)
        val descent = face.number("descent", ascent - unitsPerEm)
        // The family name falls back to the font's id, then to "Font".
        val family = face?.getAttribute("font-family").orEmpty().ifEmpty { font.getAttribute("id").ifEmpty { "Font" } }
        // For example, 1000 units per em gives glyphs without their own advance a width of 500.
        val defaultAdvance = font.number("horiz-adv-x", unitsPerEm / 2)

        val missing = document.getElementsByTagName("missing-glyph").item(0) as? Element
        val glyphs = ArrayList<Glyph>()
        // Glyph id 0 is always the missing glyph; without a missing-glyph element it is empty and
        // has the default advance.
        glyphs.add(Glyph(-1, missing.number("horiz-adv-x", defaultAdvance), parsePath(missing?.getAttribute("d").orEmpty())))
        val nodes = document.getElementsByTagName("glyph")
        // Sorted by code, so later glyph ids rise with their codes, and cmap's segments come out
        // in rising order.
        val byCode = sortedMapOf<Int, Glyph>()
        for (i in 0 until nodes.length) {
            val glyph = nodes.item(i) as? Element ?: continue
            val unicode = glyph.getAttribute("unicode")
            // Only glyphs of one character in the basic plane are mapped; the first one wins.
            if (unicode.length != 1 || byCode.containsKey(unicode[0].code)) continue
            byCode[unicode[0].code] = Glyph(
                unicode[0].code,
                glyph.number("horiz-adv-x", defaultAdvance),
                parsePath(glyph.getAttribute("d"))
            )
        }
        // From here a glyph's index in glyphs is its glyph id, which loca, hmtx and cmap all rely
        // on.
        glyphs.addAll(byCode.values)

        val glyf = ByteArrayOutputStream()
        val offsets = ArrayList<Int>()
        for (glyph in glyphs) {
            // Each glyph's start offset in glyf; an empty glyph adds no bytes, so it gets the same
            // offset as the next one.
            offsets.add(glyf.size())
            glyf.write(glyphData(glyph))
        }
        // The closing end offset gives loca one more entry than there are glyphs. For example,
        // glyph sizes 0, 24 and 36 give offsets 0, 0, 24, 60.
        offsets.add(glyf.size())

        // A sorted map keeps the tags in ascending order, the order the table directory needs;
        // "OS/2" sorts before the lowercase tags. hmtx gives each glyph its advance and xMin as
        // left side bearing; post is version 3 (no glyph names) and puts the underline at half the
        // descent, unitsPerEm / 20 thick.
        val tables = sortedMapOf(
            "OS/2" to os2(glyphs, ascent, descent, unitsPerEm),
            "cmap" to cmap(glyphs),
            "glyf" to glyf.toByteArray(),
            "head" to head(glyphs, unitsPerEm),
            "hhea" to hhea(glyphs, ascent, descent),
            "hmtx" to table { glyphs.forEach { g -> writeShort(g.advance); writeShort(if (g.contours.isEmpty()) 0 else g.xMin) } },
            "loca" to table { offsets.forEach { writeInt(it) } },
            "maxp" to maxp(glyphs),
            "name" to name(family, designer, designerUrl),
            "post" to table { writeInt(0x00030000); writeInt(0); writeShort(descent / 2); writeShort(unitsPerEm / 20); repeat(5) { writeInt(0) } }
        )
        ttf.parentFile?.mkdirs()
        ttf.writeBytes(assemble(tables))
    }

    /**
     * The attribute is read as a decimal and rounded, so "499.6" gives 500. A missing element, an
     * absent attribute (an empty string) or a value that is not a number gives the default.
     */
    private fun Element?.number(name: String, default: Int): Int =
        this?.getAttribute(name)?.toDoubleOrNull()?.roundToInt() ?: default

    /**
     * DataOutputStream writes big-endian, as every TrueType field is stored.
     */
    private fun table(block: DataOutputStream.() -> Unit): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).apply(block).flush()
        return bytes.toByteArray()
    }

    // ---------------------------------------------------------------- path data

    /**
     * The contours of SVG path data. Reading stops at the first thing that is not path data, as
     * an SVG viewer draws a path up to its first error.
     */
    private fun parsePath(d: String): List<List<Point>> {
        // Tokens are command letters, numbers with optional exponents, separators (dropped) and
        // any other single character. "10-5" splits into 10 and -5, and "1.5.5" into 1.5 and .5.
        val tokens = Regex("[MmLlHhVvCcSsQqTtAaZz]|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?|[\\s,]+|.")
            .findAll(d).map { it.value }.filter { !it.all { c -> c == ',' || c.isWhitespace() } }.toList()
        val contours = ArrayList<List<Point>>()
        var contour = ArrayList<Point>()
        // x and y are the current point; startX and startY are where the subpath began, for Z.
        var x = 0.0
        var y = 0.0
        var startX = 0.0
        var startY = 0.0
        // The last control point, which a following T or S reflects.
        var ctrlX = 0.0
        var ctrlY = 0.0
        // command stays set after its arguments, so further numbers repeat it.
        var lastCommand = ' '
        var command = ' '
        var i = 0
        fun isNumber(t: String) = t.toDoubleOrNull() != null
        // Drops consecutive repeated points and a final point equal to the first, since TrueType
        // closes contours on its own. Fewer than 3 points enclose no area, so such a contour is
        // left out. For example, M0 0 L10 0 L10 10 L0 0 Z keeps (0,0), (10,0) and (10,10).
        fun close() {
            val points = contour.filterIndexed { n, p -> n == 0 || p.x != contour[n - 1].x || p.y != contour[n - 1].y || p.onCurve != contour[n - 1].onCurve }
                .toMutableList()
            if (points.size > 1 && points.last().onCurve && points.last().x == points[0].x && points.last().y == points[0].y) {
                points.removeAt(points.size - 1)
            }
            if (points.size >= 3) contours.add(points)
            contour = ArrayList()
        }
        fun on(px: Double, py: Double) = contour.add(Point(px.roundToInt(), py.roundToInt(), true))
        fun off(px: Double, py: Double) = contour.add(Point(px.roundToInt(), py.roundToInt(), false))
        // Stores the control point so that a following T can reflect it.
        fun quad(cx: Double, cy: Double, ex: Double, ey: Double) {
            off(cx, cy); on(ex, ey)
            ctrlX = cx; ctrlY = cy; x = ex; y = ey
        }
        fun cubic(c1x: Double, c1y: Double, c2x: Double, c2y: Double, ex: Double, ey: Double) {
            val length = hypot(c1x - x, c1y - y) + hypot(c2x - c1x, c2y - c1y) + hypot(ex - c2x, ey - c2y)
            // The piece count grows with the control polygon's length, one piece per 100 units,
            // from 1 to 8. For example, a length of 250 gives ceil(2.5) = 3 pieces, and one of
            // 1000 is cut to 8.
            val parts = ceil(length / 100).toInt().coerceIn(1, 8)
            // Points are stored x, y interleaved, so p[k + 2] is the next point's same coordinate
            // for k = 0 (x) or k = 1 (y).
            val p = doubleArrayOf(x, y, c1x, c1y, c2x, c2y, ex, ey)
            // The cubic's value at t in Bernstein form.
            fun at(t: Double, k: Int) = (1 - t) * (1 - t) * (1 - t) * p[k] + 3 * (1 - t) * (1 - t) * t * p[k + 2] +
                3 * (1 - t) * t * t * p[k + 4] + t * t * t * p[k + 6]
            // The cubic's derivative at t, the tangent used below.
            fun slope(t: Double, k: Int) = 3 * (1 - t) * (1 - t) * (p[k + 2] - p[k]) + 6 * (1 - t) * t * (p[k + 4] - p[k + 2]) +
                3 * t * t * (p[k + 6] - p[k + 4])
            for (n in 0 until parts) {
                val t0 = n.toDouble() / parts
                val t1 = (n + 1).toDouble() / parts
                // Each piece's control point is where the tangents at its two ends meet, or
                // their mean when the tangents are parallel.
                val ax = at(t0, 0); val ay = at(t0, 1); val bx = at(t1, 0); val by = at(t1, 1)
                val dax = slope(t0, 0); val day = slope(t0, 1); val dbx = slope(t1, 0); val dby = slope(t1, 1)
                val den = dax * dby - day * dbx
                // s solves a + s·da = b + u·db by the cross product with db, giving how far along
                // the start tangent the two tangents meet.
                val s = if (den == 0.0) Double.NaN else ((bx - ax) * dby - (by - ay) * dbx) / den
                // The intersection is not used when it lies behind the piece's start (s < 0) or
                // more than 1.5 tangent lengths along it.
                val (cx, cy) = if (s.isNaN() || s < 0 || s > 1.5) {
                    Pair((ax + bx) / 2 + ((dax - dbx) * (t1 - t0)) / 8, (ay + by) / 2 + ((day - dby) * (t1 - t0)) / 8)
                } else {
                    Pair(ax + dax * s, ay + day * s)
                }
                off(cx, cy); on(bx, by)
            }
            // S reflects the original second control point, not one of the quadratic pieces'
            // points.
            ctrlX = c2x; ctrlY = c2y; x = ex; y = ey
        }
        // Takes count numeric tokens and moves past them, or returns null without moving when too
        // few follow; the null ends the parse.
        fun args(count: Int): DoubleArray? {
            if (i + count > tokens.size || (0 until count).any { !isNumber(tokens[i + it]) }) return null
            return DoubleArray(count) { tokens[i + it].toDouble() }.also { i += count }
        }
        while (i < tokens.size) {
            val token = tokens[i]
            if (!isNumber(token)) {
                // Any other character stops the parse here, keeping what was read before it.
                if (token.length != 1 || token[0] !in "MmLlHhVvCcSsQqTtAaZz") break
                command = token[0]
                i++
                if (command == 'Z' || command == 'z') {
                    close()
                    x = startX; y = startY
                    lastCommand = command
                    continue
                }
            } else if (command == ' ' || command == 'Z' || command == 'z') {
                break
            }
            val rel = command.isLowerCase()
            // A drawing command right after a close starts from the closed contour's start.
            if (command.uppercaseChar() != 'M' && contour.isEmpty()) on(x, y)
            // Relative commands add their numbers to the current point.
            val ox = if (rel) x else 0.0
            val oy = if (rel) y else 0.0
            when (command.uppercaseChar()) {
                'M' -> {
                    val a = args(2) ?: break
                    // A new move ends an open contour even without Z.
                    if (contour.isNotEmpty()) close()
                    x = ox + a[0]; y = oy + a[1]; startX = x; startY = y
                    on(x, y)
                    // Pairs after a move are lines.
                    command = if (rel) 'l' else 'L'
                }
                'L' -> { val a = args(2) ?: break; x = ox + a[0]; y = oy + a[1]; on(x, y) }
                'H' -> { val a = args(1) ?: break; x = ox + a[0]; on(x, y) }
                'V' -> { val a = args(1) ?: break; y = oy + a[0]; on(x, y) }
                'Q' -> { val a = args(4) ?: break; quad(ox + a[0], oy + a[1], ox + a[2], oy + a[3]) }
                'T' -> {
                    val a = args(2) ?: break
                    // Only after Q or T is the last control reflected. For example, control
                    // (10,20) and current point (30,30) give (50,40); otherwise the control is the
                    // current point.
                    val smooth = lastCommand.uppercaseChar() == 'Q' || lastCommand.uppercaseChar() == 'T'
                    quad(if (smooth) 2 * x - ctrlX else x, if (smooth) 2 * y - ctrlY else y, ox + a[0], oy + a[1])
                }
                'C' -> { val a = args(6) ?: break; cubic(ox + a[0], oy + a[1], ox + a[2], oy + a[3], ox + a[4], oy + a[5]) }
                'S' -> {
                    val a = args(4) ?: break
                    // As with T, the reflection only follows C or S.
                    val smooth = lastCommand.uppercaseChar() == 'C' || lastCommand.uppercaseChar() == 'S'
                    cubic(if (smooth) 2 * x - ctrlX else x, if (smooth) 2 * y - ctrlY else y, ox + a[0], oy + a[1], ox + a[2], oy + a[3])
                }
                // An arc is drawn as a line to its end.
                'A' -> { val a = args(7) ?: break; x = ox + a[5]; y = oy + a[6]; on(x, y) }
                else -> break
            }
            // Kept for the reflection tests of T and S.
            lastCommand = command
        }
        // A contour left open at the end is closed as well.
        if (contour.isNotEmpty()) close()
        return contours
    }

    // ---------------------------------------------------------------- tables

    private fun glyphData(glyph: Glyph): ByteArray {
        // A glyph with no outline has no data; its equal loca offsets mark it empty.
        if (glyph.contours.isEmpty()) return ByteArray(0)
        val data = table {
            writeShort(glyph.contours.size)
            writeShort(glyph.xMin); writeShort(glyph.yMin); writeShort(glyph.xMax); writeShort(glyph.yMax)
            // End indices count points across contours: contours of 4 and 3 points give 3 and 6.
            var end = -1
            glyph.contours.forEach { end += it.size; writeShort(end) }
            writeShort(0) // no instructions
            val points = glyph.contours.flatten()
            // Only the on-curve bit is ever set, so each coordinate is written as a 2-byte signed
            // delta from the previous point.
            points.forEach { writeByte(if (it.onCurve) 1 else 0) }
            var last = 0
            points.forEach { writeShort(it.x - last); last = it.x }
            last = 0
            points.forEach { writeShort(it.y - last); last = it.y }
        }
        // Padded to a multiple of 4 so that the next glyph's offset stays aligned; 26 bytes become
        // 28.
        return data.copyOf((data.size + 3) / 4 * 4)
    }

    private fun head(glyphs: List<Glyph>, unitsPerEm: Int): ByteArray {
        val drawn = glyphs.filter { it.contours.isNotEmpty() }
        // Seconds from 1904-01-01 to now.
        val time = System.currentTimeMillis() / 1000 + 2082844800L
        return table {
            writeInt(0x00010000); writeInt(0x00010000)
            writeInt(0) // checkSumAdjustment, set once the whole file is made
            writeInt(0x5F0F3CF5)
            writeShort(0x000B)
            writeShort(unitsPerEm)
            writeLong(time); writeLong(time)
            // The font's bounding box covers only glyphs that have outlines, and is all 0 when
            // none do.
            writeShort(drawn.minOfOrNull { it.xMin } ?: 0); writeShort(drawn.minOfOrNull { it.yMin } ?: 0)
            writeShort(drawn.maxOfOrNull { it.xMax } ?: 0); writeShort(drawn.maxOfOrNull { it.yMax } ?: 0)
            writeShort(0) // macStyle
            writeShort(8) // lowestRecPPEM
            writeShort(2) // fontDirectionHint
            writeShort(1) // long loca offsets
            writeShort(0)
        }
    }

    /**
     * numberOfHMetrics is the glyph count, so hmtx holds a full entry for each glyph. xMaxExtent
     * equals the largest xMax, because each left side bearing is the glyph's xMin.
     */
    private fun hhea(glyphs: List<Glyph>, ascent: Int, descent: Int): ByteArray {
        val drawn = glyphs.filter { it.contours.isNotEmpty() }
        return table {
            writeInt(0x00010000)
            writeShort(ascent); writeShort(descent); writeShort(0)
            // glyphs always holds at least the missing glyph, so maxOf has an element to take.
            writeShort(glyphs.maxOf { it.advance })
            writeShort(drawn.minOfOrNull { it.xMin } ?: 0)
            writeShort(drawn.minOfOrNull { it.advance - it.xMax } ?: 0)
            writeShort(drawn.maxOfOrNull { it.xMax } ?: 0)
            writeShort(1); writeShort(0); writeShort(0)
            repeat(4) { writeShort(0) }
            writeShort(0)
            writeShort(glyphs.size)
        }
    }

    /**
     * Version 1.0: glyph count, most points and most contours, no composite glyphs, two zones, and
     * no hinting limits.
     */
    private fun maxp(glyphs: List<Glyph>) = table {
        writeInt(0x00010000)
        writeShort(glyphs.size)
        writeShort(glyphs.maxOf { it.points })
        writeShort(glyphs.maxOf { it.contours.size })
        writeShort(0); writeShort(0)
        writeShort(2)
        repeat(7) { writeShort(0) }
        writeShort(0)
    }

    /**
     * Version 4. The average width counts only glyphs with a positive advance, and is 0 when there
     * are none. The script and strikeout sizes scale with unitsPerEm; at 1000 these are 650, a
     * subscript offset of 142, a superscript offset of 480, and a strikeout 50 thick at 250.
     */
    private fun os2(glyphs: List<Glyph>, ascent: Int, descent: Int, unitsPerEm: Int) = table {
        val codes = glyphs.filter { it.unicode >= 0 }.map { it.unicode }
        writeShort(4)
        writeShort(glyphs.filter { it.advance > 0 }.map { it.advance }.average().takeIf { !it.isNaN() }?.roundToInt() ?: 0)
        writeShort(400); writeShort(5); writeShort(0)
        val sub = unitsPerEm * 13 / 20
        writeShort(sub); writeShort(sub); writeShort(0); writeShort(unitsPerEm / 7)
        writeShort(sub); writeShort(sub); writeShort(0); writeShort(unitsPerEm * 12 / 25)
        writeShort(unitsPerEm / 20); writeShort(unitsPerEm / 4)
        writeShort(0)
        write(ByteArray(10))
        writeInt(1); writeInt(0); writeInt(0); writeInt(0) // Basic Latin
        writeBytes("NONE")
        writeShort(0x40) // regular
        // First and last character codes; the missing glyph has no code and is left out.
        writeShort(codes.minOrNull() ?: 0); writeShort(codes.maxOrNull() ?: 0)
        writeShort(ascent); writeShort(descent); writeShort(0)
        // The Windows descent is stored as a positive number, hence the sign change.
        writeShort(ascent); writeShort(-descent)
        writeInt(1); writeInt(0) // Latin 1
        writeShort(ascent / 2); writeShort(ascent * 7 / 10)
        writeShort(0); writeShort(32); writeShort(0)
    }

    /**
     * Format 4 with one segment per code, where start equals end and idDelta is index minus code
     * modulo 65536. For example, 'A' (65) at index 1 gets 65472, and 65 + 65472 = 65537 wraps to
     * 1. The closing 0xFFFF segment gets delta 1, so it maps to glyph 0.
     */
    private fun cmap(glyphs: List<Glyph>): ByteArray {
        // One segment a character, then the closing segment.
        val mapped = glyphs.withIndex().filter { it.value.unicode >= 0 }
        val segCount = mapped.size + 1
        var power = 1
        // power is the largest power of two not above segCount: 5 segments give power 4,
        // searchRange 8, entrySelector 2 and rangeShift 2.
        while (power * 2 <= segCount) power *= 2
        val subtable = table {
            writeShort(4)
            // The 14 header bytes, 2 reserved pad bytes, and four arrays of 2 bytes per segment.
            writeShort(16 + 8 * segCount)
            writeShort(0)
            writeShort(segCount * 2)
            writeShort(power * 2)
            writeShort(Integer.numberOfTrailingZeros(power))
            writeShort(segCount * 2 - power * 2)
            mapped.forEach { writeShort(it.value.unicode) }
            writeShort(0xFFFF)
            writeShort(0)
            mapped.forEach { writeShort(it.value.unicode) }
            writeShort(0xFFFF)
            mapped.forEach { writeShort((it.index - it.value.unicode) and 0xFFFF) }
            writeShort(1)
            repeat(segCount) { writeShort(0) }
        }
        // Both encoding records point at the same subtable, at byte 20, right after the 4-byte
        // header and two 8-byte records.
        return table {
            writeShort(0)
            writeShort(2)
            writeShort(0); writeShort(3); writeInt(20) // Unicode BMP
            writeShort(3); writeShort(1); writeInt(20) // Windows Unicode BMP
            write(subtable)
        }
    }

    private fun name(family: String, designer: String, designerUrl: String): ByteArray {
        // The PostScript name keeps only letters, digits and hyphens, so "My Font" becomes
        // "MyFont" and name 3 becomes "MyFont-Regular".
        val postScript = family.filter { it.isLetterOrDigit() || it == '-' }.ifEmpty { "Font" }
        // Sorted by name id, and empty designer values are then dropped from the records.
        val names = sortedMapOf(
            1 to family, 2 to "Regular", 3 to "$postScript-Regular", 4 to family,
            5 to "Version 1.0", 6 to postScript, 9 to designer, 12 to designerUrl
        ).filterValues { it.isNotEmpty() }
        val strings = ByteArrayOutputStream()
        return table {
            writeShort(0)
            writeShort(names.size)
            // The strings start after the 6-byte header and 12 bytes per record; each string's
            // offset is its position within that storage.
            writeShort(6 + 12 * names.size)
            names.forEach { (id, value) ->
                val bytes = value.toByteArray(Charsets.UTF_16BE)
                writeShort(3); writeShort(1); writeShort(0x0409); writeShort(id)
                writeShort(bytes.size); writeShort(strings.size())
                strings.write(bytes)
            }
            write(strings.toByteArray())
        }
    }

    /**
     * Sums big-endian 32-bit words, zero-padded at the end, keeping the low 32 bits.
     */
    private fun checksum(data: ByteArray): Long {
        var sum = 0L
        val padded = data.copyOf((data.size + 3) / 4 * 4)
        for (n in padded.indices step 4) {
            sum += ((padded[n].toLong() and 0xFF) shl 24) or ((padded[n + 1].toLong() and 0xFF) shl 16) or
                ((padded[n + 2].toLong() and 0xFF) shl 8) or (padded[n + 3].toLong() and 0xFF)
        }
        return sum and 0xFFFFFFFFL
    }

    private fun assemble(tables: Map<String, ByteArray>): ByteArray {
        var power = 1
        while (power * 2 <= tables.size) power *= 2
        // Tables start after the 12-byte header and 16 bytes per record. With 10 tables, power is
        // 8, searchRange 128, entrySelector 3, rangeShift 32, and the first table starts at byte
        // 172.
        var offset = 12 + 16 * tables.size
        val font = table {
            writeInt(0x00010000)
            writeShort(tables.size)
            writeShort(power * 16)
            writeShort(Integer.numberOfTrailingZeros(power))
            writeShort(tables.size * 16 - power * 16)
            tables.forEach { (tag, data) ->
                writeBytes(tag)
                writeInt(checksum(data).toInt())
                writeInt(offset)
                writeInt(data.size)
                // Each offset moves by the table's padded size, matching the padded bytes written
                // below.
                offset += (data.size + 3) / 4 * 4
            }
            tables.values.forEach { write(it.copyOf((it.size + 3) / 4 * 4)) }
        }
        // head's checkSumAdjustment makes the whole file sum to the magic number.
        var headOffset = 12 + 16 * tables.size
        // Walks the same sorted order as the directory, so the offset found is head's real
        // position.
        for ((tag, data) in tables) {
            if (tag == "head") break
            headOffset += (data.size + 3) / 4 * 4
        }
        // head's checksum field was still 0 when the directory's head checksum and this file sum
        // were computed.
        val adjustment = (0xB1B0AFBAL - checksum(font)) and 0xFFFFFFFFL
        for (n in 0 until 4) {
            // Writes the adjustment big-endian at byte 8 of head, where its checkSumAdjustment
            // field lies.
            font[headOffset + 8 + n] = (adjustment shr (24 - 8 * n)).toByte()
        }
        return font
    }
}
