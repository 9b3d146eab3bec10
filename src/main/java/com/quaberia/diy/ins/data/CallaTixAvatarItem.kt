/*
 * Avatar choice item whose selection and unlock flags are mutable and are left out of equals and
 * hashCode.
 */
package com.quaberia.diy.ins.data

import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Item

@Keep
data class CallaTixAvatarItem(val key: String = "", val title: String = "", val url: String = "") : Item {
    var isSelect = false
    var isUnlock = false
}
