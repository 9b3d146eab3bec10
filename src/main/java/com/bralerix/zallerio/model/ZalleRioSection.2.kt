package com.bralerix.zallerio.model

/**
 * A null section or null items yields an empty list; items that fail conversion are dropped.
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
