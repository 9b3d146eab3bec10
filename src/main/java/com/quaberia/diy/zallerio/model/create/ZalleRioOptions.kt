/*
 * One candidate character; hasSelect sits outside the constructor, so equals and copy ignore it.
 */
package com.quaberia.diy.zallerio.model.create

/**
 * 单个备选项的数据模型，对应一个具体字符的选项
 */
data class ZalleRioOptions(
    val originText: String,
    val text: String,
    val isLowCase: Boolean,
    val isUpperCase: Boolean,
) {

    var hasSelect: Boolean = false
}

fun ZalleRioOptions.toExtraPair() = ZalleRioExtraPair(originText, text)
