package com.widget.manager

import com.kk.widget.model.WidgetSize
import java.util.concurrent.ConcurrentHashMap
import widget.util.DeviceStatus

/**
 * Size-calculation helpers.
 * Computes widget pixel dimensions from screen width and sizing fractions.
 * Results are cached per WidgetSize variant.
 */
object WidgetSizeHelper {

    /**
     * Keyed by WidgetSize ordinal; each value is a pair of screen-fraction px and widget px.
     * Entries are never cleared, so a later change of screenWidth is not reflected.
     */
    private val sizeCache = ConcurrentHashMap<Int, Pair<Int, Int>>()

    private fun computeWidgetSizePx(widgetSize: WidgetSize): Int {
        val screenSize = computeScreenFraction(widgetSize)
        return when (widgetSize) {
            WidgetSize.SMALL -> screenSize
            // For a width of 1080, the MEDIUM fraction is 939 (939.6 truncated) and the widget
            // size is 469.
            WidgetSize.MEDIUM -> screenSize / 2
            WidgetSize.LARGE -> screenSize
        }
    }

    private fun computeScreenFraction(widgetSize: WidgetSize): Int {
        val screenSize = DeviceStatus.screenWidth
        val value = when (widgetSize) {
            WidgetSize.SMALL -> screenSize * 0.43f
            WidgetSize.MEDIUM -> screenSize * 0.87f
            WidgetSize.LARGE -> screenSize * 0.87f
        }
        // toInt truncates the fraction toward zero.
        return value.toInt()
    }

    fun sizeName(widgetSize: WidgetSize): String = when (widgetSize) {
        WidgetSize.SMALL -> "small"
        WidgetSize.MEDIUM -> "medium"
        WidgetSize.LARGE -> "large"
    }

    /** Maps a page index to a widget size. */
    fun widgetSizeForPage(currentItem: Int): WidgetSize = when (currentItem) {
        // Indices outside 0..2, including negatives, fall back to MEDIUM.
        0 -> WidgetSize.SMALL
        1 -> WidgetSize.MEDIUM
        2 -> WidgetSize.LARGE
        else -> WidgetSize.MEDIUM
    }

    /**
     * Returns the screen-fraction size and the widget size in pixels for the given [widgetSize].
     * Results are cached per variant.
     */
    fun getCachedSize(widgetSize: WidgetSize): Pair<Int, Int> {
        val key = widgetSize.ordinal
        // Concurrent misses may both compute, but they produce the same pair for the same width.
        return sizeCache[key] ?: run {
            val screenSize = computeScreenFraction(widgetSize)
            val widgetSizePx = computeWidgetSizePx(widgetSize)
            screenSize to widgetSizePx
        }.also { sizeCache[key] = it }
    }

}
