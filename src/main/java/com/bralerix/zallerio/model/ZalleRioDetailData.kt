/*
 * Wraps a single nullable API item in a kept data class.
 */
package com.bralerix.zallerio.model

import androidx.annotation.Keep

@Keep
data class ZalleRioDetailData(val item: ZalleRioApiItem?)
