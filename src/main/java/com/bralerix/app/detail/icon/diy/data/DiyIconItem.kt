package com.bralerix.app.detail.icon.diy.data

import androidx.annotation.Keep

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.zallerio.model.ZalleRioResouce

@Keep
data class DiyIconItem(
    val icon: Icon,
    var zalleRio: ZalleRioResouce? = null,
    var isSelect: Boolean = false
) : Item {
    /**
     * Only icon.url decides equality. Changing zalleRio or isSelect keeps items equal, and two
     * null urls match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiyIconItem) return false
        if (icon.url != other.icon.url) return false
        return true
    }

    override fun hashCode(): Int {
        return icon.url?.hashCode() ?: 0
    }

}
