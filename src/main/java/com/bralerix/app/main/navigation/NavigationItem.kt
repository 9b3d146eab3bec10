/*
 * A vertical, centered navigation tab that inflates its icon-and-label layout into itself and
 * fills both from styled XML attributes during construction. Afterwards, select and deselect set
 * the selected flag on the icon and the label together, so the two views always change state as a
 * pair.
 */
package com.bralerix.app.main.navigation

import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import com.synovik.inputmethod.R.styleable
import com.synovik.inputmethod.databinding.LayoutNavigationItemViewBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class NavigationItem constructor(
    context: android.content.Context,
    attrs: AttributeSet? ) : android.widget.LinearLayout(context, attrs) {

    private val rootView: View =
        android.view.LayoutInflater.from(context).inflate(R.layout.layout_navigation_item_view, this)

    /**
     * inflate with this as root attaches the layout's children to this view, which is why binding
     * to the returned root finds ivIcon and tvContent.
     */
    private val binding = LayoutNavigationItemViewBinding.bind(rootView)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        this.layoutParams = layoutParams

        applyAttributes(context, attrs)
    }


    // Attribute 0 is the icon drawable, attribute 1 the label text
    private fun applyAttributes(context: android.content.Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, styleable.NavigationItem, 0, 0)
        // If the attribute is missing, the icon and label both come back null, so the icon is
        // cleared and the label is left empty.
        val icon = array.getDrawable(0)
        val content = array.getString(1)

        binding.ivIcon.setImageDrawable(icon)
        binding.tvContent.text = content
        // The typed array is recycled only after both values are read; it must not be read after
        // this call.
        array.recycle()
    }


    fun deselect() {
        binding.ivIcon.isSelected = false
        binding.tvContent.isSelected = false
    }

    fun select() {
        binding.ivIcon.isSelected = true
        binding.tvContent.isSelected = true
    }

}
