/*
 * Turns a subscription product's numeric period code and price into a localized plan sentence. The
 * two private helpers map the same codes (1 week, 2 month, 3 quarter, 4 year) to an adjective form
 * and a unit form, and buildPlanText feeds both into one format string.
 */
package com.bralerix.app.ui.subscribe

import android.content.Context
import com.bralerix.app.data.model.subscribe.ProductConfig
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * Any code outside 1..4 yields an empty string rather than failing, so an unknown period leaves a
 * gap in the sentence.
 */
private fun periodName(context: Context, period: Int): String {
    return when (period) {
        1 -> context.getString(R.string.weekly)
        2 -> context.getString(R.string.monthly)
        3 -> context.getString(R.string.quarterly)
        4 -> context.getString(R.string.yearly)
        else -> ""
    }
}

private fun periodUnit(context: Context, period: Int): String {
    return when (period) {
        1 -> context.getString(R.string.week)
        2 -> context.getString(R.string.month)
        3 -> context.getString(R.string.quarter)
        4 -> context.getString(R.string.year)
        else -> ""
    }
}

fun ProductConfig.buildPlanText(context: Context): String {
    val frequency = periodName(context, period)
    val literalPeriod = periodUnit(context, period)
    // Argument order must match the placeholders in subscribe_plan: frequency, then price, then
    // unit; for period 2 that is the monthly name, the price and the month unit.
    return context.getString(R.string.subscribe_plan, frequency, price, literalPeriod)
}
