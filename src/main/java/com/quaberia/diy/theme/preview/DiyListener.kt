package com.quaberia.diy.theme.preview

/**
 * Held by the control layouts of the DIY preview; [okClick] is the preview's "done".
 */
interface DiyListener {
    fun okClick()
}
