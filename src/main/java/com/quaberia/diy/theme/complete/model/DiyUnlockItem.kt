package com.quaberia.diy.theme.complete.model

/**
 * One part of the DIY theme waiting to be unlocked: its type (0 background, 1 key, 2 font,
 * 3 effect, 4 sound), whether it was picked at random, and whether it can be unlocked now.
 */
data class DiyUnlockItem(
    val type: Int,
    val hasRandom: Boolean,
    val enabledUnlock: Boolean,
)
