/*
 * Holds nullable sections and an offset that defaults to -1.
 */
package com.bralerix.zallerio.model

import androidx.annotation.Keep

@Keep
data class ZalleRioData(
    val offset: Int = -1,
    val sections: List<ZalleRioSection>?
)
