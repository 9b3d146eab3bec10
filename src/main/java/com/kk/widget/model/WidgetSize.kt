/*
 * Lists the three widget sizes, from smallest to largest.
 */
package com.kk.widget.model

enum class WidgetSize {
    SMALL, MEDIUM, LARGE
}
