package com.bralerix.handwriting.model.editor

import com.bralerix.app.data.model.common.Item

/**
 * The closing row of the editor list; type 1 marks the DIY cool font editor.
 */
data class EditItemDone(val type: Int) : Item
