/*
 * Shared constants plus the global DEBUG flag that gates logging across the billing package;
 * Billing.initBilling sets DEBUG from the config.
 */
@file:JvmName("BillingKt")

package com.bralerix.billing

const val LOG_PREFIX = "Billing"

const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15 * 60 * 1000L // 15 minutes
const val RECONNECT_TIMER_START_MILLISECONDS = 15 * 1000L // 15 seconds
const val SKU_DETAILS_REQUERY_TIME = 4 * 60 * 60 * 1000L // 4 hours

var DEBUG = false
