package com.bralerix.billing

/**
 * SKU_BUY_INITIAL is the resting state before any buy; each attempt runs from SKU_BUY_START to one
 * outcome.
 */
enum class SkuBuyProcess {
    SKU_BUY_INITIAL,

    /**
     * Start the billing process by clicking a buy button in the app
     * */
    SKU_BUY_START,

    /**
     * process [Purchase.PurchaseState.PURCHASED] and token is acknowledged
     * */
    SKU_BUY_SUCCESS,

    /**
     * If billing flow is cancelled by the User
     * */
    SKU_BUY_CANCEL,

    /**
     * Triggered when a user tries to purchase a SKU that is already owned by the user
     * */
    SKU_BUY_ALREADY_OWNED,

    /**
     * If other errors
     * */
    SKU_BUY_FAIL,

    /**
     * finish loop event
     * */
    SKU_BUY_COMPLETE

}
