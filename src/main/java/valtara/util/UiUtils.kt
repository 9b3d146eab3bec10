/*
 * Helpers for converting dp to pixels and detecting unusable activities.
 */
package valtara.util

import android.app.Activity
import android.content.Context

/**
 * Adding 0.5 rounds, e.g. 10dp at density 1.5 gives 15.
 */
fun Context.dpToPx(dipValue: Float) = (dipValue * resources.displayMetrics.density + 0.5f).toInt()

fun Activity?.isActivityGone() = if (this == null) true else isFinishing || isDestroyed
