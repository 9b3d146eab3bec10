package com.quaberia.diy.zallerio.model.create

/**
 * The chosen-letters strip: its slots and the index of the first letter slot (-1 when there is
 * none).
 */
data class ZalleRioDoneGroup(
    val items: List<ZalleRioDoneItem>,
    val firstPosition: Int,
)
