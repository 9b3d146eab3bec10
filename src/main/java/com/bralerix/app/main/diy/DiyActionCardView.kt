/*
 * Card view that inflates a DIY action layout into itself and fills its text, text colour,
 * background and two icons from XML attributes. The card's elevation and background are cleared
 * first, so only the inflated content shows.
 */
package com.bralerix.app.main.diy

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.synovik.inputmethod.databinding.LayoutDiyActionViewBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class DiyActionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CardView(context, attrs) {

    private val inflater = LayoutInflater.from(context)

    /**
     * Declared before the init block, so the layout already exists when initAttrs writes into it.
     */
    private val binding = LayoutDiyActionViewBinding.inflate(inflater, this, true)

    init {
        cardElevation = 0f
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(
            attrs, com.synovik.inputmethod.R.styleable.DiyActionCardView, 0, 0
        )
        // Styleable entries are read by index, so these must match the declared attribute order: 0
        // is the action icon, 1 the add icon, 2 the background, 3 the text and 4 the text colour,
        // which defaults to white.
        val text = array.getText(3)
        val textColor = array.getColor(4, Color.WHITE)
        val contentBg = array.getDrawable(2)
        val ivAction = array.getDrawable(0)
        val ivAdd = array.getDrawable(1)

        binding.tvText.run {
            setText(text)
            setTextColor(textColor)
        }
        binding.ivAction.setImageDrawable(ivAction)
        binding.bgContent.background = contentBg
        binding.ivAdd.setImageDrawable(ivAdd)

        array.recycle()
    }
}
