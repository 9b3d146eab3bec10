/*
 * Holds a keyed, titled list of API items. Three converters map each item through the matching
 * item converter and drop any that return null.
 */
package com.bralerix.zallerio.model

import androidx.annotation.Keep

@Keep
data class ZalleRioSection(
    val key: String?,
    val title: String?,
    val items: List<ZalleRioApiItem>?
)

/**
 * A null section or a null items list yields an empty list, never null.
 */
fun ZalleRioSection?.toZalleRioResourceList(): List<ZalleRioResouce> {
    return this?.items?.mapNotNull {
        it.toZalleRioResource()
    } ?: emptyList()
}

fun ZalleRioSection?.toDiyIconZalleRioItemList(): List<DiyIconZalleRioItem> {
    return this?.items?.mapNotNull {
        it.toDiyIconZalleRioItem()
    } ?: emptyList()
}

fun ZalleRioSection?.toZalleRioResourceItemList(): List<ZalleRioResourceItem> {
    return this?.items?.mapNotNull {
        it.toZalleRioResourceItem()
    } ?: emptyList()
}
