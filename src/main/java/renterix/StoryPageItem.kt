/*
 * Item subtype for pages, each of which must reset its own selection state in clearSelection.
 */
package renterix

import com.bralerix.app.data.model.common.Item

interface StoryPageItem : Item {
    fun clearSelection()
}
