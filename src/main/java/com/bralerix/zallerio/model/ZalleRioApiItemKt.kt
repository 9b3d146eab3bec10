/*
 * Converts a nullable API item into a resource, then wraps that resource into one of two item
 * types. Every converter returns null when the base conversion fails.
 */
package com.bralerix.zallerio.model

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
    // Fails only when both cases convert to null, so one present case is enough.
    if (!hasLowerCase && !hasUpperCase) {
        return null
    }
    return ZalleRioResouce(this.key, this.title, hasLowerCase, hasUpperCase).apply {
        // A missing case borrows the other case's array, so both arrays are always set.
        lowCaseArray = if (hasLowerCase) lowerCase else upperCase
        upperCaseArray = if (hasUpperCase) upperCase else lowerCase
        // A null lock counts as VIP; only a lock with type 0 clears it.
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
