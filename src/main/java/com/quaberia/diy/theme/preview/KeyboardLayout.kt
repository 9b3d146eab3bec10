/*
 * Reads a keyboard XML resource into Row and Key objects and resolves their pixel positions
 * against the size given to load. load stores the size and the default gaps, then parseLayout
 * walks the parser events. The Keyboard tag sets the paddings, the inner size and the gap
 * defaults. Each Row tag creates a Row whose defaults come from those keyboard values, and each
 * Key tag creates a Key whose defaults come from its enclosing Row. A running x within the row and
 * a running y across rows are passed into each Key, and their final values become totalHeight and
 * contentWidth. readDimension resolves every attribute, either as a dimension or as a fraction of
 * a base.
 */
package com.quaberia.diy.theme.preview

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.util.TypedValue
import android.util.Xml
import androidx.annotation.XmlRes
import com.synovik.inputmethod.R
import kotlin.math.min
import org.xmlpull.v1.XmlPullParser

/**
 * Loads an XML description of a keyboard and stores the attributes of the keys and rows.
 */
internal class KeyboardLayout {
    /**
     * Defaults for a Row's left and top. load seeds both from width / 10. A Keyboard tag resets
     * them to innerWidth / 10 and 50 unless its attributes give values.
     */
    private var keyGapX = 0
    private var keyGapY = 0
    /**
     * Defaults for a Row's width and height; both start at 0.
     */
    private var rowGapX = 0
    private var rowGapY = 0
    private var paddingLeft = 0
    private var paddingRight = 0
    private var paddingTop = 0
    private var paddingBottom = 0
    /**
     * The running y after the last closed row, plus paddingBottom. It is set when parseLayout
     * finishes, even if parsing stopped on an exception.
     */
    var totalHeight = 0
        private set
    /**
     * Holds the widest row end seen during parsing, then is replaced by min(width, final x +
     * paddingRight).
     */
    private var contentWidth = 0
    /**
     * Every parsed key in document order across all rows; each Row also keeps its own keys.
     */
    var keys = ArrayList<Key>()
        private set
    private val rows = ArrayList<Row>()

    /**
     * Size passed to load. height, not innerHeight, is the base for vertical fractions in Row and
     * Key.
     */
    private var width = 0
    var height = 0
        private set
    /**
     * Width left after horizontal padding, used as the base for horizontal fractions in Row and
     * Key. It equals width until a Keyboard tag is parsed.
     */
    var innerWidth = 0
        private set

    private var innerHeight = 0

    /**
     * Key instance for a row
     */
    class Key(res: Resources, parent: Row, x: Int, y: Int, parser: XmlResourceParser) {
        private val keyboard: KeyboardLayout = parent.keyboard

        var code = 0
            private set

        var label: String = ""
            private set

        var popupText: String = ""
            private set

        var hintText: String = ""
            private set

        var left = 0
            private set
        var top = 0
            private set
        var width = 0
            private set
        private var height = 0
        var centerX = 0
            private set
        var centerY = 0
            private set

        private var flags = 0

        private var popupKeyboardId = 0

        private var iconId = 0

        private val keyType: Int

