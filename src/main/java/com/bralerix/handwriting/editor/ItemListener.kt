package com.bralerix.handwriting.editor

/**
 * Shared by the add and group holders. The type passed is taken from the item bound at click time.
 */
interface ItemListener {
    // Called when an "add" item is clicked, with the item's type.
    fun onAddClick(type: Int)

    // Called when a group item is clicked, with the group's type.
    fun onGroupClick(type: Int)
}
