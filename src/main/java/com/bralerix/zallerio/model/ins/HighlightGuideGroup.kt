/*
 * Bundles a list of highlight guides so the whole group is one list Item.
 */
package com.bralerix.zallerio.model.ins

import com.bralerix.app.data.model.common.Item

data class HighlightGuideGroup(val guides: List<HighlightGuide>) : Item
