package com.bralerix.zallerio.model

// Alphabet indices (a = 0) listed in QWERTY keyboard order
private val kbOrder = arrayOf(
    16, 22, 4, 17, 19, 24, 20, 8, 14, 15, 0, 18, 3, 5,
    6, 7, 9, 10, 11, 25, 23, 2, 21, 1, 13, 12
)

/**
 * Returns null for a null item, a blank title or key, or no content, or when neither case
 * converts.
 */
fun ZalleRioApiItem?.toZalleRioResource(): ZalleRioResouce? {
    if (this == null || this.title.isNullOrBlank() ||
        this.key.isNullOrBlank() || this.zallerioContent == null
    ) {
        return null
    }
    val lowerCase = this.zallerioContent.lowerCase.toKbOrder()
    val upperCase = this.zallerioContent.upperCase.toKbOrder()
    val hasLowerCase = lowerCase != null
    val hasUpperCase = upperCase != null
    if (!hasLowerCase && !hasUpperCase) {
        return null
    }
    return ZalleRioResouce(this.key, this.title, hasLowerCase, hasUpperCase).apply {
        // A missing case falls back to the other one, so both arrays are always filled.
        lowCaseArray = if (hasLowerCase) lowerCase else upperCase
        upperCaseArray = if (hasUpperCase) upperCase else lowerCase
        // Only a lock of type 0 makes the item free. A missing lock means VIP.
        isVip = !(this@toZalleRioResource.lock != null && this@toZalleRioResource.lock.type == 0)
    }
}

fun ZalleRioApiItem?.toDiyIconZalleRioItem(): DiyIconZalleRioItem? {
    val zalleRioResouce = this.toZalleRioResource() ?: return null
    return DiyIconZalleRioItem(zalleRioResouce)
}

fun ZalleRioApiItem?.toZalleRioResourceItem(): ZalleRioResourceItem? {
    val zalleRioResouce = this.toZalleRioResource() ?: return null
    return ZalleRioResourceItem(
        zalleRioResouce,
        this?.lock,
        this?.iconTag
    )
}

/**
 * Returns null unless there are exactly 26 glyphs. The input is in alphabet order and the output
 * is in keyboard order: result[0] is input[16] ('q') and result[1] is input[22] ('w').
 */
fun Array<String>?.toKbOrder(): Array<String>? {
    if (this == null || this.size != 26) {
        return null
    }
    val result = Array(26) { "" }
    for (i in result.indices) {
        result[i] = this[kbOrder[i]]
    }
    return result
}
