/*
 * Extension functions that show a left or right tag badge on an image view, based on the first
 * entry of a tag list. The view is hidden when there is no usable tag.
 */
@file:JvmName("TagIconBinder")

package app.tagicon

import androidx.appcompat.widget.AppCompatImageView
import com.bralerix.widget.ViewVisibilityUtils
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * A null view does nothing. A null or empty list, an empty first tag or an unknown tag hides the
 * view; for example ["hot","new"] shows the hot badge, and ["sale"] hides the view.
 */
fun AppCompatImageView?.setLeftTagIcon(tags: List<String>?) {
    if (this == null) return
    if (tags.isNullOrEmpty()) {
        ViewVisibilityUtils.hide(this)
        return
    }
    val tag = tags.firstOrNull().orEmpty()
    if (tag.isEmpty()) {
        ViewVisibilityUtils.hide(this)
        return
    }
    // -1 marks a tag that has no drawable.
    val resId = when (tag) {
        "new" -> R.drawable.ic_zallerio_item_tag_left_new
        "hot" -> R.drawable.ic_zallerio_item_tag_left_hot
        "trendy" -> R.drawable.ic_zallerio_item_tag_left_trendy
        "pop" -> R.drawable.ic_zallerio_item_tag_left_pop
        "free" -> R.drawable.ic_zallerio_item_tag_left_free
        "cute" -> R.drawable.ic_zallerio_item_tag_left_cute
        "cool" -> R.drawable.ic_zallerio_item_tag_left_cool
        else -> -1
    }
    if (resId == -1) {
        ViewVisibilityUtils.hide(this)
        return
    }
    setImageResource(resId)
    ViewVisibilityUtils.show(this)
}

/**
 * Same rules as setLeftTagIcon, but uses the right-side drawables.
 */
fun AppCompatImageView?.setRightTagIcon(tags: List<String>?) {
    if (this == null) return
    if (tags.isNullOrEmpty()) {
        ViewVisibilityUtils.hide(this)
        return
    }
    val tag = tags.firstOrNull().orEmpty()
    if (tag.isEmpty()) {
        ViewVisibilityUtils.hide(this)
        return
    }
    val resId = when (tag) {
        "new" -> R.drawable.ic_zallerio_item_tag_right_new
        "hot" -> R.drawable.ic_zallerio_item_tag_right_hot
        "trendy" -> R.drawable.ic_zallerio_item_tag_right_trendy
        "pop" -> R.drawable.ic_zallerio_item_tag_right_pop
        "free" -> R.drawable.ic_zallerio_item_tag_right_free
        "cute" -> R.drawable.ic_zallerio_item_tag_right_cute
        "cool" -> R.drawable.ic_zallerio_item_tag_right_cool
        else -> -1
    }
    if (resId == -1) {
        ViewVisibilityUtils.hide(this)
        return
    }
    setImageResource(resId)
    ViewVisibilityUtils.show(this)
}
