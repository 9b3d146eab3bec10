package mixitem

import com.bralerix.app.data.model.theme.pack.ThemePackItem

/**
 * A mix-list row holding all theme packs of one section, shown as a carousel of their icons.
 */
data class IconGroupItem(
    val packs: List<ThemePackItem>
)
