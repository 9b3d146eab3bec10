package com.kk.widget.model

/**
 * Marks an Int that selects a widget type's layout variant, as the content server numbers them.
 */
annotation class WidgetLayout
