package com.bralerix.app.data.model.common

/**
 * One tab of a list screen: a section of a page data set, by its name, key and layout. resType
 * names the kind of resource the tab lists where a screen mixes kinds.
 */
data class Category(
    val name: String,
    val key: String,
    val layout: Int
) {
    var resType: String? = null

    companion object {
        /** A missing title or key becomes "". */
        fun from(section: PageSectionItem): Category =
            Category(section.title.orEmpty(), section.key.orEmpty(), section.layout)
    }
}
