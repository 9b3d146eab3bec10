/*
 * Mutable snapshot of one layer's font, texture, alpha and text, each of them optional.
 */
package renterix

import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem

data class RenteRixLayerRecord(
    var fontStyle: RenteRixListItem? = null,
    var texture: StoryTextureListItem? = null,
    var alpha :Int? = null,
    var text: String? = null
)
