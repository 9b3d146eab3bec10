package com.bralerix.themetry.data.model

/**
 * A row of the try-out list; [itemType] tells which kind.
 */
interface Multiple {
    val itemType: Int
}
