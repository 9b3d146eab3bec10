/*
 * Flattens every section into one list, in section order, for three target types. Null data, or
 * null or empty sections, give an empty list. Items that fail conversion are dropped by each
 * section's converter.
 */
package com.bralerix.zallerio.model

fun ZalleRioData?.toZalleRioResourceList(): List<ZalleRioResouce> {
    if (this == null || this.sections.isNullOrEmpty()) return emptyList()
    val list = ArrayList<ZalleRioResouce>()
    this.sections.forEach {
        list.addAll(it.toZalleRioResourceList())
    }
    return list
}

fun ZalleRioData?.toDiyIconZalleRioItemList(): List<DiyIconZalleRioItem> {
    if (this == null || this.sections.isNullOrEmpty()) return emptyList()
    val list = ArrayList<DiyIconZalleRioItem>()
    this.sections.forEach {
        list.addAll(it.toDiyIconZalleRioItemList())
    }
    return list
}

fun ZalleRioData?.toZalleRioResourceItemList(): List<ZalleRioResourceItem> {
    if (this == null || this.sections.isNullOrEmpty()) return emptyList()
    val list = ArrayList<ZalleRioResourceItem>()
    this.sections.forEach {
        list.addAll(it.toZalleRioResourceItemList())
    }
    return list
}
