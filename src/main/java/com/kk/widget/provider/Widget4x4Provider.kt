package com.kk.widget.provider

import com.kk.widget.model.WidgetSize

/** The large home-screen widget (4x4 cells). */
class Widget4x4Provider : BaseWidgetProvider() {
    override val widgetSize = WidgetSize.LARGE
}