        /**
         * Geometry comes from the Keyboard styleable, with the parent Row's values as defaults;
         * key data then comes from the KeyboardKey styleable. Example with row left 108, key width
         * 108, x 0 and no index-12 value: centerX = 0 + 54 = 54 and left = 108 - 108 = 0, so
         * parseLayout's next x is 54 + 54 + 0 = 108. A missing code, popupKeyboardId or iconId
         * reads as -1, and keyType as 1.
         */
        init {
            var array = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard)
            left = readDimension(array, 2, keyboard.innerWidth, parent.left)
            top = readDimension(array, 1, keyboard.height, parent.top)
            width = readDimension(array, 0, keyboard.innerWidth, parent.width)
            height = readDimension(array, 7, keyboard.height, parent.height)
            array.recycle()
            array = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.KeyboardKey)
            code = array.getInt(1, -1)
            centerX = readDimension(array, 12, keyboard.innerWidth, x) + width / 2
            // centerY is the row's y plus the full key height, not half of it.
            centerY = y + height
            left -= width
            top -= keyboard.rowGapY
            // Row flags are merged in, so a flag set on the row holds for each of its keys.
            flags = parent.flags or array.getInt(7, 0)
            label = array.getText(10)?.toString() ?: ""
            hintText = array.getText(9)?.toString() ?: ""
            popupText = array.getText(8)?.toString() ?: ""
            popupKeyboardId = array.getInt(16, -1)
            iconId = array.getInt(2, -1)
            keyType = array.getInt(0, 1)
            array.recycle()
        }

        companion object {

            private val CHECKABLE_CHECKED_STATE = intArrayOf(
                    android.R.attr.state_checkable, android.R.attr.state_checked)

            private val PRESSED_CHECKABLE_CHECKED_STATE = intArrayOf(
                    android.R.attr.state_pressed, android.R.attr.state_checkable,
                    android.R.attr.state_checked)

            private val CHECKABLE_STATE = intArrayOf(android.R.attr.state_checkable)

            private val PRESSED_CHECKABLE_STATE = intArrayOf(android.R.attr.state_pressed,
                    android.R.attr.state_checkable)
            private val NO_STATE = intArrayOf()

            private val PRESSED_STATE = intArrayOf(android.R.attr.state_pressed)

            private val EMPTY_STATE = intArrayOf(android.R.attr.state_empty)

            private val SINGLE_STATE = intArrayOf(android.R.attr.state_single)

            private val SINGLE_PRESSED_STATE = intArrayOf(android.R.attr.state_single,
                    android.R.attr.state_pressed)

            private val ACTIVE_STATE = intArrayOf(android.R.attr.state_active)

            private val ACTIVE_PRESSED_STATE = intArrayOf(android.R.attr.state_active,
                    android.R.attr.state_pressed)
        }
    }

    /**
     * Class for describing the position and characteristics of a single row in the keyboard.
     */
    class Row(res: Resources, parent: KeyboardLayout, parser: XmlResourceParser) {
        val keyboard: KeyboardLayout = parent

        val keys = ArrayList<Key>()

        var left = 0
            private set
        var top = 0
            private set
        var width = 0
            private set
        var height = 0
            private set
        private var verticalGap = 0
        var flags = 0
            private set

        /**
         * Keyboard-styleable attributes take the keyboard's gap fields as defaults. The same index
         * 7 is read into both height and verticalGap, so the two always hold the same value.
         */
        init {
            var array = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard)
            left = readDimension(array, 2, parent.innerWidth, parent.keyGapX)
            top = readDimension(array, 1, parent.height, parent.keyGapY)
            width = readDimension(array, 0, parent.innerWidth, parent.rowGapX)
            height = readDimension(array, 7, parent.height, parent.rowGapY)
            verticalGap =
                    readDimension(array, 7, parent.height, parent.rowGapY)
            array.recycle()
            array = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.KeyboardRow)
            // Row flags default to 0; each Key ORs them into its own flags.
            flags = array.getInt(1, 0)
            array.recycle()
        }
    }

    /**
     * Processes events until END_DOCUMENT. Any exception is printed and swallowed, so keys and
     * rows keep whatever was parsed so far, and the totals at the end are still computed from the
     * last x and y.
     */
    private fun parseLayout(context: Context, parser: XmlResourceParser) {
        val res = context.resources
        var currentRow: Row? = null
        var currentY = 0
        var keyX = 0
        try {
            var event = parser.next()
            var inRow = false
            var k: Key? = null
            var keyStarted = false
            // Keys advance along x within a row; each closed row advances y.
            while (true) {
                if (event == XmlPullParser.END_DOCUMENT) {
                    break
                }
                if (event == XmlPullParser.START_TAG) {
                    val tag = parser.name
                    if ("Row" == tag) {
                        // Each row restarts x at the left padding, while y carries on from the
                        // rows before.
                        keyX = paddingLeft
                        inRow = true
                        currentRow = Row(res, this, parser)
                        rows.add(currentRow)
                    } else if ("Key" == tag) {
                        // A Key outside any Row is skipped, because its defaults come from a Row.
                        if (currentRow != null) {
                            k = Key(res, currentRow, keyX, currentY, parser)
                            keys.add(k)
                            currentRow.keys.add(k)
                            keyStarted = true
                        }
                    } else if ("Keyboard" == tag) {
                        parseKeyboardAttributes(res, parser)
                        // Top padding is added once, when the Keyboard tag is read.
                        currentY += paddingTop
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    // The first END_TAG after a Key closes it. The next x is the key's right edge,
                    // centerX + width / 2, shifted by its left value.
                    if (keyStarted) {
                        keyX = if (k != null) k.centerX + k.width / 2 + k.left else keyX
                        keyStarted = false
                    } else if (inRow && currentRow != null) {
                        keyX += currentRow.width / 2
                        if (keyX > contentWidth) contentWidth = keyX
                        currentY += currentRow.top
                        inRow = false
                    }
                }
                event = parser.next()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // keyX holds only the last row's end here, capped at the full width.
        contentWidth = min(width, keyX + paddingRight)
        totalHeight = currentY + paddingBottom
    }

    /**
     * Must run after load has set width and height, since the paddings are fractions of those. The
     * gap defaults are recomputed from the inner size and override the ones load set.
     */
    private fun parseKeyboardAttributes(res: Resources, parser: XmlResourceParser) {
        val array = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard)
        paddingLeft = readDimension(array, 4, width, 0)
        paddingRight = readDimension(array, 5, width, 0)
        paddingTop = readDimension(array, 6, height, 0)
        paddingBottom = readDimension(array, 3, height, 0)
        innerWidth = width - paddingLeft - paddingRight
        innerHeight = height - paddingTop - paddingBottom
        // Example: width 1080 with no paddings gives innerWidth 1080 and a default keyGapX of 108.
        keyGapX = readDimension(array, 2, innerWidth, innerWidth / 10)
        keyGapY = readDimension(array, 1, innerHeight, 50)
        rowGapX = readDimension(array, 0, innerWidth, 0)
        rowGapY = readDimension(array, 7, innerHeight, 0)
        array.recycle()
    }

    /**
     * keys and rows are not cleared here, so a second call appends to the results of the first.
     * The sizes must be stored before parsing because every fraction is measured against them.
     */
    fun load(context: Context, @XmlRes xmlLayoutResId: Int, width: Int, height: Int) {
        this.width = width
        this.height = height
        this.innerWidth = width
        this.innerHeight = height
        rowGapX = 0
        keyGapX = width / 10
        rowGapY = 0
        keyGapY = keyGapX
        val res = context.resources
        val parser: XmlResourceParser = res.getXml(xmlLayoutResId)
        parseLayout(context, parser)
    }

    companion object {
        /**
         * Reads a dimension, or a fraction of [base]; any other value yields [defValue].
         */
        fun readDimension(array: TypedArray, index: Int, base: Int,
                          defValue: Int): Int {
            // A missing attribute gives defValue. Dimensions are converted to pixels and
            // truncated. Fractions are scaled by base in both the % and %p forms and then rounded,
            // so 10% of 1080 gives 108. Any other type, such as a plain integer, gives defValue.
            val baseValue = array.peekValue(index) ?: return defValue
            return if (baseValue.type == TypedValue.TYPE_DIMENSION) {
                array.getDimensionPixelOffset(index, defValue)
            } else if (baseValue.type == TypedValue.TYPE_FRACTION) {
                Math.round(array.getFraction(index, base, base, defValue.toFloat()))
            } else {
                defValue
            }
        }
    }
}
