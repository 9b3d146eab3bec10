package com.bralerix.app.view.expandable

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import com.synovik.inputmethod.R.styleable
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * A [LinearLayout] that contains a [TextView] that can be collapsed and expanded.
 *
 *
 * The layout XML can set the max number of collapsed lines (default 8), a max height
 * (default 300), a collapse ratio (default 0.7) and the id of the text view.
 */
class ExpandableTextLayout : LinearLayout {
    companion object {

        private const val DEFAULT_COLLAPSE_RATIO = 0.7f
        private const val DEFAULT_COLLAPSED_MAX = 8
    }

    /**
     * A Listener used to receive change when the expanded state is updated.
     */
    interface OnExpandListener {
        fun onExpandChanged(isExpanded: Boolean)
    }

    /**
     * Reference to the TextView that contains all the text.
     */
    private var textView: TextView? = null

    /**
     * Height of this layout that is not taken by the TextView.
     */
    private var collapsedOffset = 0

    /**
     * Whether or not to intercept touch events at the layout level.
     * This is to prevent children from receiving and propagating their own events.
     */
    private var intercepting: Boolean = false

    /**
     * Maximum number of lines to show when collapsed.
     */
    private var maxCollapsedLines: Int = 8

    /**
     * Maximum height read from the layout attributes.
     */
    private var maxHeight: Int = 0

    /**
     * Collapse ratio read from the layout attributes.
     */
    private var collapseRatio: Float = DEFAULT_COLLAPSE_RATIO

    /**
     * Measured height of this layout after the lines were limited.
     */
    private var expandedHeight: Int = 0

    /**
     * Full height of the text, including the compound padding.
     */
    private var textHeight: Int = 0

    /**
     * Id of the text view.
     */
    @IdRes
    private var textViewId: Int = R.id.expandable_text

    /**
     * List of listeners.
     */
    private val listeners = ArrayList<OnExpandListener>()

    /**
     * Value if we have requested and needs remeasuring to get the text height. Measurement happens
     * only once after text is updated.
     */
    private var needsRemeasure: Boolean = false

    /**
     * Starts true, so the first remeasure after setText clamps long text to maxCollapsedLines.
     */
    private var expanded = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Retrieve attributes on initialization.
        context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextLayout, 0, 0)
            .apply {
                // Indices 0 to 3 address entries of the styleable array; each default applies when
                // that attribute is absent.
                maxCollapsedLines = getInt(3, DEFAULT_COLLAPSED_MAX)
                maxHeight = getInt(1, 300)
                collapseRatio = getFloat(0, DEFAULT_COLLAPSE_RATIO)
                textViewId = getResourceId(2, R.id.expandable_text)
            }
            .recycle()
        orientation = VERTICAL
        // Hidden until setText receives non-empty text.
        visibility = GONE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindTextView()
    }

    /**
     * Bind the TextView by retrieving it from the view, and notifies listeners of the current state.
     *
     */
    private fun bindTextView() {
        // Throws when no child has textViewId or that child is not a TextView.
        textView = findViewById<View>(textViewId) as TextView
        notifyListeners(expanded)
    }


    override fun setOrientation(orientation: Int) {
        // Horizontal is rejected with IllegalArgumentException; the constructor sets VERTICAL.
        require(!(orientation == HORIZONTAL)) { "ExpandableTextLayout only supports Vertical Orientation." }
        super.setOrientation(orientation)
    }

    /**
     * Remeasures once after the text changes and limits the visible lines.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the first measure after setText limits lines; other passes measure normally. While
        // GONE the flag stays set, so the work waits until the view is shown.
        if (needsRemeasure && visibility != GONE) {
            needsRemeasure = false

            val child = textView
            // Lift the limit first so lineCount reflects the full text.
            child?.maxLines = Integer.MAX_VALUE
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            // If the text fits within the max collapsed lines, don't do anything.
            if ((child?.lineCount ?: 0) <= maxCollapsedLines) {
                // Short text keeps the unlimited measurement and stays fully shown.
                return
            }

            textHeight = measureTextHeight(child)

            when {
                // If we're expanded, set it to max collapsed lines.
                expanded -> textView?.maxLines = maxCollapsedLines
            }
            // Measure again so measuredHeight reflects the reduced line count.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            if (expanded) {
                textView?.apply {
                    // Posted so the heights read are those after layout has run.
                    post {
                        computeCollapsedHeight(this@ExpandableTextLayout)
                    }
                }
                expandedHeight = measuredHeight
            }

        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    /**
     * Compute the height of the layout that lies outside its TextView.
     */
    private fun computeCollapsedHeight(expandableTextLayout: ExpandableTextLayout) {
        with(expandableTextLayout) {
            // A missing text view counts as zero height, making the offset the whole layout
            // height.
            val textViewHeight: Int = textView?.height ?: 0
            collapsedOffset = height - textViewHeight
        }
    }

    /**
     * Measure the height of the [TextView] by getting its layout and getting its lineTop's
     * last line's height, then adding the text padding.
     *
     */
    private fun measureTextHeight(textView: TextView?): Int =
        if (textView == null) 0
        else textView.layout.getLineTop(textView.lineCount) +
                (textView.compoundPaddingTop + textView.compoundPaddingBottom)


    /**
     * Sets the text and refresh the layout.
     *
     * @param text text to display.
     */
    fun setText(text: CharSequence) {
        // Set before the text changes so the layout pass requested below performs the one-time
        // remeasure.
        needsRemeasure = true
        textView?.text = text
        // Empty text hides the whole layout.
        visibility = if (text.isNotEmpty()) VISIBLE else GONE
        clearAnimation()

        // Resets any fixed height so the layout can fit the new text; layoutParams must already be
        // assigned here.
        layoutParams.height = LayoutParams.WRAP_CONTENT

        requestLayout()

    }

    /**
     * Returns the text from the TextView.
     */
    fun getText(): CharSequence = textView?.text ?: ""


    /**
     * Intercepts touch events while [intercepting] is set.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = intercepting

    /**
     * Notify the listener that we've had a change in our expandable state.
     *
     * @param expanded the current state of the layout.
     */
    private fun notifyListeners(expanded: Boolean) {
        if (listeners.isNullOrEmpty()) {
            return
        }
        for (listener in listeners) {
            listener.onExpandChanged(expanded)
        }
    }
}
