/*
 * Writes corner position codes onto font, theme and category thumbnails laid out in two columns,
 * and turns those codes into padding and a corner background on item views. The assign functions
 * set positionType, and for categories also isLeft. applyItemPadding later reads a code together
 * with a left/right flag. Spacing and color are read once from the application context when the
 * object is first used.
 */
package app.theme.layout

import android.view.View
import androidx.core.content.ContextCompat
import util.DensityUtils
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb
import com.bralerix.application.AppInstance
import com.bralerix.font.FontInfo
import com.bralerix.ui.store.category.model.CategoryThumb
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

object ThumbPositions {
    /**
     * Marks filler items that even out the columns; each call strips them first, so calling again
     * never adds a second one.
     */
    private const val TYPE_PLACEHOLDER = 4113

    /**
     * Items that are not at a corner keep POSITION_NONE and fall into the else branches of
     * applyItemPadding.
     */
    private const val POSITION_NONE = -1
    private const val POSITION_TOP_LEFT = 1
    private const val POSITION_TOP_RIGHT = 3
    private const val POSITION_BOTTOM_LEFT = 8
    // 只有一行时的左侧项 (TOP_LEFT | BOTTOM_LEFT)
    private const val POSITION_SINGLE_ROW_LEFT = 9
    private const val POSITION_BOTTOM_RIGHT = 16
    // 只有一行时的右侧项 (TOP_RIGHT | BOTTOM_RIGHT)
    private const val POSITION_SINGLE_ROW_RIGHT = 19

    val innerSpacing = DensityUtils.dpToPx(AppInstance.getInstance().context, 8f)
    private val outerSpacing = DensityUtils.dpToPx(AppInstance.getInstance().context, 12f)
    private val backgroundColor = ContextCompat.getColor(AppInstance.getInstance().context, R.color.white)

    /**
     * Returns a new list that holds the same item objects. When isHiFontShow is true, index 0
     * stands alone and pairing starts at index 1.
     */
    fun assignFontPositions(originList: List<FontInfo>?, isHiFontShow: Boolean):List<FontInfo>? {
        if (originList.isNullOrEmpty()) return originList
        try {
            val list = mutableListOf<FontInfo>()
            originList.forEach {
                if (it.type != TYPE_PLACEHOLDER) list.add(it)
            }

            // size is the count of real items before any filler is added.
            val size = list.size
            val index1 = if (isHiFontShow) 2 else 1
            val index2 = if (isHiFontShow) 1 else 0
            if (isHiFontShow) {
                // Example: with isHiFontShow true and 4 real items, 3 is odd, so a filler makes 5.
                // Index 1 becomes TOP_LEFT, 2 TOP_RIGHT, 3 BOTTOM_LEFT and 4 BOTTOM_RIGHT.
                if ((size - 1) % 2 == 1) list.add(FontInfo(TYPE_PLACEHOLDER, ""))
            } else {
                if (size % 2 == 1) list.add(FontInfo(TYPE_PLACEHOLDER, ""))
            }

            // Every code is cleared first, so codes from an earlier call do not linger on these
            // shared objects.
            list.forEach {
                it.positionType = POSITION_NONE
            }

            // With isHiFontShow and 2 real items, a filler is added. Index 1 becomes
            // SINGLE_ROW_LEFT, the filler at index 2 becomes SINGLE_ROW_RIGHT, and index 0 stays
            // NONE.
            if (size == 2) {
                list.getOrNull(index2)?.positionType = POSITION_SINGLE_ROW_LEFT
                list.getOrNull(index1)?.positionType = POSITION_SINGLE_ROW_RIGHT
            } else {
                list.getOrNull(index2)?.positionType = POSITION_TOP_LEFT
                list.getOrNull(index1)?.positionType = POSITION_TOP_RIGHT
                // The bottom codes are written last, so they overwrite the top ones when rows
                // overlap. Example: one real item plus a filler ends as BOTTOM_LEFT, BOTTOM_RIGHT.
                list.getOrNull(list.lastIndex)?.positionType = POSITION_BOTTOM_RIGHT
                list.getOrNull(list.lastIndex - 1)?.positionType = POSITION_BOTTOM_LEFT
            }
            return list
        } catch (e: Exception) {
            // On any exception the input list is returned, though codes already written to its
            // items stay.
            return originList
        }
    }

