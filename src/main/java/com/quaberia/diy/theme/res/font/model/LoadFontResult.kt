package com.quaberia.diy.theme.res.font.model

import com.bralerix.font.FontInfo

/**
 * @param font 字体信息
 * @param hasSuccess 加载结果
 */
data class LoadFontResult(
    val font: FontInfo,
    val hasSuccess: Boolean,
)
