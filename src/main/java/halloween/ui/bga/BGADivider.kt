/*
 * Decorates a category list in three passes. getItemOffsets reserves a gap above each row after
 * the skipped ones: the header height for a category's first row, else the divider's height.
 * onDraw fills each gap with a header band or the divider. onDrawOver then paints the pinned
 * header of the first visible row on top of everything. The delegate answers every per-position
 * question. Its headerHeight is written here from the screen density during layout, so offset()
 * reads 0 until the first row has been measured.
 */
package halloween.ui.bga

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * A list decoration that draws a divider drawable between rows and, where the delegate says a
 * category starts, a header band with the category's icon and title instead. The header of the
 * first visible row's category stays pinned at the top while the list scrolls.
 */
class BGADivider private constructor(@DrawableRes private val drawableRes: Int) : RecyclerView.ItemDecoration() {

    /** Tells the divider where categories start and what their headers show. */
    abstract class DividerDelegate {
        /**
         * Set by getItemOffsets to HEADER_DP times the density, e.g. 40 × 2.0 = 80 px.
         */
        internal var headerHeight = 0

        /**
         * Null or empty means the row shows no header and no pinned header is drawn.
         */
        abstract fun categoryTitle(position: Int): String?

        abstract fun firstVisiblePosition(): Int

        /**
         * Only draws a header together with a non-empty title; see isHeader.
         */
        abstract fun isCategoryFirstItem(position: Int): Boolean

        /**
         * Null draws the title alone, starting at the left margin.
         */
        abstract fun categoryIcon(position: Int): Bitmap?

        /** The height of a category header, in pixels (0 until the list is first laid out). */
        open fun offset(): Int = headerHeight
    }

    private var startSkipCount = 0
    private var delegate: DividerDelegate? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The first [count] rows get neither divider nor header. */
    fun setStartSkipCount(count: Int): BGADivider {
        // A negative count is treated as 0.
        startSkipCount = count.coerceAtLeast(0)
        return this
    }

    fun setDelegate(delegate: DividerDelegate): BGADivider {
        this.delegate = delegate
        return this
    }

    /**
     * Both conditions are needed: a category's first row with no title gets the plain divider.
     */
    private fun isHeader(position: Int) = delegate?.isCategoryFirstItem(position) == true &&
        !delegate?.categoryTitle(position).isNullOrEmpty()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < startSkipCount || position == RecyclerView.NO_POSITION) return
        // Recomputed on each pass, so offset() follows the current density.
        delegate?.headerHeight = (HEADER_DP * parent.resources.displayMetrics.density).toInt()
        outRect.top = if (isHeader(position)) delegate?.headerHeight ?: 0 else dividerHeight(parent)
    }

    /**
     * At least 1 px, also when the drawable is missing or has no intrinsic height.
     */
    private fun dividerHeight(parent: RecyclerView): Int =
        ContextCompat.getDrawable(parent.context, drawableRes)?.intrinsicHeight?.coerceAtLeast(1) ?: 1

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Fetched once per pass; if it is null, rows without a header draw nothing in their gap.
        val divider = ContextCompat.getDrawable(parent.context, drawableRes)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < startSkipCount || position == RecyclerView.NO_POSITION) continue
            if (isHeader(position)) {
                val height = delegate?.headerHeight ?: 0
                // Fills the gap that getItemOffsets reserved directly above the row.
                drawHeader(c, parent, position, child.top - height, child.top)
            } else if (divider != null) {
                divider.setBounds(parent.paddingLeft, child.top - dividerHeight(parent), parent.width - parent.paddingRight, child.top)
                divider.draw(c)
            }
        }
    }

    /**
     * Draws after the rows, so the pinned header covers whatever scrolls beneath it.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val delegate = delegate ?: return
        val first = delegate.firstVisiblePosition()
        if (first < startSkipCount || parent.childCount == 0) return
        if (delegate.categoryTitle(first).isNullOrEmpty()) return
        val height = delegate.headerHeight
        var bottom = height
        // The next category's header pushes the pinned one up as it arrives.
        val next = parent.findViewHolderForAdapterPosition(first + 1)?.itemView
        if (next != null && isHeader(first + 1)) {
            // The pinned band's bottom meets the top of the next header's band, e.g. height 80 and
            // next.top 120 give bottom 40, so the band is drawn from -40 to 40.
            bottom = minOf(height, next.top - height)
        }
        drawHeader(c, parent, first, bottom - height, bottom)
    }

    private fun drawHeader(c: Canvas, parent: RecyclerView, position: Int, top: Int, bottom: Int) {
        val density = parent.resources.displayMetrics.density
        paint.color = HEADER_COLOR
        c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), bottom.toFloat(), paint)
        var x = parent.paddingLeft + 12 * density
        // The icon is 60% of the band's height and centred in it, e.g. an 80 px band gets a 48 px
        // icon with 16 px above it.
        val iconSize = (bottom - top) * 0.6f
        delegate?.categoryIcon(position)?.let {
            val iconTop = top + (bottom - top - iconSize) / 2
            c.drawBitmap(it, null, RectF(x, iconTop, x + iconSize, iconTop + iconSize), paint)
            // The title then starts 8 dp to the right of the icon.
            x += iconSize + 8 * density
        }
        paint.color = Color.WHITE
        paint.textSize = 15 * density
        // ascent is negative, so subtracting half of descent + ascent centres the glyphs on the
        // band's middle line.
        val baseline = (top + bottom) / 2f - (paint.descent() + paint.ascent()) / 2
        c.drawText(delegate?.categoryTitle(position).orEmpty(), x, baseline, paint)
    }

    companion object {
        private const val HEADER_DP = 40
        /**
         * Opaque ARGB colour of the header band behind the white title.
         */
        private const val HEADER_COLOR = 0xFF2A2340.toInt()

        /**
         * Callable from Java as a static method; the constructor is private, so this is the only
         * way to create a divider.
         */
        @JvmStatic
        fun newDrawableDivider(@DrawableRes drawableRes: Int) = BGADivider(drawableRes)
    }
}
