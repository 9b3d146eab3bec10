/*
 * Bundles a list of theme pack items so the whole group is one list Item.
 */
package com.bralerix.zallerio.model.ins

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem

data class IconGroup(val dataList: List<ThemePackItem>) : Item
