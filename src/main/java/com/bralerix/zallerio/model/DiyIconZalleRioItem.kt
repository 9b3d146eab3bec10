/*
 * Wraps a nullable resource with a mutable selection flag that sits outside the data class's
 * equality and copy.
 */
package com.bralerix.zallerio.model

data class DiyIconZalleRioItem(
    val resource: ZalleRioResouce?
) {
    var isSelect: Boolean = false
}
