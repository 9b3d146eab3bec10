package com.quaberia.diy.theme.create

/**
 * Host for the DIY tabs; list holds the current tab's items, of any type.
 */
interface DiyTabHost {
    fun onBack()
    val list: List<Any>
}
