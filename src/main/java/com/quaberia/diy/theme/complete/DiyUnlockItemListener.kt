package com.quaberia.diy.theme.complete

import com.quaberia.diy.theme.complete.model.DiyUnlockItem

/** What a row of the DIY unlock list asks for. */
interface DiyUnlockItemListener {
    fun onUnlock(item: DiyUnlockItem)
    fun onRandom(item: DiyUnlockItem)
    fun onDelete(item: DiyUnlockItem)
}
