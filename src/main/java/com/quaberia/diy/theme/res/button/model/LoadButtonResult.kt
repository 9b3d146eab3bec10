/*
 * Reports whether loading one item's button info succeeded, with the info when it is present.
 */
package com.quaberia.diy.theme.res.button.model

data class LoadButtonResult(
    val itemId: String,
    val hasSuccess: Boolean,
    val info: ButtonInfo?,
)
