package mixitem

import androidx.annotation.DrawableRes
import com.bralerix.app.data.model.highlight.HighlightItem

/**
 * A highlight set shown as a guide card on the given background.
 */
data class HighlightGuide2(
    val item: HighlightItem,
    @DrawableRes val background: Int
)
