package com.kk.valtara.config

import androidx.annotation.Keep

/**
 * One ad position (oid) as the JSON gives it; any field may be missing.
 *
 * ads holds groups of ad ids; loadStrategy 1 loads in parallel, 2 with a timeout (ms), anything
 * else in sequence. refill and scatterLoading are 1 for on. offset, prob and limit feed
 * RestrictGate: scenes to skip first, the chance in percent, and the cap on hits.
 */
@Keep
data class AdPosition(
    val oid: String? = null,
    val format: Int? = null,
    val style: Int? = null,
    val ads: List<List<AdId?>?>? = null,
    val loadStrategy: Int? = null,
    val timeout: Long? = null,
    val count: Int? = null,
    val refill: Int? = null,
    val scatterLoading: Int? = null,
    val bannerExtra: BannerExtra? = null,
    val offset: Int? = null,
    val prob: Int? = null,
    val limit: Int? = null
)
