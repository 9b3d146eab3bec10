package com.quaberia.diy.theme.create

/**
 * Host for the DIY tabs; getList returns items of any type.
 */
interface DiyTabHost {
    fun onBack()
    fun getList(): List<Any>
}
