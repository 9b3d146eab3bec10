package widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * One emoji cell of the keyboard's emoji grid: the emoji drawn as text, sized to the cell's side,
 * or the default icon while the cell has no emoji.
 */
class EmojiImageView(context: Context) : AppCompatTextView(context) {

    private var defaultIcon: Drawable? = null
    private var iconPaddingX = 0
    private var iconPaddingY = 0

    init {
        gravity = Gravity.CENTER
        maxLines = 1
    }

    fun setDefaultIcon(icon: Drawable?) {
        defaultIcon = icon
        invalidate()
    }

    /** Insets the default icon in the cell by [x] from the sides and [y] from top and bottom together. */
    fun setIconPadding(x: Int, y: Int) {
        iconPaddingX = x
        iconPaddingY = y
        invalidate()
    }

    /** The emoji takes half of the cell's [side]. */
    fun setSide(side: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, side / 2f)
    }

    fun setEmoji(emoji: String?) {
        text = emoji
    }

    override fun onDraw(canvas: Canvas) {
        val icon = defaultIcon
        if (text.isNullOrEmpty() && icon != null) {
            val size = minOf(width - iconPaddingX, height - iconPaddingY).coerceAtLeast(0)
            val left = (width - size) / 2
            val top = (height - size) / 2
            icon.setBounds(left, top, left + size, top + size)
            icon.draw(canvas)
        }
        super.onDraw(canvas)
    }
}
