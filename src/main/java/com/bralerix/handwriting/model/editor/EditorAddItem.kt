package com.bralerix.handwriting.model.editor

import com.bralerix.app.data.model.common.Item

/**
 * An editor row for a character part not yet drawn; type is the part (0 lowercase, 1 uppercase,
 * 2 numbers, 3 specials).
 */
data class EditorAddItem(
    val type: Int,
    val title: String,
    val subTitle: String
) : Item
