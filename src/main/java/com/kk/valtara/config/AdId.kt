package com.kk.valtara.config

import androidx.annotation.Keep

/**
 * One ad unit id of a position as the JSON gives it: its source (AdMob, MAX, TopOn), format,
 * priority, the unit id itself (value), refill (1 for on) and scenario.
 */
@Keep
data class AdId(
    val source: String? = null,
    val format: Int? = null,
    val priority: Int? = null,
    val value: String? = null,
    val refill: Int? = null,
    val scenarioId: String? = null
)
