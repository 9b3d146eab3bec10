/*
 * Purchase states for a single SKU, from not bought through pending and bought to bought and
 * acknowledged.
 */
package com.bralerix.billing

enum class SkuState {
    SKU_STATE_UN_PURCHASED, SKU_STATE_PENDING, SKU_STATE_PURCHASED, SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
}
