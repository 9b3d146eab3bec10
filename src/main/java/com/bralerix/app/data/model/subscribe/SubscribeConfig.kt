package com.bralerix.app.data.model.subscribe

import androidx.annotation.Keep

/** The subscription config table: every configured product, active or not. */
@Keep
data class SubscribeConfig(val subs: List<ProductConfig> = emptyList()) {
    companion object {
        val EMPTY = SubscribeConfig()
    }
}