    /**
     * Only the last two entries are marked, and only if they are ThemeThumb; no top corners are
     * set, and exceptions are swallowed.
     */
    fun assignThemePositions(list: List<*>?) {
        if (list.isNullOrEmpty()) return
        try {
            (list.getOrNull(list.lastIndex) as? ThemeThumb)?.positionType =
                POSITION_BOTTOM_RIGHT
            (list.getOrNull(list.lastIndex - 1) as? ThemeThumb)?.positionType =
                POSITION_BOTTOM_LEFT
        } catch (e: Exception) {
        }
    }

    fun assignCategoryPositions(list: List<CategoryThumb>) {
        if (list.isEmpty()) return
        val size = list.size
        try {
            // Even indexes are left-column items.
            list.forEachIndexed { index, categoryThumb ->
                categoryThumb.isLeft = index % 2 == 0
            }
            if (size == 2) {
                list.getOrNull(0)?.positionType = POSITION_SINGLE_ROW_LEFT
                list.getOrNull(1)?.positionType = POSITION_SINGLE_ROW_RIGHT
            } else {
                list.getOrNull(0)?.positionType = POSITION_TOP_LEFT
                list.getOrNull(1)?.positionType = POSITION_TOP_RIGHT
                // Bottom codes win over top codes where they overlap. Example: with 4 items the
                // codes are TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT.
                list.getOrNull(list.lastIndex)?.positionType = POSITION_BOTTOM_RIGHT
                list.getOrNull(list.lastIndex - 1)?.positionType = POSITION_BOTTOM_LEFT
            }
        } catch (e: Exception) {
        }
    }

    /**
     * isLeft decides which codes are recognized, and any other code gets the plain middle style.
     * Outer spacing goes on the outer edge and inner spacing on the edge facing the other column,
     * so the columns sit 2 * innerSpacing apart.
     */
    fun applyItemPadding(positionType: Int, isLeft: Boolean, contentView: View) {
        val top = 0
        if (isLeft) {
            when (positionType) {
                POSITION_TOP_LEFT -> {
                    contentView.setPadding(outerSpacing, outerSpacing, innerSpacing, outerSpacing)
                    contentView.setBackgroundResource(R.drawable.bg_shape_top_left_8)
                }

                POSITION_BOTTOM_LEFT -> {
                    contentView.setPadding(outerSpacing, top, innerSpacing, outerSpacing)
                    contentView.setBackgroundResource(R.drawable.bg_shape_bottom_left_8)
                }

                POSITION_SINGLE_ROW_LEFT -> {
                    contentView.setPadding(outerSpacing, outerSpacing, innerSpacing, outerSpacing)
                    contentView.setBackgroundResource(R.drawable.bg_shape_top_left_and_bottom_left_8)
                }

                else -> {
                    // Middle rows have no top padding, so vertical gaps come only from the bottom
                    // padding of the row above.
                    contentView.setPadding(outerSpacing, top, innerSpacing, outerSpacing)
                    contentView.setBackgroundColor(backgroundColor)
                }
            }
        } else {
            when (positionType) {
                POSITION_TOP_RIGHT -> {
                    contentView.setPadding(innerSpacing, outerSpacing, outerSpacing, outerSpacing)
                    contentView.setBackgroundResource(R.drawable.bg_shape_top_right_8)
                }

                POSITION_BOTTOM_RIGHT -> {
                    contentView.setPadding(innerSpacing, top, outerSpacing, outerSpacing)
                    contentView.setBackgroundResource(R.drawable.bg_shape_bottom_right_8)
                }

                POSITION_SINGLE_ROW_RIGHT -> {
                    contentView.setPadding(innerSpacing, outerSpacing, outerSpacing, outerSpacing)
                    contentView.setBackgroundResource(R.drawable.bg_shape_top_right_and_bottom_right_8)
                }

                else -> {
                    contentView.setPadding(innerSpacing, top, outerSpacing, outerSpacing)
                    contentView.setBackgroundColor(backgroundColor)
                }
            }
        }
    }
}
