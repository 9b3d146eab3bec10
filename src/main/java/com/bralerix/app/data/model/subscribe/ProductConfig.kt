package com.bralerix.app.data.model.subscribe

import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Item

/**
 * One subscription product of the config table (raw subs_config or the "subs_config" remote
 * value). [period] is 1 weekly, 2 monthly, 3 quarterly, 4 yearly; only active products are
 * offered. The price comes from billing; [periodDays] is the free-trial length, -1 for none.
 */
@Keep
data class ProductConfig(
    val sku: String = "",
    val period: Int = 0,
    val price: String = "",
    val isActive: Boolean = false,
) : Item {
    var periodDays: Int = -1
    var isSelect: Boolean = false
}
