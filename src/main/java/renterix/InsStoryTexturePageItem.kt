/*
 * Texture page where clearSelection unflags every texture and forgets the alpha, and selectTexture
 * flags the entries equal to the one at a position and ignores positions out of range.
 */
package renterix

import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem

data class InsStoryTexturePageItem(
    val textureList : List<StoryTextureListItem>,
    var alpha : Int? = null
) : StoryPageItem {
    override fun clearSelection() {
        textureList.forEach { item ->
            item.selecte =false
        }
        alpha = null
    }

    fun selectTexture(position: Int) {
        val selectedPosition = textureList.getOrNull(position) ?:return
        textureList.forEach {  item ->
            item.selecte = item == selectedPosition
        }
    }
}
