/*
 * Maps a VIP resource to Lock(1); a null or non-VIP resource gets Lock.DEFAULT.
 */
package com.bralerix.zallerio.model

import com.bralerix.app.data.model.common.Lock

fun ZalleRioResouce?.lock(): Lock {
    if (this != null && this.isVip) {
        return Lock(1)
    }
    return Lock.DEFAULT
}
