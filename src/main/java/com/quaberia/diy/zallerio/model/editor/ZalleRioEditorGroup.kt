package com.quaberia.diy.zallerio.model.editor

import com.bralerix.app.data.model.common.Item

/**
 * A finished part of a cool font in the editor list: type 0 the lower case, 1 the upper case,
 * with its title and glyphs.
 */
data class ZalleRioEditorGroup(
    val type: Int,
    val groupName: String,
    val items: List<ZalleRioEditorItem>,
) : Item
