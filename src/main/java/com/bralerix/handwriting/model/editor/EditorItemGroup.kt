package com.bralerix.handwriting.model.editor

import com.bralerix.app.data.model.common.Item
import com.bralerix.handwriting.model.CharacterItem

/**
 * An editor row for a character part already drawn; type is the part (0 lowercase, 1 uppercase,
 * 2 numbers, 3 specials) and items its characters.
 */
data class EditorItemGroup(
    val type: Int,
    val groupName: String,
    val items: List<CharacterItem>
) : Item
