/*
 * Wraps a font and its lock with mutable loading and selection flags.
 */
package com.quaberia.diy.theme.res.font.model

import com.bralerix.app.data.model.common.Lock
import com.bralerix.font.FontInfo

data class DiyFontInfoItem(
    val info: FontInfo,
    val lock: Lock,
) {
    var isLoading = false
    var isSelect = false
}
