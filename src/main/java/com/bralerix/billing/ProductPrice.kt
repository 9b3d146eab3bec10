/*
 * Price details for one product id, filled in after construction through mutable fields. Only id
 * takes part in equals, and EMPTY, with a blank id, is a placeholder that isEmpty reports as
 * empty.
 */
package com.bralerix.billing

import androidx.annotation.Keep
import kotlin.time.Duration

@Keep
data class ProductPrice(
    val id: String,
) {
    var price: String = ""
    var priceAmountMicros: Long = 0
    var priceCurrencyCode: String = ""
    var originalPrice: String = ""
    var freeTrialPeriod: String = ""

    companion object {
        val EMPTY = ProductPrice("")
    }

    /**
     * Parses freeTrialPeriod as an ISO-8601 duration and returns whole days, or -1 when it is
     * empty or unparsable; for example "P7D" gives 7.
     */
    val periodDay: Int
        get() {
            if (freeTrialPeriod.isEmpty()) {
                return -1
            }
            Duration.parseIsoStringOrNull(freeTrialPeriod)?.let { duration ->
                return duration.inWholeDays.toInt()
            }
            return -1
        }

    /**
     * Counts as empty when either the id or the price is blank, so a price not yet filled in also
     * reads as empty.
     */
    fun isEmpty(): Boolean {
        return id.isEmpty() || price.isEmpty()
    }

    override fun toString(): String {
        return "ProductPrice(id='$id', price='$price', priceAmountMicros=$priceAmountMicros, priceCurrencyCode='$priceCurrencyCode', originalPrice='$originalPrice', freeTrialPeriod='$freeTrialPeriod')"
    }


}
