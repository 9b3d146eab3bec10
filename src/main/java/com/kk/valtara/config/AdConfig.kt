package com.kk.valtara.config

import androidx.annotation.Keep

/**
 * The ad setup read from JSON: its version, the ad positions, shares (an oid that shows another
 * position's ads, key -> that position's oid) and chains (an oid that tries several positions in
 * turn, key -> their oids).
 */
@Keep
data class AdConfig(
    val version: Int = 0,
    val adPositions: List<AdPosition?>? = null,
    val adShares: Map<String, String>? = null,
    val adChains: Map<String, List<String>>? = null
) {
    companion object {
        /**
         * The config used when neither a remote nor a bundled one can be read: version 0, no
         * positions.
         */
        fun a(): AdConfig = AdConfig()
    }
}
